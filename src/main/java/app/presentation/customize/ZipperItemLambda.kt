/*
 * Handles a zipper item's callback by selecting the zipper, either directly or after starting a
 * save, with the kind choosing between the two paths.
 */
package app.presentation.customize

import androidx.lifecycle.viewModelScope
import com.example.app.data.model.ZipperModel
import com.example.app.presentation.customize.CustomizeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * As in MivoNexItemLambda, kind 0 saves and then selects with adShown, and any other kind
 * only selects.
 */
class ZipperItemLambda(
    private val fragment: CustomizeFragment,
    private val zipper: ZipperModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                fragment.apply {
                    // The save runs on the IO dispatcher in the view model's scope and is not
                    // awaited, so selection does not wait for it, and the job is cancelled if the
                    // view model is cleared.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.repository.saveZipper(zipper)
                    }
                    selectItem(zipper = zipper, adShown = true)
                }
            }

            else -> {
                fragment.selectItem(zipper = zipper)
            }
        }
    }
}
