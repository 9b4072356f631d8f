/*
 * Checks the app's start and the services it sets up, running startNewProcess() before each test.
 * Tests cover the copied bundled content and one-time ad setup, and the app-open ad shown on
 * return. Others cover the crash handler chain, the consent form, push notifications, the ad
 * revenue event and premium restoring. Several tests set static flags on stub SDKs and restore
 * some of them before returning. Both crash tests put CrashHandler.defaultExceptionHandler back as
 * the default handler at the end.
 */
package com.android.haki.system

import analytics.AnalyticsLogger
import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import app.ads.AdSdkHolder
import app.ads4.AdConfig
import app.analytics2.CrashHandler
import app.download.PurchaseStateRefresher
import app.ads3.ConsentStatus
import app.download2.AppPreferences
import app.fragment.AdSession
import app.lifecycle.AppPlugin
import com.android.billingclient.api.BillingStub
import com.android.haki.ads.base.AdType
import com.example.app.MyApplication
import com.example.app.R
import com.google.android.ump.UmpStub
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import testing.RunningApp
import testing.startNewProcess
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The app's start (content provider → HakiInitializer) and the services it sets up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class StartupTest {
    /**
     * This is a getter rather than a stored value, so the application is fetched again on each use
     * after setUp.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MyApplication>()

    @Before
    fun setUp() {
        // startNewProcess() runs before every test, and the first test only checks what it left
        // behind.
        startNewProcess()
    }

    private val running = RunningApp()

    @Test
    fun startCopiesTheBundledContentAndSetsUpTheAdsOnce() {
        for (name in listOf("row.json", "wallpaper.json", "zipper.json")) {
            // The file name is the assert message, so a failure names the file; length() is 0 for
            // a missing file as well as an empty one.
            assertTrue(name, File(app.filesDir, name).length() > 0)
        }
        assertTrue(AppPreferences.backgroundPinLock.endsWith("lock_default.png"))
        assertTrue(AdSdkHolder.initialized)
        val manager = AdSdkHolder.adManager
        // Calling initialize a second time must leave the same adManager instance in place.
        HakiInitializer.initialize(app)
        assertSame(manager, AdSdkHolder.adManager)
    }

    @Test
    fun comingBackToTheAppShowsTheAppOpenAdOverIt() {
        running.start()
        try {
            // Any ad open after start is closed first, so the dialog found later can only come
            // from returning to the app.
            running.closeAd()
            running.leaveAndComeBack(1000)
            running.idleFor(3000)
            val ad = ShadowDialog.getLatestDialog()
            assertTrue(ad.isShowing)
            // The dialog's first TextView carries the text that names the ad type.
            assertEquals("Ad APPOPEN", (ad.window!!.decorView.let(running::views).first { it is TextView } as TextView).text)
        } finally {
            running.stop()
        }
    }

    @Test
    fun anUncaughtExceptionShowsTheCrashScreenThenReachesThePreviousHandler() {
        var passedOn: Throwable? = null
        // The recording handler is installed before initialize, so the app's handler takes it as
        // the one to pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn = e }
        HakiInitializer.initialize(app)
        // A second start (the provider and the startup initializer) keeps the handler it passes crashes on to.
        HakiInitializer.initialize(app)
        Robolectric.buildActivity(Activity::class.java).setup()

        val crash = IllegalStateException("boom in test")
        // The handler is called directly instead of throwing, so the test keeps running on this
        // thread.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        // Reached without the main looper running again: after a crash on the main thread it never does.
        assertSame(crash, passedOn)

        // The crash handler's started activity is the crash screen, and that intent is reused to
        // build the screen and read its text.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(HakiCrashHandlerActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(HakiCrashHandlerActivity::class.java, intent).setup().get()
        val shown = screen.findViewById<EditText>(R.id.etCrashedInfo)!!.text.toString()
        assertTrue(shown, shown.contains("IllegalStateException: boom in test"))
        // The process default handler is put back so later tests do not reach the recording
        // lambda.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.defaultExceptionHandler)
    }

    @Test
    fun aSecondCrashWithinThreeSecondsGoesStraightToThePreviousHandler() {
        val passedOn = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn += e }
        HakiInitializer.initialize(app)
        Robolectric.buildActivity(Activity::class.java).setup()
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!

        val first = IllegalStateException("first")
        handler.uncaughtException(Thread.currentThread(), first)
        // The crash screen's intent from the first crash is taken off the queue, so null
        // afterwards means the second crash started nothing.
        shadowOf(app).nextStartedActivity
        val second = IllegalStateException("second")
        handler.uncaughtException(Thread.currentThread(), second)

        assertEquals(null, shadowOf(app).nextStartedActivity)
        // Both crashes still reach the previous handler, in the order they were raised.
        assertEquals(listOf<Throwable>(first, second), passedOn)
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.defaultExceptionHandler)
    }

    @Test
    fun consentFormThenTheAdSdksStartBeforeTheSplashGoesOn() {
        UmpStub.formRequired = true
        UmpStub.consentGiven = false
        // The consent request needs an activity to show its form on.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sdkManager = AdSdkHolder.adManager.sdkManager
        var status: ConsentStatus? = null
        sdkManager.requestConsent(activity) { status = it }
        running.idleFor(1000)
        // status stays null while the form is waiting for an answer.
        assertEquals(null, status)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After the positive button is pressed and the looper runs, the callback must get a
        // successful status and the SDK manager must be initialised.
        running.idleFor(1000)
        assertTrue(status!!.isSuccess)
        assertTrue(sdkManager.initialized)
        UmpStub.formRequired = false
    }

    @Test
    fun aPushMessagePostsANotificationWithItsTitleAndText() {
        val service = Robolectric.setupService(HakiNotificationService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            // The bundle uses the keys RemoteMessage reads its notification part from.
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "New zippers")
            putString("gcm.notification.body", "Ten packs were added")
        }))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New zippers", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Ten packs were added", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        // single() fails if anything other than exactly one notification was posted.
        assertEquals("news", notification.channelId)
    }

    @Test
    fun anAdsPaidEventReachesTheRevenueTracker() {
        val events = mutableListOf<Pair<String, Bundle>>()
        // The listener records every event AnalyticsLogger reports, with its parameters.
        AnalyticsLogger.listeners.add(object : AppPlugin {
            override fun onEventRecorded(name: String, err: Exception?, params: Bundle) {
                events += name to params
            }
        })
        Robolectric.buildActivity(Activity::class.java).setup()
        var done: AdSession? = null
        AdConfig.showAd("scHome_Category_CLICK", AdType.INTERSTITIAL) { done = it }
        // closeAd returns true only when an ad was open to close.
        assertTrue(running.closeAd())
        assertTrue(done!!.shown)
        val revenue = events.single { it.first == "ad_impression_appmetrica" }.second
        assertEquals("USD", revenue.getString("currency"))
        // The revenue value must equal the ad stub's revenue within 1e-9.
        assertEquals(adstub.AdStubs.revenue, revenue.getDouble("value"), 1e-9)
    }

    @Test
    fun restoringWithNoPurchaseIsUnpaidAndATestPurchaseTurnsPremiumOn() = runBlocking {
        BillingStub.reset()
        // The refresher is invoked with the test's coroutine scope; right after
        // BillingStub.reset() there is no purchase, so premium stays off.
        PurchaseStateRefresher(null, null).invoke(this)
        assertFalse(AppPreferences.isPremium)

        BillingStub.purchase("premium_yearly")
        PurchaseStateRefresher(null, null).invoke(this)
        assertTrue(AppPreferences.isPremium)
        // Ads read the same flag: a premium user gets no ad.
        assertEquals(AdType.EMPTY, AdSdkHolder.createAd("scHome_Category_CLICK", AdType.INTERSTITIAL).type())
        // The stub is reset again, so later tests start with no purchase.
        BillingStub.reset()
    }
}
