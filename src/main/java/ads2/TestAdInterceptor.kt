/*
 * Adds an onShown hook to the caller's listener that runs TestAdCheck for the session on the main
 * thread, and TestAdCheck calls checkForTestAd on the window and ad view. checkForTestAd gathers
 * every TextView under a root and picks the first whose lower-cased text contains one of several
 * "test ad" phrases. On a hit it logs hk_test_ad_detected with device build fields. The companion
 * holds the detection counter that TestAdCheck increments.
 */
package ads2

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import analytics.AnalyticsLogger
import app.ads.AdSdkHolder
import app.ads4.AdConfig
import app.analytics2.StateHolder
import app.fragment.AdListener
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.listeners.withListeners
import app.logging.Logger
import app.placement.AdPlacementInfo
import app.prefs.Preference
import utils.ActivityUtils
import com.google.firebase.analytics.ParametersBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Locale
import timber.log.Timber

/**
 * Wraps an ad so each shown session is scanned for a test-ad label. A hit logs an event with
 * device details and may switch off the ads.
 */
class TestAdInterceptor(placement: AdPlacementInfo, ad: AdTrackingInterceptor) : BaseAdInterceptor(placement, ad) {

    override val log: Timber.Tree by Logger("AdGuardInterceptor")

    companion object {
        // Backed by a preference, so the count is kept across launches and starts at 0.
        var testAdDetectedCount: Long by Preference("testAdDetectedCount", 0L)

        // Walks depth-first in child order and appends to the caller's list. A TextView is
        // collected without visiting further, and views that are neither TextView nor ViewGroup
        // are skipped. Subclasses of TextView, such as Button, are collected too.
        fun collectTextViews(rootView: View, textViews: ArrayList<View>) {
            if (rootView is TextView) {
                textViews.add(rootView)
            } else if (rootView is ViewGroup) {
                val childCount = rootView.childCount
                for (i in 0 until childCount) {
                    collectTextViews(rootView.getChildAt(i), textViews)
                }
            }
        }

    }

    override fun show(context: Context?, request: AdRequest2, listener: AdListener, onCompleted: (AdSession) -> Unit) {
        // A new main-dispatcher coroutine scope is created for every shown session, because the
        // check reads views and the current activity.
        super.show(context, request, listener.withListeners(configure = { it.onShown = { session ->
            CoroutineScope(Dispatchers.Main).launch {
                TestAdCheck(this@TestAdInterceptor, session).check()
            }
        } }), onCompleted)
    }


    /**
     * A null root finds nothing and only logs "isTestAd: null". Returns whether a test ad was found.
     */
    fun checkForTestAd(rootView: View?): Boolean {
        // First text view carrying a localized "test ad" label
        val testAdLabel = rootView?.run {
            ArrayList<View>().apply {
                collectTextViews(rootView, this)
            }
        }
            ?.firstOrNull { view ->
                val text = (view as TextView).text.toString()
                // Lower-casing with Locale.ROOT keeps matching independent of the device's
                // locale-specific case rules.
                val lowerCaseText = text.lowercase(Locale.ROOT)
                lowerCaseText.contains("test ad") || lowerCaseText.contains("annonce test") || lowerCaseText.contains("test werbung") ||
                        lowerCaseText.contains("test reklam") || lowerCaseText.contains("test reklamı") || lowerCaseText.contains("إعلان تجريبي")
            } as TextView?
        log.i("isTestAd: $testAdLabel")
        if (testAdLabel != null) {
            // All twelve build fields are sent every time a label is found, so a device that shows
            // several test ads logs several events.
            val builder = ParametersBuilder()
            builder.param("custom_value_01", "IS_EMULATOR: " + ActivityUtils.isEmulator(AdConfig.getAppContext()))
            builder.param("custom_value_02", "BRAND: " + Build.BRAND)
            builder.param("custom_value_03", "DEVICE: " + Build.DEVICE)
            builder.param("custom_value_04", "FINGERPRINT: " + Build.FINGERPRINT)
            builder.param("custom_value_05", "MODEL: " + Build.MODEL)
            builder.param("custom_value_06", "MANUFACTURER: " + Build.MANUFACTURER)
            builder.param("custom_value_07", "PRODUCT: " + Build.PRODUCT)
            builder.param("custom_value_08", "SDK_INT: " + Build.VERSION.SDK_INT)
            builder.param("custom_value_09", "RELEASE: " + Build.VERSION.RELEASE)
            builder.param("custom_value_10", "HARDWARE: " + Build.HARDWARE)
            builder.param("custom_value_11", "HOST: " + Build.HOST)
            builder.param("custom_value_12", "ID: " + Build.ID)
            AnalyticsLogger.logEvent("hk_test_ad_detected", null, builder.bundle)
            // Ads are switched off only while StateHolder.enabled is false.
            if (!StateHolder.enabled.get()) {
                // This only ever sets the flag to false; nothing in this method turns ads back on.
                AdSdkHolder.config.isAdsEnabled = false
            }
            log.e("Test ad detected! Locking down ads and disabling Haki ads.")
        }
        return testAdLabel != null
    }

}
