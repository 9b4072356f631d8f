/*
 * Reacts to a chosen MivoNexModel item along one of four paths, picked by the kind fixed at
 * construction. Kind 0 opens a watch-ad dialog built from the stored item. Kind 1 shows an ad and
 * hands it a new kind-2 handler as its callback. Kind 2 and every other kind expect an AdSession
 * and select the item on the fragment's view model. Kind 2 also reports a pin-lock count, while
 * the remaining kinds run MivoNexUpdater instead.
 */
package app.preview2

import ads2.DeferredAction
import app.ads4.AdConfig
import androidx.lifecycle.viewModelScope
import com.example.app.R
import com.example.app.data.model.MivoNexModel
import com.example.app.presentation.preview.PreviewFragment
import app.dialog.WatchAdDialog
import kotlinx.coroutines.launch
import app.download.sendPinlockCount
import app.fragment.AdSession

class BackgroundItemHandler(
    private val fragment: PreviewFragment,
    private val item: MivoNexModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (this.kind) {
            0 -> {
                // The cast only checks the type, and its result is not used: anything that is not
                // a MivoNexModel, null included, throws ClassCastException, and the dialog is
                // built from the stored item.
                value as MivoNexModel
                this.fragment.showDialog(
                    WatchAdDialog().apply {
                        // A null url becomes an empty string, so the dialog never gets a null
                        // image address.
                        this.imageUrl = this@BackgroundItemHandler.item.url ?: ""
                        this.title = this@BackgroundItemHandler.fragment.getString(R.string.apply_theme)
                        this.watchAdListener = DeferredAction(
                            10,
                            this@BackgroundItemHandler.fragment,
                            this@BackgroundItemHandler.item,
                        )
                    },
                )
                return Unit
            }
            1 -> {
                // The chained handler has kind 2, so the count and the selection below run with the
                // value that showAd passes back.
                AdConfig.showAd("scPreview_background_CLICK", null, BackgroundItemHandler(this.fragment, this.item, 2))
                return Unit
            }
            2 -> {
                // Any value other than an AdSession, null included, throws here before the count
                // coroutine is launched.
                value as AdSession
                this.fragment.sharedViewModel.viewModelScope.launch { this@BackgroundItemHandler.fragment.sharedViewModel.sendPinlockCount(this@BackgroundItemHandler.item.id) }
                // The selection is made right away in this call, without waiting for the count
                // request started above.
                this.fragment.viewModel.setMivoNex(this.item)
                return Unit
            }
            else -> {
                value as AdSession
                val viewModel = this.fragment.viewModel
                // The launch does not wait, so setMivoNex below can run before
                // MivoNexUpdater finishes.
                viewModel.viewModelScope.launch { MivoNexUpdater(viewModel, this@BackgroundItemHandler.item).update() }
                this.fragment.viewModel.setMivoNex(this.item)
                return Unit
            }
        }
    }
}
