/*
 * Callback run with an ad session after an ad. Kind 0 navigates to the preview screen with the
 * wallpaper, and other kinds update the wallpaper and download it.
 */
package app.reward

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.fragment.AdSession
import com.example.app.R
import com.example.app.data.model.WallpaperModel
import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreviewResultAction(val fragment: PreviewWallpaperV2Fragment, val wallpaper: WallpaperModel, val kind: Int) : (AdSession) -> Unit {
    override fun invoke(session: AdSession) {
        when (kind) {
            0 -> {
                val navController = fragment.resolveNavController()
                // Without a navigation controller the navigation is skipped.
                if (navController != null) {
                    val args = Bundle()
                    // The wallpaper is passed under the "wallpaper" key, the key that
                    // WallpaperImageFragment reads.
                    args.putSerializable("wallpaper", wallpaper)
                    navController.navigate(R.id.previewFragment, args, null)
                }
            }
            else -> {
                val viewModel = fragment.viewModel
                // The update runs on IO in the view model's scope and is not awaited, so it
                // proceeds alongside the download started next.
                viewModel.viewModelScope.launch(Dispatchers.IO) { WallpaperUpdater(viewModel, wallpaper)() }
                // PreviewFragmentAction kind 0 opens the preview afterwards, but only if the
                // wallpaper is downloaded.
                fragment.downloadWallpaper(PreviewFragmentAction(fragment, 0))
            }
        }
    }
}
