// Stand-in for AppLovin MAX's fullscreen ads (MaxInterstitialAd, MaxRewardedAd, MaxAppOpenAd):
// a load answers on the main thread; a show opens the placeholder dialog and reports display,
// revenue, reward (rewarded only) and hide. The app-open ad shows over the app's current activity.
package com.applovin.mediation.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import adstub.AdStubs
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

open class MaxFullscreenAd internal constructor(private val adUnitId: String, private val format: MaxAdFormat) {
    private var listener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    private var loaded: MaxAd? = null

    fun setListener(listener: MaxAdListener?) { this.listener = listener }
    fun setRevenueListener(listener: MaxAdRevenueListener?) { revenueListener = listener }

    fun loadAd() = AdStubs.load(
        { MaxAd(adUnitId, format).also { loaded = it; listener?.onAdLoaded(it) } },
        { code, message -> listener?.onAdLoadFailed(adUnitId, MaxError(code, message)) }
    )

    /** Without an activity at hand the placeholder cannot show: it reports a display failure. */
    open fun showAd() = showAd(null)

    fun showAd(activity: Activity?) {
        val ad = loaded
        if (ad == null || activity == null) {
            listener?.onAdDisplayFailed(ad ?: MaxAd(adUnitId, format), MaxError(-23, "Ad not ready"))
            return
        }
        loaded = null
        // The shown ad keeps reporting to the listeners set when it was shown.
        val listener = listener
        val revenueListener = revenueListener
        AdStubs.showFullscreen(activity, "Ad ${format.label}", {
            listener?.onAdDisplayed(ad)
            revenueListener?.onAdRevenuePaid(ad)
            (listener as? MaxRewardedAdListener)?.takeIf { format == MaxAdFormat.REWARDED }
                ?.onUserRewarded(ad, MaxReward())
        }, { listener?.onAdClicked(ad) }, { listener?.onAdHidden(ad) })
    }
}

class MaxInterstitialAd(adUnitId: String, context: Context) : MaxFullscreenAd(adUnitId, MaxAdFormat.INTERSTITIAL)

/** Shows over the app's current activity, which it follows through the application's activity callbacks. */
class MaxAppOpenAd(adUnitId: String, context: Context) : MaxFullscreenAd(adUnitId, MaxAdFormat.APP_OPEN) {
    private var current: Activity? = null

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) { current = activity }
            override fun onActivityResumed(activity: Activity) { current = activity }
            override fun onActivityStopped(activity: Activity) { if (current === activity) current = null }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    override fun showAd() = showAd(current)
}

class MaxRewardedAd private constructor(adUnitId: String) : MaxFullscreenAd(adUnitId, MaxAdFormat.REWARDED) {
    companion object {
        private val instances = HashMap<String, MaxRewardedAd>()

        @JvmStatic
        fun getInstance(adUnitId: String, context: Context): MaxRewardedAd =
            instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId) }
    }
}
