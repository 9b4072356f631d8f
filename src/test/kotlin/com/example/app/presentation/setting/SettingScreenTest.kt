package com.example.app.presentation.setting

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.RatingDialog
import app.download2.AppPreferences
import com.android.haki.update.HakiAppUpdateActivity
import com.example.app.MyApplication
import com.example.app.R
import com.example.app.presentation.MainActivity
import com.example.app.presentation.onboarding.OnboardingMainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testing.startNewProcess

/** The settings tab: its entries, each opening what it names, the version line and back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SettingScreenTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun startUp() {
        startNewProcess()
        OnboardingMainFragment.isCompleted = true
        AppPreferences.languageCode = "en"
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle()
        activity.findViewById<android.view.View>(R.id.settingsFragment)!!.performClick()
        idle()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun destination() = activity.navController.currentDestination?.id

    private fun entries(): RecyclerView = activity.findViewById(R.id.rvSetting)!!

    private fun click(title: String) {
        val list = entries()
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tvName)!!.text.toString() == title }.performClick()
        idle()
    }

    /** Back as the user presses it; an interstitial it shows is closed. */
    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        idle()
    }

    @Test
    fun eachEntryOpensWhatItNames() {
        assertEquals(R.id.settingsFragment, destination())
        val titles = (0 until entries().childCount).map { entries().getChildAt(it).findViewById<TextView>(R.id.tvName)!!.text.toString() }
        assertEquals(listOf("Language", "Premium", "Rate us", "Share app"), titles)

        click("Language")
        assertEquals(R.id.languageFragment, destination())
        back()
        assertEquals(R.id.settingsFragment, destination())

        click("Premium")
        assertEquals(R.id.premiumFragment, destination())
        back()
        assertEquals(R.id.settingsFragment, destination())

        click("Rate us")
        val rating = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<RatingDialog>().single()
        assertTrue(rating.dialog!!.isShowing)
        rating.dismiss()
        idle()

        click("Share app")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theVersionLineOpensTheUpdateScreenAndBackGoesHome() {
        activity.findViewById<android.view.View>(R.id.updateVersionView)!!.performClick()
        assertEquals(HakiAppUpdateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        back()
        assertEquals(R.id.homeFragment, destination())
    }
}
