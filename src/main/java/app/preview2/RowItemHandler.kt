/*
 * Reacts to a chosen RowModel item along one of four paths, picked by the kind given at
 * construction. Kind 0 opens a watch-ad dialog built from the stored item. Kind 1 shows an ad and
 * passes a new kind-2 handler as its callback. Kind 2 and every other kind expect an AdSession and
 * launch downloadRow for the item on the fragment's view model. Kind 2 also reports a row count
 * through the shared view model, while the remaining kinds run RowUpdater instead.
 */
package app.preview2

import ads2.DeferredAction
import app.ads4.AdConfig
import androidx.lifecycle.viewModelScope
import com.example.app.R
import com.example.app.data.model.RowModel
import com.example.app.presentation.preview.PreviewFragment
import app.dialog.WatchAdDialog
import kotlinx.coroutines.launch
import app.download.sendRowCount
import app.fragment.AdSession

class RowItemHandler(
    private val fragment: PreviewFragment,
    private val item: RowModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (this.kind) {
            0 -> {
                // The cast only checks the type: anything but a RowModel, null included, throws,
                // and the dialog uses the stored item rather than the value.
                value as RowModel
                this.fragment.showDialog(
                    WatchAdDialog().apply {
                        this.imageUrl = this@RowItemHandler.item.thumbnail ?: ""
                        this.title = this@RowItemHandler.fragment.getString(R.string.apply_theme)
                        this.watchAdListener = DeferredAction(
                            9,
                            this@RowItemHandler.fragment,
                            this@RowItemHandler.item,
                        )
                    },
                )
                return Unit
            }
            1 -> {
                // The ad receives a fresh handler of kind 2 rather than this one, so its result
                // takes the count-and-download path.
                AdConfig.showAd("scPreview_row_CLICK", null, RowItemHandler(this.fragment, this.item, 2))
                return Unit
            }
            2 -> {
                value as AdSession
                // The usage count is sent first, and the row download is then launched without
                // waiting for it.
                this.fragment.sharedViewModel.viewModelScope.launch { this@RowItemHandler.fragment.sharedViewModel.sendRowCount(this@RowItemHandler.item.id) }
                val viewModel = this.fragment.viewModel
                viewModel.viewModelScope.launch { downloadRow(viewModel, this@RowItemHandler.item) }
                return Unit
            }
            else -> {
                // Any value other than an AdSession, null included, throws here, and then neither
                // coroutine is started.
                value as AdSession
                val viewModel = this.fragment.viewModel
                // RowUpdater and downloadRow are separate coroutines. The download
                // does not wait for the update, and they may finish in either order.
                viewModel.viewModelScope.launch { RowUpdater(viewModel, this@RowItemHandler.item).update() }
                viewModel.viewModelScope.launch { downloadRow(viewModel, this@RowItemHandler.item) }
                return Unit
            }
        }
    }
}
