/*
 * Applies one state to the screen via WallpaperListUpdater; whenStarted suspends until the
 * fragment's lifecycle is at least started.
 */
package app.reward

import androidx.lifecycle.whenStarted
import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment

internal class StateObserver(private val fragment: PreviewWallpaperV2Fragment) {
    suspend fun emit(value: PreviewState) {
        fragment.whenStarted {
            WallpaperListUpdater(
                state = value,
                fragment = fragment
            )()
        }
    }
}
