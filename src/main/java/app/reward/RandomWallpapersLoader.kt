/*
 * Loads up to nine wallpapers from the given wallpaper's category into state and makes that
 * wallpaper the current one.
 */
package app.reward

import com.example.app.data.model.WallpaperModel
import kotlinx.coroutines.flow.firstOrNull
import sorting.WallpaperComparator
import java.util.Collections

internal class RandomWallpapersLoader(
    private val viewModel: PreviewWallpaperViewModel,
    private val wallpaper: WallpaperModel,
) {
    suspend operator fun invoke() {
        val categoryId = wallpaper.categoryId
        val query = viewModel.localRepo.getWallpapersByCategory(categoryId)
        // Only the first emission of the repository flow is read; if the flow emits nothing, the
        // list is empty.
        val listWallpaper = (query.firstOrNull() ?: emptyList()).toMutableList()
        // Shuffle the category, order it and keep at most 9 wallpapers.
        Collections.shuffle(listWallpaper)
        // sortedWith is stable, so wallpapers the comparator ranks equal keep their shuffled order
        // before take(9) cuts the list.
        val results = listWallpaper.sortedWith(WallpaperComparator(wallpaper, 2)).take(9)
        viewModel.state.value = viewModel.state.value.copy(
            wallpapers = results,
            wallpaper = wallpaper,
            randomWallpapers = results,
        )
    }
}
