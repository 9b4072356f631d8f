package app.preview2

import com.example.app.data.model.RowModel

/**
 * 更新行/布局。
 * 逻辑与 MivoNexUpdater 对称。
 */
class RowUpdater(
    private val viewModel: PreviewViewModel,
    private val row: RowModel,
) {
    /**
     * Storage write first. On failure it returns with the in-memory state unchanged.
     */
    suspend fun update() {
        try {
            viewModel.localRepository.updateRow(row)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            val list = viewModel.rowItems
            val idx = list.indexOfFirst { it.id == row.id }
            // The first entry with this id is replaced by an unlocked copy. The current theme
            // changes only if it holds the same id.
            if (idx != -1) list[idx] = row.copy(isLock = false)
            val cur = viewModel.themeState.value.theme
            if (cur?.row?.id == row.id) {
                viewModel.themeState.value = viewModel.themeState.value.copy(theme = cur.copy(row = row.copy(isLock = false)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
