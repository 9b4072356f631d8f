package com.example.app.presentation

import android.os.Looper
import app.download2.AppPreferences
import com.android.billingclient.api.BillingStub
import com.android.haki.system.HakiContentProviderInitializer
import com.example.app.MyApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PurchaseFlowTest {
    @After
    fun tearDown() = BillingStub.reset()

    @Test
    fun aPurchaseReachesMainActivityWhichTurnsPremiumOnAndRestarts() {
        Robolectric.setupContentProvider(HakiContentProviderInitializer::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AppPreferences.isPremium)

        BillingStub.purchase("premium_monthly")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(AppPreferences.isPremium)
        assertTrue(AppPreferences.isUnlockFeaturePin)
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
