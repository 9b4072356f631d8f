/*
 * Handles a click on a zipper item on the success screen; its kind numbers mean different things
 * than in RowClickHandler and BackgroundClickHandler, where 0 is the plain download.
 */
package app.success

import ads2.DeferredAction
import androidx.lifecycle.viewModelScope
import app.ads4.AdConfig
import app.dialog.WatchAdDialog
import com.example.app.R
import com.example.app.data.model.ZipperModel
import com.example.app.presentation.success.SuccessFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ZipperClickHandler(
    private val fragment: SuccessFragment,
    private val zipper: ZipperModel,
    private val kind: Int
) : (Any) -> Unit {
    /**
     * Kind 0 shows an ad whose success runs kind 1, the plain download. Any kind above 2 asks
     * through a dialog first.
     */
    override fun invoke(value: Any) {
        when (kind) {
            // No ad type is passed here, so showAd's default applies, unlike the interstitial
            // requested by the other handlers.
            0 -> AdConfig.showAd(
                key = "scSuccess_zipper_CLICK",
                callback = ZipperClickHandler(fragment, zipper, 1)
            )
            1 -> fragment.downloadItem(zipper = zipper)
            // Kind 2 starts saveZipper on Dispatchers.IO without waiting for it, then begins the
            // download at once.
            2 -> {
                val viewModel = fragment.getViewModel()
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.saveZipper(zipper)
                }
                fragment.downloadItem(zipper = zipper)
            }
            else -> {
                val thumbnail = zipper.thumbnail
                val message = fragment.getString(R.string.watch_ad_to_unlock)
                // Same dialog setup as in RowClickHandler, but with DeferredAction code 15 and the
                // zipper.
                val action = DeferredAction(15, fragment, zipper)
                val dialog = WatchAdDialog()
                dialog.imageUrl = thumbnail
                dialog.title = message
                dialog.watchAdListener = action
                fragment.showDialog(dialog)
            }
        }
    }
}
