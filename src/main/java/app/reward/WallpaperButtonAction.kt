package app.reward

import android.view.View
import app.dialog.WatchAdDialog
import app.download2.AppPreferences
import com.example.app.R
import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment

/**
 * The preview's apply button: a locked wallpaper (for a non-premium user) first asks for a
 * rewarded ad, a wallpaper not yet on the device is downloaded, any other opens the theme preview.
 */
class WallpaperButtonAction(private val fragment: PreviewWallpaperV2Fragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val wallpaper = fragment.getCurrentWallpaper() ?: return
        if (wallpaper.isLock && !AppPreferences.isPremium) {
            fragment.showDialog(WatchAdDialog().apply {
                imageUrl = wallpaper.preview
                title = fragment.getString(R.string.preview_wallpaper_unlock_hint)
                watchAdListener = WallpaperDownloadAction(fragment, wallpaper)
            })
        } else if (!wallpaper.isDownloaded) {
            fragment.downloadWallpaper(WallpaperDownloadAction(wallpaper, fragment))
        } else {
            fragment.openPreview(false)
        }
    }
}
