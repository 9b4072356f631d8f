/*
 * Callback for the preview fragment. Kind 0 opens the preview only when the current wallpaper is
 * downloaded, and any other kind goes back.
 */
package app.reward

import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment

class PreviewFragmentAction(val fragment: PreviewWallpaperV2Fragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> { val wallpaper = fragment.getCurrentWallpaper(); if (wallpaper != null && wallpaper.isDownloaded == true) fragment.openPreview(true) }
            else -> fragment.onBackPressed(null)
        }
    }
}
