/*
 * Unlocks one wallpaper: it saves a copy with isLock false to the repository, then swaps that copy
 * into the state's lists by id and makes it current.
 */
package app.reward

import com.example.app.data.model.WallpaperModel

internal class WallpaperUpdater(
    private val viewModel: PreviewWallpaperViewModel,
    private val wallpaper: WallpaperModel,
) {
    suspend operator fun invoke() {
        val stateFlow = viewModel.state
        val updatedWallpaper = try {
            val copy = wallpaper.copy(isLock = false)
            viewModel.localRepo.updateWallpaper(copy)
            copy
        } catch (e: Exception) {
            e.printStackTrace()
            // If saving throws, the method returns before touching state, so state never holds an
            // unlocked copy that the repository failed to store.
            return
        }
        try {
            val results = stateFlow.value.randomWallpapers.map {
                if (it.id == wallpaper.id) updatedWallpaper else it
            }
            stateFlow.value = stateFlow.value.copy(
                wallpapers = results,
                wallpaper = updatedWallpaper,
                randomWallpapers = results,
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
