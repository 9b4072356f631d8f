package app.preview2

import com.example.app.data.model.SoundModel

/**
 * 更新声音。
 * 逻辑与 MivoNexUpdater 对称:按 id 写库 + items/theme 同步。
 */
class SoundUpdater(
    private val viewModel: PreviewViewModel,
    private val sound: SoundModel,
) {
    /**
     * Unlocks the stored sound by sound.id. On failure it returns before touching soundItems or the
     * theme.
     */
    suspend fun update() {
        try {
            viewModel.localRepository.soundDao.unlock(sound.id)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            val list = viewModel.soundItems
            val idx = list.indexOfFirst { it.id == sound.id }
            // Only the first entry with a matching id is replaced, stored unlocked. The theme's
            // sound is replaced only when its id matches.
            if (idx != -1) list[idx] = sound.copy(isLock = false)
            val cur = viewModel.themeState.value.theme
            if (cur?.sound?.id == sound.id) {
                viewModel.themeState.value = viewModel.themeState.value.copy(theme = cur.copy(sound = sound.copy(isLock = false)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
