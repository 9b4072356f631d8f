/*
 * Snapshot of the home screen state: the lock-screen toggle, the categories and the trending
 * wallpapers.
 */
package app.presentation.home

import com.example.app.data.model.CategoryModel
import com.example.app.data.model.WallpaperModel

data class HomeUIState(
    val isLockScreen: Boolean,
    val categories: List<CategoryModel>,
    val trendingWallpapers: List<WallpaperModel>
)
