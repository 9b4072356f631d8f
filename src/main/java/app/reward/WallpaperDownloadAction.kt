/*
 * Callback whose kind is set by which public constructor built it, since the primary constructor
 * is private.
 */
package app.reward

import app.ads4.AdConfig
import com.android.haki.ads.base.AdType
import com.example.app.data.model.WallpaperModel
import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment

class WallpaperDownloadAction private constructor(val kind: Int, val wallpaper: WallpaperModel, val fragment: PreviewWallpaperV2Fragment) : () -> Unit {
    /**
     * The (wallpaper, fragment) order gives kind 0, which opens the preview only if the wallpaper
     * is already downloaded.
     */
    constructor(wallpaper: WallpaperModel, fragment: PreviewWallpaperV2Fragment) : this(0, wallpaper, fragment)
    /**
     * The (fragment, wallpaper) order gives kind 1, which shows a rewarded ad that then updates
     * and downloads the wallpaper.
     */
    constructor(fragment: PreviewWallpaperV2Fragment, wallpaper: WallpaperModel) : this(1, wallpaper, fragment)

    override fun invoke() {
        when (kind) {
            0 -> { if (wallpaper.isDownloaded == true) fragment.openPreview(false) }
            else -> AdConfig.showAd("scPreviewWallpaper_Get_CLICK", AdType.REWARDED, PreviewResultAction(fragment, wallpaper, 1))
        }
    }
}
