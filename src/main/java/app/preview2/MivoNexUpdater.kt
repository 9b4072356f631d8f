package app.preview2

import com.example.app.data.model.MivoNexModel

/**
 * 更新锁屏背景。
 * 逻辑: updateMivoNex + 内存 items/theme 同步。异常: catch(Exception) printStackTrace。
 */
class MivoNexUpdater(
    private val viewModel: PreviewViewModel,
    private val mivoNex: MivoNexModel,
) {
    /**
     * Writes to storage first. If that fails it returns, leaving the in-memory copies untouched.
     */
    suspend fun update() {
        try {
            viewModel.localRepository.updateMivoNex(mivoNex)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            val list = viewModel.mivoNexItems
            val idx = list.indexOfFirst { it.id == mivoNex.id }
            // Only the first entry with this id is replaced, stored unlocked. With no match
            // the list is unchanged.
            if (idx != -1) list[idx] = mivoNex.copy(isLock = false)
            val cur = viewModel.themeState.value.theme
            if (cur?.mivoNex?.id == mivoNex.id) {
                viewModel.themeState.value = viewModel.themeState.value.copy(theme = cur.copy(mivoNex = mivoNex.copy(isLock = false)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
