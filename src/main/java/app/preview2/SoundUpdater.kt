package app.preview2

import com.example.app.data.AppDatabase_Impl
import com.example.app.data.model.SoundModel
import com.example.app.data.model.ThemeModel

import app.dispatch.RoomFlowHelper
import app.theme.store.UpdateTask

/**
 * 更新声音。
 * 逻辑与 MivoNexUpdater 对称:按 id 写库 + items/theme 同步。
 */
class SoundUpdater(
    private val viewModel: PreviewViewModel,
    private val sound: SoundModel,
) {
    /**
     * Runs UpdateTask keyed by sound.id. On failure it returns before touching zipperItems or the
     * theme.
     */
    suspend fun update() {
        try {
            val soundDao = viewModel.localRepository.soundDao
            RoomFlowHelper.execute(soundDao.database as AppDatabase_Impl, UpdateTask(sound.id, 2, soundDao))
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            val list = viewModel.zipperItems
            val idx = list.indexOfFirst { it.id == sound.id }
            // Only the first entry with a matching id is replaced, stored unselected. The theme's
            // sound is replaced only when its id matches.
            if (idx != -1) list[idx] = sound.copy(selected = false)
            val cur = viewModel.themeState.value.theme
            if (cur?.sound?.id == sound.id) {
                viewModel.themeState.value = viewModel.themeState.value.copy(theme = cur.copy(sound = sound.copy(selected = false)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
