/*
 * Drives the app from a first start through the language picker and the onboarding pager to home,
 * then checks the bottom tabs. The tests depend on state that outlives one launch: the language
 * code in AppPreferences, the AppCompat per-app locale and OnboardingMainFragment.isCompleted,
 * which a later start or launch reads back. A language is chosen through chooseLanguage, which
 * taps a list row and then the confirm button with clickThroughAd, so any interstitial in between
 * is closed.
 */
package com.example.app.presentation

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.download2.AppPreferences
import com.example.app.MyApplication
import com.example.app.R
import com.example.app.presentation.onboarding.OnboardingMainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.RunningApp

/** The first run: splash, language, onboarding, home; and the bottom tabs once it is done. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class FirstRunTest {
    private val app = RunningApp()

    /**
     * JUnit runs this after every test, including one whose assertion failed, so a started app
     * does not carry over into the next test.
     */
    @After
    fun stop() = app.stop()

    /** Picks the language at [position] and confirms it (the interstitials they show are closed). */
    private fun MainActivity.chooseLanguage(position: Int) {
        // The row is clicked before confirm. Confirming with nothing picked leaves the screen on
        // language, as confirmWithoutAChoiceStaysOnLanguage checks.
        app.clickThroughAd(app.item(findViewById(R.id.recyclerView)!!, position))
        app.clickThroughAd(findViewById(R.id.btnConfirm)!!)
    }

    @Test
    fun chosenLanguageIsStoredAppliedAndAppliedAgainAtStartAndOnboardingFollows() {
        // With returning = false, the assertion below expects the start to land on the language
        // screen.
        val activity = app.start(returning = false)
        assertEquals(R.id.languageFragment, app.destination())
        // Ten languages are listed, so position 1, used just below, exists.
        assertEquals(10, activity.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount)
        // The second entry, not the first, so a fallback to the first language would show.
        activity.chooseLanguage(1)
        // The stored code and the applied application locales must both read "vi". Storing without
        // applying, or applying without storing, fails one of these two checks.
        assertEquals("vi", AppPreferences.languageCode)
        assertEquals("vi", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        assertEquals(R.id.onboardingFragment, app.destination())
        // Back on the onboarding pager does not leave it.
        activity.onBackPressedDispatcher.onBackPressed()
        // The back press gets 300 ms of idle time to act before the destination is read again.
        app.idleFor(300)
        assertEquals(R.id.onboardingFragment, app.destination())

        // A restart where the platform kept no per-app locale (stop() clears it).
        app.stop()
        // After a second start, the locale asserted next can only come from
        // AppPreferences.languageCode, which was saved by the choice above.
        app.start(returning = false)
        assertEquals("vi", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun confirmWithoutAChoiceStaysOnLanguage() {
        // Confirm is tapped straight after start, with no row selected.
        app.clickThroughAd(app.start(returning = false).findViewById(R.id.btnConfirm)!!)
        assertEquals(R.id.languageFragment, app.destination())
        // No code is written when confirm comes without a choice.
        assertEquals("", AppPreferences.languageCode)
    }

    @Test
    fun onboardingNextWalksEveryPageThenOpensHomeAndTheNextLaunchGoesStraightHome() {
        val activity = app.start(returning = false)
        activity.chooseLanguage(0)
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)!!
        // The pager has four pages. Each pass checks that the pager is on page number `page` and
        // that onboarding is not yet complete, then taps Next. Only the fourth tap, on page 3, may
        // finish onboarding.
        assertEquals(4, pager.adapter!!.itemCount)
        repeat(4) { page ->
            assertEquals(page, pager.currentItem)
            assertFalse(OnboardingMainFragment.isCompleted)
            app.clickThroughAd(activity.findViewById(R.id.tvNext)!!)
        }
        assertEquals(R.id.homeFragment, app.destination())
        // The completion flag is set only after the last page's Next.
        assertTrue(OnboardingMainFragment.isCompleted)

        // Launching again after completion must reach home directly, without the language and
        // onboarding screens.
        app.launch()
        assertEquals(R.id.homeFragment, app.destination())
    }

    @Test
    fun eachBottomTabOpensItsScreen() {
        val activity = app.start()
        // Each tab id is used three ways: as the view to click, as the expected nav destination
        // and as the selected menu item. So the menu ids and destination ids must be the same.
        for (tab in MainActivity.TOP_LEVEL_DESTINATIONS.reversed()) {
            activity.findViewById<View>(tab)!!.performClick()
            app.idleFor(300)
            assertEquals(tab, app.destination())
            assertEquals(tab, activity.binding.bottomNavigation.selectedItemId)
        }
    }
}
