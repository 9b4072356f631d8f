package app.download

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import androidx.navigation.fragment.NavHostFragment
import app.ui.items.BackgroundItem
import app.ui.items.CategoryItem
import app.ui.items.HeaderTitleItem
import app.ui.items.ItemSeeAllModel
import app.ui.items.ItemSoundModel
import app.ui.items.ItemWallpaperModel
import app.ui.items.ItemZipperModel
import app.ui.items.RowItem
import app.download2.AppPreferences
import com.android.haki.update.HakiAppUpdateActivity
import com.example.app.presentation.MainActivity
import com.example.app.presentation.category.CategoryFragment
import com.example.app.presentation.pin.PinFragment
import com.example.app.presentation.row.RowFragment
import com.example.app.presentation.zipper.ZipperFragment
import java.util.ArrayList

/**
 * Kind picks the action, and target must have the type that kind expects.
 */
class ActionHandler(
    val target: Any,
    val kind: Int
) : () -> Any? {
    // Dispatches to the action selected by kind.
    override fun invoke(): Any? {
        // Kinds 0 to 14 map one to one, and any other value is treated as a ZipperFragment. A
        // mismatched target throws ClassCastException.
        return when (kind) {
            0 -> action(target as MainActivity)
            1 -> action(target as CategoryFragment)
            2 -> action(target as BackgroundItem)
            3 -> action(target as CategoryItem)
            4 -> action(target as HeaderTitleItem)
            5 -> action(target as RowItem)
            6 -> action(target as ItemSeeAllModel)
            7 -> action(target as ItemSoundModel)
            8 -> action(target as ItemWallpaperModel)
            9 -> action(target as ItemZipperModel)
            10 -> action(target as HakiAppUpdateActivity)
            11 -> action(target as V0.n_2)
            12 -> action(target as V0.r_2)
            13 -> action(target as PinFragment)
            14 -> action(target as RowFragment)
            else -> action(target as ZipperFragment)
        }
    }

    fun action(targetActivity: MainActivity): Any {
        // A missing fragment, or one that is not a NavHostFragment, makes the cast throw.
        val fragment = targetActivity.supportFragmentManager.findFragmentById(2131296818)
        return (fragment as NavHostFragment).navController
    }

    fun action(targetFragment: CategoryFragment) {
        targetFragment.onBackPressed(null)
    }

    fun action(item: BackgroundItem) {
        val data = item.model
        // Locked items run only for premium users. Otherwise onReward runs, and if it is null
        // nothing happens.
        val canUseNow = !data.isLock || AppPreferences.isPremium
        if (!canUseNow) item.onReward?.invoke(data) else item.onClick.invoke(data.id)
    }

    fun action(item: CategoryItem) {
        item.onClick()
    }

    fun action(item: HeaderTitleItem) {
        item.onSeeAll.invoke()
    }

    fun action(item: RowItem) {
        val data = item.model
        val canUseNow = !data.isLock || AppPreferences.isPremium
        if (!canUseNow) item.onReward?.invoke(data) else item.onClick.invoke(data.id)
    }

    fun action(item: ItemSeeAllModel) {
        item.onClick.invoke()
    }

    fun action(item: ItemSoundModel) {
        val data = item.model
        val canUseNow = !data.isLock || AppPreferences.isPremium
        if (!canUseNow) item.onReward?.invoke(data) else item.onClick.invoke(data.id)
    }

    fun action(item: ItemWallpaperModel) {
        item.onClick.invoke(item.wallpaper)
    }

    fun action(item: ItemZipperModel) {
        val data = item.model
        val canUseNow = !data.isLock || AppPreferences.isPremium
        if (!canUseNow) item.onReward?.invoke(data) else item.onClick.invoke(data.id)
    }

    fun action(targetActivity: HakiAppUpdateActivity): Any {
        val fragment = targetActivity.supportFragmentManager.findFragmentById(2131296819)
        return (fragment as NavHostFragment).navController
    }

    fun action(worker: V0.n_2) {
        e1.a_2.a(worker)
    }

    // Cancels all scheduled jobs, resets the scheduled state of work and schedules it again.
    fun action(executor: V0.r_2) {
        val context = executor.l
        if (Build.VERSION.SDK_INT >= 34) {
            Y0.a_2.b(context).cancelAll()
        }
        // The service may be null, so it is passed on unchecked.
        val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
        val jobs = Y0.d_2.e(context, jobScheduler)
        // A null or empty list means there is no job to cancel.
        if (jobs != null && !jobs.isEmpty()) {
            for (info in jobs as ArrayList<JobInfo>) {
                Y0.d_2.a(jobScheduler, info.id)
            }
        }
        val database = executor.n
        val workSpecDao = database.w()
        val roomDatabase = workSpecDao.a
        roomDatabase.b()
        val statementHolder = workSpecDao.n
        val statement = statementHolder.a()
        // The outer finally always returns the statement to its holder, and the inner finally
        // always runs j(), even when execution fails.
        try {
            roomDatabase.c()
            try {
                statement.b()
                // Runs only when the statement executed without throwing.
                roomDatabase.p()
            } finally {
                roomDatabase.j()
            }
        } finally {
            statementHolder.g(statement)
        }
        // Runs last, so scheduling starts from the reset stored state.
        V0.h_2.b(executor.m, database, executor.p)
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
