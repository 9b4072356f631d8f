/*
 * Pushes one state onto the screen. It updates the lock indicator, submits the pages to the pager
 * adapter, and moves the pager to the current wallpaper without animation.
 */
package app.reward

import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment
import timber.log.Timber

internal class WallpaperListUpdater(
    private val state: PreviewState,
    private val fragment: PreviewWallpaperV2Fragment,
) {
    operator fun invoke() {
        Timber.d("data:$state")
        val binding = fragment.binding ?: return
        state.wallpaper?.let { fragment.updateLockIndicator(it) }
        val adapter = fragment.pagerAdapter
        val items = state.randomWallpapers

        adapter?.run {
            val anim: Runnable? = null
            val pageItems = items.map { WallpaperItem(it) }.toMutableList()
            // For example, nine wallpapers give ten pages, the last with no wallpaper; a single
            // wallpaper gets no extra page.
            if (items.size > 1) pageItems.add(WallpaperItem(null))
            // anim stays null, so neither branch passes a commit callback to submitList.
            if (itemCount == 1) submitList(pageItems, anim)
            else submitList(pageItems, null)
        }

        // Comparing first skips a redundant setCurrentItem when the pager already shows that page.
        if (binding.pager.currentItem != items.indexOf(state.wallpaper)) {
            binding.pager.setCurrentItem(items.indexOf(state.wallpaper), false)
        }
    }
}
