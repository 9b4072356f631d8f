package com.example.app.presentation.premium

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.download2.AppPreferences
import com.android.billingclient.api.BillingStub
import com.example.app.MyApplication
import com.example.app.R
import com.example.app.presentation.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.RunningApp

/** The paywall, reached from home's premium icon, against the billing stand-in's plans. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PremiumScreenTest {
    private val app = RunningApp()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = app.start()
    }

    @After
    fun stop() = app.stop()

    /** Opens the paywall from home's premium icon and waits for the stand-in's three plans. */
    private fun openPremium(): RecyclerView {
        assertEquals(R.id.homeFragment, app.destination())
        app.clickThroughAd(activity.findViewById(R.id.leftIcon)!!)
        assertEquals(R.id.premiumFragment, app.destination())
        val plans = activity.findViewById<RecyclerView>(R.id.rvPremium)!!
        app.idleUntil { plans.adapter!!.itemCount == 3 }
        return plans
    }

    /** The plan rows as the list binds them (the screen shows only the first rows at once). */
    private fun RecyclerView.rows(): List<View> = (0 until adapter!!.itemCount).map { i ->
        val a = adapter!!
        a.createViewHolder(this, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView
    }

    /** The lock marks of the Customize tab's items, which [ready] must come to hold for; then back to home. */
    private fun customizeLocks(ready: (List<View>) -> Boolean): List<View> {
        activity.findViewById<View>(R.id.customizeFragment)!!.performClick()
        fun locks() = app.views().filter { it.id == R.id.ivLock }
        assertTrue(app.idleUntil { ready(locks()) })
        return locks().also {
            activity.findViewById<View>(R.id.homeFragment)!!.performClick()
            app.idleFor(300)
        }
    }

    @Test
    fun theScreenListsTheStandInsPlansWithThePopularOneChosen() {
        val rows = openPremium().rows()
        assertEquals(listOf("Premium weekly", "Premium yearly", "Premium monthly"), rows.map { it.findViewById<TextView>(R.id.tvItemTitle)!!.text.toString() })
        assertEquals(listOf("$1.99", "$19.99", "$4.99"), rows.map { it.findViewById<TextView>(R.id.tvPriceNew)!!.text.toString() })
        // The popular plan is marked and chosen from the start.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.vPriceDivider)!!.visibility })
        assertEquals("premium_yearly", (app.screen() as PremiumFragment).subscriptionHelper!!.productId)
    }

    @Test
    fun subscribingWithoutAPurchaseLeavesTheAppUnpaid() {
        openPremium()
        app.clickThroughAd(activity.findViewById(R.id.btnPremiumContinue)!!)

        assertFalse(AppPreferences.isPremium)
        assertFalse(activity.isFinishing)
        assertEquals(R.id.premiumFragment, app.destination())
    }

    @Test
    fun aPurchaseUnlocksPremiumItemsAndTurnsAdsOff() {
        customizeLocks { locks -> locks.any { it.visibility == View.VISIBLE } }
        openPremium()

        BillingStub.purchase("premium_yearly")
        app.idleFor(0)
        assertTrue(AppPreferences.isPremium)
        assertTrue(AppPreferences.isUnlockFeaturePin)

        // MainActivity restarts: locked items show no lock, and home's premium icon opens no ad.
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity = app.launch()
        val locks = customizeLocks { it.isNotEmpty() }
        assertTrue(locks.none { it.visibility == View.VISIBLE })
        assertFalse(app.clickThroughAd(activity.findViewById(R.id.leftIcon)!!))
        assertEquals(activity.getString(R.string.already_premium), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.homeFragment, app.destination())
    }
}
