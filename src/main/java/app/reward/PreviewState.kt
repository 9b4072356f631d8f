/*
 * Immutable snapshot of the preview screen; each change replaces it by copy in the view model's
 * state flow.
 */
package app.reward

import com.example.app.data.model.WallpaperModel

internal data class PreviewState(
    internal val wallpapers: List<WallpaperModel>,
    internal val index: Int,
    internal val hasWatchedRewardedAd: Boolean,
    internal val wallpaper: WallpaperModel?,
    internal val randomWallpapers: List<WallpaperModel>,
) {
    /**
     * The text uses the label StateIU rather than the class name, and WallpaperListUpdater writes
     * it to the debug log.
     */
    override fun toString(): String =
        "StateIU(wallpapers=$wallpapers, index=$index, hasWatchedRewardedAd=$hasWatchedRewardedAd, " +
            "wallpaper=$wallpaper, randomWallpapers=$randomWallpapers)"
}
