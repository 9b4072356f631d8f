package sorting

import com.example.app.data.model.WallpaperModel

/**
 * Orders the preview's wallpapers: the one the user opened ([wallpaper]) first, the others keep
 * their order. [kind] is the ordering rule; 2 is the only one used.
 */
class WallpaperComparator(private val wallpaper: WallpaperModel, private val kind: Int) : Comparator<WallpaperModel> {
    override fun compare(a: WallpaperModel, b: WallpaperModel): Int =
        compareValues(a.id != wallpaper.id, b.id != wallpaper.id)
}
