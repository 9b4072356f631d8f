/*
 * Acts as a click callback for a wallpaper in a category tab. A call with a nonzero kind routes
 * through an interstitial ad and hands a kind 0 copy to the ad as its callback. That copy records
 * the opening, then navigates to the preview with the tab's whole wallpaper list.
 */
package app.category.tabs

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.ads4.AdConfig
import app.download.onWallpaperOpened
import com.android.haki.ads.base.AdType
import com.example.app.R
import com.example.app.data.model.WallpaperModel
import kotlinx.coroutines.launch

// kind 0: opens the preview once the ad is done, any other kind: shows the ad first
internal class WallpaperClickHandler(
    private val fragment: CategoryTabFragment,
    private val wallpaper: WallpaperModel,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val vm = fragment.sharedViewModel()
                // The opening is recorded in the shared view model's scope, so navigating away
                // does not cancel it.
                vm.viewModelScope.launch {
                    vm.onWallpaperOpened(wallpaper.id)
                }
                // The whole list goes to the preview. Clicking the third of five wallpapers gives
                // an array of five and initial_position 2.
                val wallpapers =
                    fragment.viewModel.uiState.value.wallpapers.toTypedArray()
                // indexOf yields -1 when the wallpaper is no longer in the current state's list.
                val initialPos =
                    fragment.viewModel.uiState.value.wallpapers.indexOf(
                        wallpaper
                    )
                val bundle = Bundle().apply {
                    putSerializable("wallpapers", wallpapers)
                    putInt("initial_position", initialPos)
                }
                // When no controller is resolved, nothing navigates and no error is raised.
                fragment.resolveNavController()?.navigate(
                    R.id.action_categoryTabFragment_to_previewWallpaperV2Fragment,
                    bundle,
                    null
                )
            }

            else -> {
                // Only the kind 0 handler passed here opens the preview, so nothing navigates
                // unless the ad configuration invokes it.
                AdConfig.showAd(
                    "scCategory_wallpaper_CLICK",
                    AdType.INTERSTITIAL,
                    WallpaperClickHandler(fragment, wallpaper, 0)
                )
            }
        }
    }
}
