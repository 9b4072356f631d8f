package app.ads

import analytics.AnalyticsLogger
import android.os.Bundle
import app.ads3.AdManager
import app.billing.BillingManager
import app.download2.AppPreferences
import app.fragment.Ad
import app.logging.Logger
import com.android.haki.ads.base.AdType

/** The app's ad framework: set up once at start with the ad manager. */
object AdSdkHolder {
    val log by Logger("HakiAdManager")

    lateinit var adManager: AdManager

    lateinit var billingManager: BillingManager

    /** Set last by the start-up initializer, once everything above is in place. */
    var initialized = false

    /** Shows debug toasts and labels. */
    var isDebugMode = false

    val config = Config()

    class Config {
        /** Switched off when a test ad is detected on a release device. */
        var isAdsEnabled = true
    }

    /** The ad of placement [key], wrapped in the framework's interceptors; none for premium users. */
    fun createAd(key: String, type: AdType): Ad =
        if (::adManager.isInitialized && !AppPreferences.isPremium) adManager.createAd(key, type)
        else type.emptyAd()

    /** An analytics event by name; [TrackedEvent.send] records it. */
    fun trackEvent(name: String) = TrackedEvent(name)

    class TrackedEvent(val name: String) {
        fun send() = AnalyticsLogger.logEvent(name, null, Bundle())
    }
}
