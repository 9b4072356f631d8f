/*
 * Tells DiffUtil whether two list entries are the same item and whether their content changed, for
 * star items, wallpaper items or Epoxy models, chosen once by the constructor's type code. The
 * adapter that owns it compares old and new lists through these methods.
 */
package app.dialog

import androidx.recyclerview.widget.DiffUtil
import app.reward.WallpaperItem
import com.airbnb.epoxy.EpoxyModel

/**
 * [type] selects the item kind: 0 for stars, 1 for wallpapers, anything else for Epoxy models.
 */
class ItemDiffCallback(private val type: Int) : DiffUtil.ItemCallback<Any>() {
    /**
     * Stars differ only by rating, since threshold identifies the item. Wallpapers compare by id
     * alone.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when (type) {
        0 -> {
            // The casts assume the list holds only the kind named by type, and any other entry
            // throws ClassCastException.
            val oldStar = oldItem as StarItem
            val newStar = newItem as StarItem
            oldStar.rating == newStar.rating
        }
        1 -> {
            val oldWallpaper = oldItem as WallpaperItem
            val newWallpaper = newItem as WallpaperItem
            oldWallpaper.wallpaper?.id == newWallpaper.wallpaper?.id
        }
        else -> (oldItem as EpoxyModel<*>) == (newItem as EpoxyModel<*>)
    }

    /**
     * Identity check that DiffUtil runs before areContentsTheSame, which it only calls for pairs
     * judged the same item here.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (type) {
        0 -> {
            val oldStar = oldItem as StarItem
            val newStar = newItem as StarItem
            oldStar.threshold == newStar.threshold
        }
        1 -> {
            val oldModel = (oldItem as WallpaperItem).wallpaper
            val newModel = (newItem as WallpaperItem).wallpaper
            // Wallpaper items without a wallpaper never count as the same item, so they are
            // removed and reinserted rather than rebound.
            oldModel != null && newModel != null && oldModel.id == newModel.id
        }
        else -> (oldItem as EpoxyModel<*>).id() == (newItem as EpoxyModel<*>).id()
    }

    /**
     * Every type code falls through to the default, so no partial-update payload is produced and
     * changed items rebind in full.
     */
    override fun getChangePayload(oldItem: Any, newItem: Any): Any? = when (type) {
        else -> super.getChangePayload(oldItem, newItem)
    }
}
