package com.example.app.presentation.premium

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download2.AppPreferences
import com.android.billingclient.api.BillingStub
import com.example.app.MyApplication
import com.example.app.R
import com.example.app.presentation.MainActivity
import com.example.app.presentation.onboarding.OnboardingMainFragment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import supabase.LocalSupabaseServer
import testing.startNewProcess

/** The paywall, reached from home's premium icon, against the billing stand-in's plans. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PremiumScreenTest {
    private val server = LocalSupabaseServer(File("backend-data"))
    private val controllers = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun startUp() {
        server.start()
        System.setProperty("supabase.url", server.url())
        startNewProcess()
        OnboardingMainFragment.isCompleted = true
        AppPreferences.languageCode = "en"
    }

    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
        BillingStub.reset()
        server.stop()
    }

    private fun launch(): MainActivity {
        controllers += Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return controllers.last().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Clicks [view]; an interstitial the click shows is closed. Tells whether an ad showed. */
    private fun clickThroughAd(view: View): Boolean {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val ad = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ad?.dismiss()
        idle()
        return ad != null
    }

    private fun MainActivity.destination() = navController.currentDestination?.id

    private fun MainActivity.openPremium() {
        assertEquals(R.id.homeFragment, destination())
        clickThroughAd(findViewById(R.id.leftIcon)!!)
        assertEquals(R.id.premiumFragment, destination())
    }

    private fun MainActivity.plans(): RecyclerView = findViewById(R.id.rvPremium)!!

    /** The plan rows as the list binds them (the screen shows only the first rows at once). */
    private fun RecyclerView.rows(): List<View> = (0 until adapter!!.itemCount).map { i ->
        val a = adapter!!
        a.createViewHolder(this, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView
    }

    private fun View.all(id: Int): List<View> =
        (if (this.id == id) listOf(this) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(id) } } ?: emptyList())

    @Test
    fun theScreenListsTheStandInsPlansWithThePopularOneChosen() {
        val activity = launch()
        activity.openPremium()
        val plans = activity.plans()
        idleUntil { plans.adapter!!.itemCount == 3 }
        val rows = plans.rows()
        assertEquals(listOf("Premium weekly", "Premium yearly", "Premium monthly"), rows.map { it.findViewById<TextView>(R.id.tvItemTitle)!!.text.toString() })
        assertEquals(listOf("$1.99", "$19.99", "$4.99"), rows.map { it.findViewById<TextView>(R.id.tvPriceNew)!!.text.toString() })
        // The popular plan is marked and chosen from the start.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.vPriceDivider)!!.visibility })
        assertEquals("premium_yearly", (activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single() as PremiumFragment).subscriptionHelper!!.productId)
    }

    @Test
    fun subscribingWithoutAPurchaseLeavesTheAppUnpaid() {
        val activity = launch()
        activity.openPremium()
        idleUntil { activity.plans().adapter!!.itemCount == 3 }

        clickThroughAd(activity.findViewById(R.id.btnPremiumContinue)!!)

        assertFalse(AppPreferences.isPremium)
        assertFalse(activity.isFinishing)
        assertEquals(R.id.premiumFragment, activity.destination())
    }

    @Test
    fun aPurchaseUnlocksPremiumItemsAndTurnsAdsOff() {
        var activity = launch()
        activity.findViewById<View>(R.id.customizeFragment)!!.performClick()
        idleUntil { activity.window.decorView.all(R.id.ivLock).any { it.visibility == View.VISIBLE } }
        assertTrue(activity.window.decorView.all(R.id.ivLock).any { it.visibility == View.VISIBLE })
        activity.findViewById<View>(R.id.homeFragment)!!.performClick()
        idle()
        activity.openPremium()
        idleUntil { activity.plans().adapter!!.itemCount == 3 }

        BillingStub.purchase("premium_yearly")
        idle()
        assertTrue(AppPreferences.isPremium)

        // The restarted activity: locked items show no lock, and home's premium icon opens no ad.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity = launch()
        activity.findViewById<View>(R.id.customizeFragment)!!.performClick()
        idleUntil { activity.window.decorView.all(R.id.ivLock).isNotEmpty() }
        assertTrue(activity.window.decorView.all(R.id.ivLock).isNotEmpty())
        assertTrue(activity.window.decorView.all(R.id.ivLock).none { it.visibility == View.VISIBLE })
        activity.findViewById<View>(R.id.homeFragment)!!.performClick()
        idle()
        assertFalse(clickThroughAd(activity.findViewById(R.id.leftIcon)!!))
        assertEquals(activity.getString(R.string.already_premium), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.homeFragment, activity.destination())
    }
}
