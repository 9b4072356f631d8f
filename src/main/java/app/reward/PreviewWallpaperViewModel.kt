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

    /** The page at [index] became current: its wallpaper is the one the buttons act on. */
    fun setCurrentIndex(index: Int) {
        state.value = state.value.copy(index = index, wallpaper = state.value.randomWallpapers.getOrNull(index) ?: state.value.wallpaper)
    }
}
