/*
 * Tests the settings tab of a Robolectric MainActivity, which setup opens from the bottom bar. One
 * test taps each entry by its title and checks the screen, dialog or share chooser it opens. The
 * other follows the version line to the update activity and then presses back.
 */
package com.example.app.presentation.setting

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.RatingDialog
import com.android.haki.update.HakiAppUpdateActivity
import com.example.app.MyApplication
import com.example.app.R
import com.example.app.presentation.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.RunningApp

/** The settings tab: its entries, each opening what it names, the version line and back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SettingScreenTest {
    private val app = RunningApp()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = app.start()
        activity.findViewById<View>(R.id.settingsFragment)!!.performClick()
        app.idleFor(300)
    }

    @After
    fun stop() = app.stop()

    private fun entries(): RecyclerView = activity.findViewById(R.id.rvSetting)!!

    /**
     * Titles come from the children laid out at that moment, in display order. A title not among
     * them gives indexOf -1, getChildAt then returns null, and the tap fails.
     */
    private fun titles() = (0 until entries().childCount).map { entries().getChildAt(it).findViewById<TextView>(R.id.tvName)!!.text.toString() }

    private fun click(title: String) {
        app.tap(entries().getChildAt(titles().indexOf(title)))
        app.idleFor(300)
    }

    /** Back as the user presses it; an interstitial it shows is closed. */
    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        // closeAd always waits 3 s of looper time, even when back shows no ad.
        app.closeAd()
    }

    @Test
    fun eachEntryOpensWhatItNames() {
        assertEquals(R.id.settingsFragment, app.destination())
        assertEquals(listOf("Language", "Premium", "Rate us", "Share app"), titles())

        click("Language")
        assertEquals(R.id.languageFragment, app.destination())
        back()
        assertEquals(R.id.settingsFragment, app.destination())

        click("Premium")
        assertEquals(R.id.premiumFragment, app.destination())
        back()
        assertEquals(R.id.settingsFragment, app.destination())

        click("Rate us")
        val rating = app.fragments().filterIsInstance<RatingDialog>().single()
        assertTrue(rating.dialog!!.isShowing)
        rating.dismiss()
        app.idleFor(300)

        click("Share app")
        // Sharing opens no screen in the app. The test reads the started chooser from the
        // activity's shadow and checks that the SEND intent inside it carries the store link built
        // from the package name.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theVersionLineOpensTheUpdateScreenAndBackGoesHome() {
        activity.findViewById<View>(R.id.updateVersionView)!!.performClick()
        assertEquals(HakiAppUpdateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Back from the settings tab lands on home rather than on a settings sub-screen.
        back()
        assertEquals(R.id.homeFragment, app.destination())
    }
}
