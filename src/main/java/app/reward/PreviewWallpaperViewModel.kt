package app.reward

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.data.repository.LocalRepository

class PreviewWallpaperViewModel(internal val localRepo: LocalRepository) : ViewModel() {
    /**
     * Starts with no wallpaper, empty lists, index 0 and no rewarded ad watched. Later changes
     * replace it through copy.
     */
    internal val state = MutableStateFlow(
        PreviewState(
            wallpapers = emptyList(),
            index = 0,
            hasWatchedRewardedAd = false,
            wallpaper = null,
            randomWallpapers = emptyList()
        )
    )

    /**
     * The page at [index] became current: its wallpaper is the one the buttons act on. The ad page has none: the state
     * stays as it was, so the list update does not move the pager back off it.
     */
    fun setCurrentIndex(index: Int) {
        val wallpaper = state.value.randomWallpapers.getOrNull(index) ?: return
        state.value = state.value.copy(index = index, wallpaper = wallpaper)
    }
}
