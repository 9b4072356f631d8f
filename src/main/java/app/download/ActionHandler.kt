/*
 * Wraps one target object and an integer kind into a no-argument function that runs one action on
 * that target when invoked. The activity kinds look up a navigation host fragment by id and return
 * its NavController. The fragment kinds call onBackPressed(null), and the item kinds fire the
 * item's click callback. Every kind except 0 and 10 returns Unit.
 */
package app.download

import androidx.navigation.fragment.NavHostFragment
import app.ui.items.CategoryItem
import app.ui.items.HeaderTitleItem
import app.ui.items.ItemSeeAllModel
import app.ui.items.ItemWallpaperModel
import app.download2.AppPreferences
import com.android.haki.update.HakiAppUpdateActivity
import com.example.app.R
import com.example.app.presentation.MainActivity
import com.example.app.presentation.category.CategoryFragment
import com.example.app.presentation.pin.PinFragment
import com.example.app.presentation.row.RowFragment
import com.example.app.presentation.zipper.ZipperFragment
import java.util.ArrayList

/**
 * Because it is a () -> Any?, an instance can be passed wherever a no-argument lambda is expected.
 * For example, ActionHandler(item, 8)() calls item.onClick(item.wallpaper).
 */
class ActionHandler(
    val target: Any,
    val kind: Int
) : () -> Any? {
    // Dispatches to the action selected by kind.
    override fun invoke(): Any? {
        // Kinds 0, 1, 3, 4, 6, 8, 10, 13 and 14 have a branch; any other value is treated as a
        // ZipperFragment. A mismatched target throws ClassCastException.
        return when (kind) {
            0 -> action(target as MainActivity)
            1 -> action(target as CategoryFragment)
            3 -> action(target as CategoryItem)
            4 -> action(target as HeaderTitleItem)
            6 -> action(target as ItemSeeAllModel)
            8 -> action(target as ItemWallpaperModel)
            10 -> action(target as HakiAppUpdateActivity)
            13 -> action(target as PinFragment)
            14 -> action(target as RowFragment)
            else -> action(target as ZipperFragment)
        }
    }

    fun action(targetActivity: MainActivity): Any {
        val fragment = targetActivity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // The cast throws if no fragment is found at R.id.nav_host_fragment or if that fragment is
        // not a NavHostFragment, so this kind must run only after that fragment has been added.
        return (fragment as NavHostFragment).navController
    }

    fun action(targetFragment: CategoryFragment) {
        targetFragment.onBackPressed(null)
    }

    fun action(item: CategoryItem) {
        item.onClick()
    }

    fun action(item: HeaderTitleItem) {
        // onSeeAll is nullable, so invoking this for a header without a see-all callback does
        // nothing.
        item.onSeeAll?.invoke()
    }

    fun action(item: ItemSeeAllModel) {
        item.onClick.invoke()
    }

    fun action(item: ItemWallpaperModel) {
        item.onClick.invoke(item.wallpaper)
    }

    fun action(targetActivity: HakiAppUpdateActivity): Any {
        // Same lookup and same cast failure as kind 0, but in the R.id.updateNavHost container.
        val fragment = targetActivity.supportFragmentManager.findFragmentById(R.id.updateNavHost)
        return (fragment as NavHostFragment).navController
    }

    fun action(targetFragment: PinFragment) {
        targetFragment.onBackPressed(null)
    }

    fun action(targetFragment: RowFragment) {
        targetFragment.onBackPressed(null)
    }

    fun action(targetFragment: ZipperFragment) {
        targetFragment.onBackPressed(null)
    }
}
