/*
 * Handles taps on a zipper list item and the ad flows behind them, with the kind fixed at
 * construction. Kind 1 shows an ad whose callback is a new kind 2 instance. That instance counts
 * the use in the content repository and applies the zipper to the preview. Kind 0 instead opens a
 * dialog whose listener is a DeferredAction.
 */
package app.preview2

import androidx.lifecycle.viewModelScope
import ads2.DeferredAction
import app.ads4.AdConfig
import app.dialog.WatchAdDialog
import app.fragment.AdSession
import com.example.app.R
import com.example.app.data.model.ZipperModel
import com.example.app.presentation.preview.PreviewFragment
import kotlinx.coroutines.launch

/**
 * kind 0 offers a watch-ad dialog, 1 shows an ad that leads to 2, 2 applies the zipper, and
 * any other value also runs updateZipper.
 */
class ZipperItemAction(
    private val fragment: PreviewFragment,
    private val zipperModel: ZipperModel,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                value as ZipperModel
                // A missing thumbnail becomes an empty image URL for the dialog.
                val thumbnail = zipperModel.thumbnail ?: ""
                val title = fragment.getString(R.string.watch_ad_to_download_zipper)
                val onAdRewarded = DeferredAction(12, fragment, zipperModel)
                val watchAdDialog = WatchAdDialog()
                watchAdDialog.imageUrl = thumbnail
                watchAdDialog.title = title
                watchAdDialog.watchAdListener = onAdRewarded
                fragment.showDialog(watchAdDialog)
            }

            1 -> {
                AdConfig.showAd(
                    key = "scPreview_zipper_CLICK",
                    callback = ZipperItemAction(fragment, zipperModel, 2),
                )
            }

            2 -> {
                value as AdSession
                // The count runs in the shared view model's scope, apart from the preview's, so
                // the two jobs do not wait on each other.
                fragment.sharedViewModel.viewModelScope.launch { fragment.sharedViewModel.contentRepository.increaseZipperCount(zipperModel.id) }
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.applyZipper(zipperModel) }
            }

            else -> {
                // Unlike kind 2, this path does not raise the zipper count.
                value as AdSession
                val viewModel = fragment.viewModel
                // These are separate launches, so there is no fixed order between
                // updateZipper and applyZipper.
                viewModel.viewModelScope.launch { updateZipper(viewModel, zipperModel) }
                viewModel.viewModelScope.launch { viewModel.applyZipper(zipperModel) }
            }
        }
    }
}
