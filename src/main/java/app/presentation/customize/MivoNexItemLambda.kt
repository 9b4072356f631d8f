package app.presentation.customize

import androidx.lifecycle.viewModelScope
import com.example.app.data.model.MivoNexModel
import com.example.app.presentation.customize.CustomizeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This is the reverse of RowItemLambda: kind 0 saves and then selects with adShown, and any other
 * kind only selects.
 */
class MivoNexItemLambda(
    private val fragment: CustomizeFragment,
    private val background: MivoNexModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                fragment.apply {
                    // The save is launched, not awaited, so the selection below happens at once.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.repository.updateMivoNex(background)
                    }
                    selectItem(background = background, adShown = true)
                }
            }

            else -> {
                fragment.selectItem(background = background)
            }
        }
    }
}
