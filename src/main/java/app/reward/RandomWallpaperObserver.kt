/*
 * Passes each view-model state to a fresh StateObserver; collectLatest cancels unfinished handling
 * when a newer state arrives.
 */
package app.reward

import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment
import kotlinx.coroutines.flow.collectLatest

internal class RandomWallpaperObserver(private val fragment: PreviewWallpaperV2Fragment) {
    suspend operator fun invoke() {
        fragment.viewModel.state.collectLatest { StateObserver(fragment).emit(it) }
    }
}
