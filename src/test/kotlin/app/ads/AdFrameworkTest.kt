/*
 * Robolectric tests that request ads by placement through AdConfig.showAd and HakiAdView.loadAd,
 * then check the AdSession passed back or the views filled in. setUp rebuilds the shared state the
 * framework reads, from Firebase and the AdManager over AppLovin-only ids to the frequency cap and
 * the AdStubs flag, then builds a plain activity. RunningApp.idleFor moves time on, and closeAd
 * dismisses a shown full-screen ad.
 */
package app.ads

import ads2.FrequencyInterceptor
import adstub.AdStubs
import android.app.Activity
import android.content.ClipboardManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.ads3.AdManager
import app.ads4.AdConfig
import app.fragment.AdLoadStatus
import app.fragment.AdSession
import app.lifecycle.PluginLifecycle
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.HakiAdView
import com.android.haki.ads.base.Network
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.example.app.R
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import config.NetworkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.RunningApp

/** Ads through the app's framework (placement → interceptors → loader → network) against the stand-ins. */
class TestAdsApplication : AdsApplication()

@RunWith(RobolectricTestRunner::class)
@Config(application = TestAdsApplication::class)
class AdFrameworkTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<TestAdsApplication>()
        // FirebaseApp keeps its apps for the whole process, so a second initializeApp for the
        // default app would throw; later tests reuse the first one.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build())
        app.registerActivityLifecycleCallbacks(PluginLifecycle.fanOut)
        // The AdMob ids stay null, matching Network.APPLOVIN below.
        val ids = NetworkConfig(applovinInterstitialId = "inter", applovinRewardedId = "reward", applovinBannerId = "banner", applovinNativeId = "native")
        AdSdkHolder.adManager = AdManager(app.createAdFactory(ids), Network.APPLOVIN)
        // The cap's time is shared, so without this reset an interstitial shown by an earlier test
        // could make the first show here be skipped.
        FrequencyInterceptor.lastShownTime = 0
        AdStubs.failLoads = false
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private val app = RunningApp()

    @Test
    fun interstitialShowsThenCallsBackAndTheNextInsideTheCapIsSkipped() {
        var first: AdSession? = null
        AdConfig.showAd("scHome_Category_CLICK", AdType.INTERSTITIAL) { first = it }
        app.idleFor(1000)
        // The interstitial's callback comes only once the ad is closed, not when it shows.
        assertNull(first)
        assertTrue(app.closeAd())
        assertTrue(first!!.shown)

        var second: AdSession? = null
        // The same placement again right after the first: the frequency interceptor skips it and
        // still calls back with a status.
        AdConfig.showAd("scHome_Category_CLICK", AdType.INTERSTITIAL) { second = it }
        app.idleFor(1000)
        assertEquals(AdLoadStatus.SHOW_IGNORED_BY_STRATEGY, second!!.status)
    }

    @Test
    fun rewardedGrantsTheRewardAndAFailedLoadCallsBackWithTheError() {
        AdStubs.failLoads = true
        var failed: AdSession? = null
        AdConfig.showAd("scPreview_Unlock_CLICK", AdType.REWARDED) { failed = it }
        // 5000 ms gives the failing load time to report; the session then carries the failure
        // status and its error.
        app.idleFor(5000)
        assertEquals(AdLoadStatus.NETWORK_LOAD_FAILED, failed!!.status)
        assertNotNull(failed!!.error)

        AdStubs.failLoads = false
        var rewarded: AdSession? = null
        AdConfig.showAd("scPreview_Unlock_CLICK", AdType.REWARDED) { rewarded = it }
        assertTrue(app.closeAd())
        assertNotNull(rewarded!!.reward)
    }

    @Test
    fun bannerAndNativeFillAHakiAdView() {
        val banner = HakiAdView(activity)
        val native = HakiAdView(activity).apply { adType = AdType.NATIVE }
        activity.setContentView(android.widget.LinearLayout(activity).apply { addView(banner); addView(native) })
        banner.loadAd("scHome_Banner")
        native.loadAd("scHome_Native")
        app.idleFor(1000)
        assertTrue(banner.getChildAt(0) is MaxAdView)
        val nativeView = native.getChildAt(0) as MaxNativeAdView
        assertEquals("Ad", nativeView.findViewById<TextView>(R.id.titleTV)!!.text.toString())
    }

    @Test
    fun debugModeLabelsAnInlineAdWithItsUnitAndToastsAnAdThatIsSwitchedOff() {
        // Debug mode is shared state, so the finally block turns it off again whatever the asserts
        // do.
        AdSdkHolder.isDebugMode = true
        try {
            val banner = HakiAdView(activity)
            activity.setContentView(banner)
            banner.loadAd("scHome_Banner")
            app.idleFor(1000)
            val label = banner.getChildAt(banner.childCount - 1) as TextView
            // The label reads type, placement and unit id; "banner" is the applovinBannerId from
            // setUp.
            assertEquals("BANNER - scHome_Banner - banner", label.text.toString())
            label.performClick()
            // Clicking the label copies the unit id to the clipboard.
            assertEquals("banner", activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)

            // With the manager switched off, showAd still calls back, and debug mode adds a toast
            // with fixed text.
            AdSdkHolder.adManager.enabled = false
            var done: AdSession? = null
            AdConfig.showAd("scHome_Category_CLICK", AdType.INTERSTITIAL) { done = it }
            app.idleFor(1000)
            assertNotNull(done)
            assertEquals("Dev đã tắt Ad!", ShadowToast.getTextOfLatestToast())
        } finally {
            AdSdkHolder.isDebugMode = false
        }
    }
}
