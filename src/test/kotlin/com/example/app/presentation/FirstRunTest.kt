package com.example.app.presentation

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.download2.AppPreferences
import com.example.app.MyApplication
import com.example.app.R
import com.example.app.presentation.onboarding.OnboardingMainFragment
import org.junit.After
import org.junit.Before
import testing.startNewProcess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class FirstRunTest {
    private var controller: ActivityController<MainActivity>? = null

    /** The host starts the manifest's start-up provider before any activity. */
    @Before
    fun startUp() {
        startNewProcess()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    private fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return controller!!.get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun MainActivity.destination() = navController.currentDestination?.id

    /** Clicks [id]; an interstitial the click shows is closed, as a user would. */
    private fun MainActivity.clickThroughAd(id: Int) {
        findViewById<android.view.View>(id)!!.performClick()
        // The loading dialog stays up at least 400 ms before the ad shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        idle()
    }

    private fun MainActivity.pickLanguage(position: Int) {
        val list = findViewById<RecyclerView>(R.id.recyclerView)!!
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun firstLaunchGoesFromSplashThroughLanguageToOnboarding() {
        val activity = launch()
        assertEquals(R.id.languageFragment, activity.destination())
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(10, list.adapter!!.itemCount)

        activity.pickLanguage(0)
        activity.clickThroughAd(R.id.btnConfirm)

        assertEquals(R.id.onboardingFragment, activity.destination())
        // Back on the onboarding pager does not leave it.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.onboardingFragment, activity.destination())
    }

    @Test
    fun onboardingNextWalksEveryPageBeforeFinishing() {
        val activity = launch()
        activity.pickLanguage(0)
        activity.clickThroughAd(R.id.btnConfirm)

        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)!!
        val pages = pager.adapter!!.itemCount
        assertEquals(4, pages)
        repeat(pages - 1) { page ->
            assertEquals(page, pager.currentItem)
            activity.clickThroughAd(R.id.tvNext)
        }
        assertEquals(pages - 1, pager.currentItem)
        assertFalse(OnboardingMainFragment.isCompleted)
    }

    @Test
    fun confirmWithoutAChoiceStaysOnLanguage() {
        val activity = launch()
        activity.clickThroughAd(R.id.btnConfirm)
        assertEquals(R.id.languageFragment, activity.destination())
        assertEquals("", AppPreferences.languageCode)
    }

    @Test
    fun chosenLanguageIsStoredAppliedAndAppliedAgainAtStart() {
        val activity = launch()
        // The second entry, not the first, so a fallback to the first language would show.
        activity.pickLanguage(1)
        activity.clickThroughAd(R.id.btnConfirm)
        assertEquals("vi", AppPreferences.languageCode)
        assertEquals("vi", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        // A restart where the platform kept no per-app locale.
        controller!!.pause().stop().destroy()
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        launch()
        assertEquals("vi", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun finishingOnboardingOpensHomeAndTheNextLaunchGoesStraightHome() {
        val activity = launch()
        activity.pickLanguage(0)
        activity.clickThroughAd(R.id.btnConfirm)
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)!!
        repeat(pager.adapter!!.itemCount) {
            activity.findViewById<android.view.View>(R.id.tvNext)!!.performClick()
            idle()
        }
        assertEquals(R.id.homeFragment, activity.destination())
        assertTrue(OnboardingMainFragment.isCompleted)

        controller!!.pause().stop().destroy()
        assertEquals(R.id.homeFragment, launch().destination())
    }

    @Test
    fun eachBottomTabOpensItsScreen() {
        OnboardingMainFragment.isCompleted = true
        val activity = launch()
        for (tab in MainActivity.TOP_LEVEL_DESTINATIONS.reversed()) {
            activity.findViewById<android.view.View>(tab)!!.performClick()
            idle()
            assertEquals(tab, activity.destination())
            assertEquals(tab, activity.binding.bottomNavigation.selectedItemId)
        }
    }
}
