/*
 * Handles a row item's callback: kind 0 only selects the row, while any other kind saves it
 * through the repository and selects it with adShown set.
 */
package app.presentation.customize

import androidx.lifecycle.viewModelScope
import com.example.app.data.model.RowModel
import com.example.app.presentation.customize.CustomizeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RowItemLambda(
    private val fragment: CustomizeFragment,
    private val row: RowModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                fragment.selectItem(row = row)
            }

            else -> {
                fragment.apply {
                    // The save is launched on the IO dispatcher and not awaited, so selectItem
                    // runs before the update may have finished.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.repository.updateRow(row)
                    }
                    selectItem(row = row, adShown = true)
                }
            }
        }
    }
}
