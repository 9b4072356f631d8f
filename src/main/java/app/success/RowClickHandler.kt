/*
 * Handles a click on a row item on the success screen in one of four ways chosen by kind: download
 * it, save it in the background and download it, show a WatchAdDialog, or show an interstitial.
 */
package app.success

import ads2.DeferredAction
import androidx.lifecycle.viewModelScope
import app.ads4.AdConfig
import app.dialog.WatchAdDialog
import com.android.haki.ads.base.AdType
import com.example.app.R
import com.example.app.data.model.RowModel
import com.example.app.presentation.success.SuccessFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RowClickHandler(
    private val fragment: SuccessFragment,
    private val row: RowModel,
    private val kind: Int
) : (Any) -> Unit {
    /**
     * Here kind 0 is the plain download, unlike ZipperClickHandler. Any kind above 2 shows an
     * interstitial whose success runs kind 0.
     */
    override fun invoke(value: Any) {
        when (kind) {
            0 -> fragment.downloadItem(row = row)
            1 -> {
                val viewModel = fragment.getViewModel()
                // saveRow runs on Dispatchers.IO without being awaited, so the download below can
                // start before the save finishes.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.saveRow(row)
                }
                fragment.downloadItem(row = row)
            }
            2 -> {
                val thumbnail = row.thumbnail
                val message = fragment.getString(R.string.watch_ad_to_unlock)
                // The DeferredAction is built with code 16 and the row and becomes the dialog's
                // watchAdListener; the dialog image comes from the row thumbnail.
                val action = DeferredAction(16, fragment, row)
                val dialog = WatchAdDialog()
                dialog.imageUrl = thumbnail
                dialog.title = message
                dialog.watchAdListener = action
                fragment.showDialog(dialog)
            }
            else -> AdConfig.showAd(
                key = "scSuccess_row_CLICK",
                type = AdType.INTERSTITIAL,
                callback = RowClickHandler(fragment, row, 0)
            )
        }
    }
}
