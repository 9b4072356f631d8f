/*
 * An immutable snapshot of the theme screen: saved themes, trending wallpapers and a loading flag.
 */
package mytheme

import com.example.app.data.model.ThemeModel
import com.example.app.data.model.WallpaperModel

data class MyThemeUiState(
    val myThemes: List<ThemeModel>,
    val trendingWallpapers: List<WallpaperModel>,
    val isLoading: Boolean,
)
