/*
 * Supplies ViewPager2 pages in one of two modes, chosen by the constructor. In one mode a fixed
 * list of category tabs each becomes a CategoryTabFragment carrying its category id. In the other,
 * a diffed list of wallpaper items each becomes an image page, or an ad page when it holds no
 * wallpaper. Every override reads the mode field and the untyped item holder together, so its
 * casts only match the holder the chosen constructor stored.
 */
package app.category.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.dialog.ItemDiffCallback
import app.reward.PreviewAdFragment
import app.reward.WallpaperImageFragment
import app.reward.WallpaperItem
import com.example.app.data.model.CategoryModel
import com.example.app.presentation.category.CategoryFragment
import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment

internal class ContentPagerAdapter : FragmentStateAdapter {

    // 0: category tabs backed by a list, 1: wallpaper pages backed by a list differ
    private val pageKind: Int

    /**
     * Holds either an ArrayList of CategoryModel or an AsyncListDiffer of WallpaperItem, as
     * pageKind says, and is typed Any so both constructors can share it.
     */
    private val pageItems: Any

    constructor(fragment: PreviewWallpaperV2Fragment) : super(fragment) {
        pageKind = 1
        // The differ reports its updates to this adapter, so the page count and pages follow each
        // submitted list.
        pageItems = AsyncListDiffer(this, ItemDiffCallback(1))
    }

    constructor(
        fragment: CategoryFragment,
        tabs: ArrayList<CategoryModel>
    ) : super(fragment) {
        pageKind = 0
        pageItems = tabs
    }

    /** Shows [list] as the wallpaper pages (kind 1); [commitCallback] runs once it is shown. */
    fun submitList(list: List<WallpaperItem>, commitCallback: Runnable?) {
        // Valid only in the wallpaper mode; on a tab adapter this cast throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        (pageItems as AsyncListDiffer<WallpaperItem>).submitList(list, commitCallback)
    }

    /**
     * Kind 1, like any value other than 0, reads the differ's current list, which changes only
     * after a submitted diff is applied.
     */
    override fun getItemCount(): Int = when (pageKind) {
        0 -> (pageItems as ArrayList<*>).size
        else -> (pageItems as AsyncListDiffer<*>).currentList.size
    }

    override fun createFragment(position: Int): Fragment = when (pageKind) {
        0 -> {
            // Only the id is put in the arguments. For example, if the third tab has id 7,
            // position 2 gets a fragment with category_id 7.
            val id = (pageItems as ArrayList<CategoryModel>)[position].id
            CategoryTabFragment().apply {
                arguments = Bundle().apply { putInt("category_id", id) }
            }
        }

        else -> {
            val item = (pageItems as AsyncListDiffer<*>).currentList[position]
            val wallpaper = (item as WallpaperItem).wallpaper
            // A null wallpaper marks an ad slot, so items of wallpaper, null, wallpaper yield
            // image, ad and image pages.
            if (wallpaper != null) {
                WallpaperImageFragment().apply {
                    arguments = Bundle().apply { putSerializable("wallpaper", wallpaper) }
                }
            } else {
                PreviewAdFragment()
            }
        }
    }
}
