package com.example.app.presentation.home

import analytics.AnalyticsLogger
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.download2.AppPreferences
import app.lifecycle.AppPlugin
import app.ui.items.PermissionItem
import com.airbnb.lottie.LottieAnimationView
import com.example.app.services.LockScreenService
import com.google.firebase.analytics.FirebaseAnalytics
import adstub.AdStubs
import app.category.tabs.CategoryTabFragment
import app.dialog.AdLoadingDialog
import app.dialog.WatchAdDialog
import app.ui.items.ItemWallpaperModel
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyRecyclerView
import com.example.app.MyApplication
import com.example.app.R
import com.example.app.data.model.WallpaperModel
import com.example.app.presentation.MainActivity
import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import testing.RunningApp

/** Home's feed from the backend stand-in, a category's grid, and the wallpaper preview's unlock and download. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class HomeScreensTest {
    private val app = RunningApp()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = app.start()
    }

    @After
    fun stop() = app.stop()

    private fun RecyclerView.models() = (adapter as EpoxyControllerAdapter).copyOfModels

    private fun homeList() = activity.findViewById<EpoxyRecyclerView>(R.id.recyclerView)!!

    /** Taps the home feed's trending wallpaper [id] and closes the interstitial: the preview opens. */
    private fun openTrending(id: Int): PreviewWallpaperV2Fragment {
        val list = homeList()
        fun position() = list.models().indexOfFirst { it is ItemWallpaperModel && it.wallpaper.id == id }
        // The feed may be rebuilt while the sync runs: the item is looked up again until it is laid out.
        assertTrue(app.idleUntil { position() >= 0 && list.findViewHolderForAdapterPosition(position().also(list::scrollToPosition)) != null })
        app.clickThroughAd(list.findViewHolderForAdapterPosition(position())!!.itemView)
        assertEquals(R.id.previewWallpaperV2Fragment, app.destination())
        return app.screen() as PreviewWallpaperV2Fragment
    }

    /** Whether the view [id] of the preview's current view is shown with a size. */
    private fun PreviewWallpaperV2Fragment.laidOut(id: Int) = view?.findViewById<View>(id)?.let(app::tappable) == true

    private fun storedWallpaper(id: Int): WallpaperModel =
        runBlocking { app.local.wallpapers().first().first { it.id == id } }

    @Test
    fun homeShowsTrendingAndCategoriesAndACategoryOpensWithItsWallpapers() {
        val list = homeList()
        fun carousel(): Carousel? {
            val at = list.models().indexOfFirst { it is CarouselModel_ }
            if (at < 0) return null
            list.scrollToPosition(at)
            return list.findViewHolderForAdapterPosition(at)?.itemView as? Carousel
        }
        assertTrue(app.idleUntil {
            (carousel()?.adapter?.itemCount ?: 0) >= 2 && list.models().count { it is ItemWallpaperModel } >= 2
        })
        val trending = list.models().filterIsInstance<ItemWallpaperModel>().map { it.wallpaper.id }
        assertEquals(listOf(1, 3), trending)
        val carousel = carousel()!!
        assertEquals(3, carousel.adapter!!.itemCount)

        // The second category (Neon) opens on its own, without the all-topics tabs.
        app.clickThroughAd(app.item(carousel, 1))
        assertEquals(R.id.categoryFragment, app.destination())
        fun grid() = app.fragments(app.screen()!!.childFragmentManager).filterIsInstance<CategoryTabFragment>().firstOrNull()?.binding?.recyclerView
        assertTrue(app.idleUntil { grid()?.adapter is EpoxyControllerAdapter && grid()!!.models().isNotEmpty() })
        assertEquals(listOf(3, 4), grid()!!.models().filterIsInstance<ItemWallpaperModel>().map { it.wallpaper.id })
    }

    /** Opens trending wallpaper 3 (locked), taps its lock button and watches the ad the dialog offers. */
    private fun watchAdForLockedWallpaper(): PreviewWallpaperV2Fragment {
        val preview = openTrending(3)
        // The indicator and the button show once the pager has its list.
        assertTrue(app.idleUntil { preview.laidOut(R.id.lockIndicator) && preview.laidOut(R.id.lockButton) && preview.getCurrentWallpaper() != null })
        app.tap(preview.view!!.findViewById(R.id.lockButton)!!)
        app.idleFor(300)
        val dialog = app.fragments(preview.childFragmentManager).filterIsInstance<WatchAdDialog>().single()
        // The preview drops its own opening within 500 ms (wall clock) of its start; a user is slower than that.
        Thread.sleep(500)
        app.clickThroughAd(dialog.dialog!!.findViewById(R.id.layoutWatchAd)!!)
        return preview
    }

    @Test
    fun aLockedWallpaperIsUnlockedAfterTheRewardedAdAndOpensInTheEditor() {
        val preview = watchAdForLockedWallpaper()
        assertTrue(app.idleUntil { !storedWallpaper(3).isLock })
        assertFalse(preview.viewModel.state.value.wallpaper!!.isLock)
        assertTrue(app.idleUntil { preview.view?.findViewById<View>(R.id.lockIndicator)?.visibility != View.VISIBLE })
        // The file came with the page, so nothing is downloaded: the editor opens with the wallpaper.
        assertTrue(app.idleUntil { app.destination() == R.id.previewFragment })
        assertEquals(3, (app.screen()!!.requireArguments().getSerializable("wallpaper") as WallpaperModel).id)
    }

    /** A finger's swipe from right to left across [view]. */
    private fun swipeLeft(view: View) {
        val (w, y, t) = Triple(view.width.toFloat(), view.height / 2f, SystemClock.uptimeMillis())
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.8f, y, 0))
        for (i in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.8f - 0.06f * i), y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, w * 0.2f, y, 0))
        app.idleFor(1000)
    }

    @Test
    fun theFirstSwipeEndsTheSwipeGuideAndTheAdPageCanBeReached() {
        val view = openTrending(1).view!!
        val pager = view.findViewById<ViewPager2>(R.id.pager)!!
        val controls = view.findViewById<View>(R.id.controls)!!
        // Wallpapers 1 and 2 share a category; the ad's page follows them.
        assertTrue(app.idleUntil { pager.adapter?.itemCount == 3 })
        assertTrue(view.findViewById<View>(R.id.tapArea)!!.isShown)
        assertFalse(view.findViewById<View>(R.id.topBar)!!.isShown)
        swipeLeft(view)
        assertEquals(1, pager.currentItem)
        assertFalse(view.findViewById<View>(R.id.tapArea)!!.isShown)
        assertTrue(view.findViewById<View>(R.id.topBar)!!.isShown)
        assertFalse(AppPreferences.showSwipeGuidelinePref)
        // Past the guide a swipe still turns the page (onto the ad's, where the pager stays), and a tap toggles the controls.
        swipeLeft(view)
        assertEquals(2, pager.currentItem)
        pager.currentItem = 0
        app.idleFor(300)
        assertTrue(controls.isShown)
        app.tap(view.findViewById(R.id.container)!!)
        assertFalse(controls.isShown)
    }

    /** Home's permission row titled [title], laid out. */
    private fun permissionRow(title: Int): View {
        val list = homeList()
        fun position() = list.models().indexOfFirst { it is PermissionItem && it.title == activity.getString(title) }
        assertTrue(app.idleUntil { position() >= 0 })
        return app.item(list, position())
    }

    @Test
    fun theLockedPinRowPlaysItsAnimationAndItsRewardedAdOpensPinSetup() {
        app.tap(permissionRow(R.string.unlock_with_pin))
        app.idleFor(300)
        val dialog = app.fragments().filterIsInstance<WatchAdDialog>().single().dialog!!
        assertTrue(app.idleUntil { dialog.findViewById<LottieAnimationView>(R.id.lottieAnimation)!!.composition != null })
        app.clickThroughAd(dialog.findViewById(R.id.layoutWatchAd)!!)
        assertEquals(R.id.pinFragment, app.destination())
    }

    @Test
    fun turningTheLockScreenOnStartsItsService() {
        ShadowSettings.setCanDrawOverlays(true)
        app.clickThroughAd(permissionRow(R.string.unlock_with_swipe))
        assertTrue(AppPreferences.isLockScreen)
        assertEquals(LockScreenService::class.java.name, shadowOf(activity.application).nextStartedService.component!!.className)
    }

    @Test
    fun eachScreenIsReportedUnderItsNameWhenItShows() {
        val screens = mutableListOf<String?>()
        AnalyticsLogger.listeners.add(object : AppPlugin {
            override fun onEventRecorded(name: String, err: Exception?, params: Bundle) {
                if (name == FirebaseAnalytics.Event.SCREEN_VIEW) screens += params.getString(FirebaseAnalytics.Param.SCREEN_NAME)
            }
        })
        openTrending(1)
        activity.navController.navigate(R.id.settingsFragment)
        app.idleFor(300)
        activity.navController.navigate(R.id.premiumFragment)
        app.idleFor(300)
        assertTrue(screens.toString(), screens.containsAll(listOf("PreviewWallpaperV2", "scSetting", "scPremium")))
    }

    @Test
    fun aFailedRewardedAdStillUnlocksOnceItsWaitRunsOut() {
        AdStubs.failLoads = true
        watchAdForLockedWallpaper()
        // The ad's callback runs when the reward wait (3 s) ends without a reward, and it unlocks.
        assertTrue(app.idleUntil { !storedWallpaper(3).isLock })
    }

    /**
     * Taps the download (lock) button of unlocked trending wallpaper 1 while it is not on the device; runs the main
     * thread one task at a time while the download dialog is up and returns the highest progress its bar showed.
     */
    private fun downloadFirstTrending(beforeTap: () -> Unit = {}): Int {
        val preview = openTrending(1)
        // The button shows once the pager has its list.
        assertTrue(app.idleUntil { preview.laidOut(R.id.lockButton) && preview.getCurrentWallpaper() != null })
        // The start-up sync fetched the first wallpaper's file: it is taken off the device again.
        assertTrue(storedWallpaper(1).file.delete())
        beforeTap()
        app.tap(preview.view!!.findViewById(R.id.lockButton)!!)
        val looper = shadowOf(Looper.getMainLooper())
        var bar: ProgressBar? = null
        var most = -1
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            val dialog = app.fragments(preview.childFragmentManager).filterIsInstance<AdLoadingDialog>().firstOrNull()
            if (dialog == null && bar != null) break
            bar = bar ?: dialog?.dialog?.findViewById(R.id.progressBarLoading)
            most = maxOf(most, bar?.progress ?: -1)
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
        assertNotNull(bar)
        looper.idle()
        return most
    }

    @Test
    fun downloadingAWallpaperWritesItsFileAndTheProgressReaches100() {
        val most = downloadFirstTrending()
        assertTrue(storedWallpaper(1).file.length() > 0)
        assertEquals(100, most)
    }

    @Test
    fun aFailedDownloadShowsTheErrorAndLeavesNoFile() {
        // The backend goes away after the preview opened.
        downloadFirstTrending { app.server.stop() }
        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertFalse(storedWallpaper(1).file.exists())
    }
}
