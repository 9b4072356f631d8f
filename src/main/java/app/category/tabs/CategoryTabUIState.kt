/*
 * Holds the wallpapers one category tab shows, and equality compares the list.
 */
package app.category.tabs

import com.example.app.data.model.WallpaperModel

data class CategoryTabUIState(
    val wallpapers: List<WallpaperModel>
)
