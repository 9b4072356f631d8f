/*
 * Handles a click on a background item on the success screen, choosing by kind between a plain
 * download, saving then downloading, or an interstitial ad that hands off to a new kind 0 handler.
 */
package app.success

import androidx.lifecycle.viewModelScope
import app.ads4.AdConfig
import com.android.haki.ads.base.AdType
import com.example.app.data.model.MivoNexModel
import com.example.app.presentation.success.SuccessFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BackgroundClickHandler(
    private val fragment: SuccessFragment,
    private val background: MivoNexModel,
    private val kind: Int
) : (Any) -> Unit {
    /**
     * Kind 0 downloads directly. Any kind of 2 or more shows an interstitial first and downloads
     * on success.
     */
    override fun invoke(value: Any) {
        when (kind) {
            0 -> fragment.downloadItem(background = background)
            1 -> {
                val viewModel = fragment.getViewModel()
                // The save runs on Dispatchers.IO in the view model's scope while the download
                // starts at once, so the two are not ordered.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.saveBackground(background)
                }
                fragment.downloadItem(background = background)
            }
            else -> AdConfig.showAd(
                key = "scSuccess_background_CLICK",
                type = AdType.INTERSTITIAL,
                callback = BackgroundClickHandler(fragment, background, 0)
            )
        }
    }
}
