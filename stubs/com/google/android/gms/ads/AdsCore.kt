// Stand-in for AdMob's (play-services-ads) request, error, value, content-callback and listener
// types, with the members the app calls.
package com.google.android.gms.ads

import android.app.Activity

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

class AdValue(val valueMicros: Long, val currencyCode: String)

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: com.google.android.gms.ads.rewarded.RewardItem)
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}

/** AdMob's own fullscreen activity (only its type is checked). */
class AdActivity : Activity()

/** Base of the stand-in fullscreen ads: shows the placeholder and reports to the callbacks. */
abstract class FullscreenStandIn(private val label: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var paidListener: OnPaidEventListener? = null

    fun setOnPaidEventListener(listener: OnPaidEventListener?) { paidListener = listener }

    protected fun present(activity: Activity, onShown: () -> Unit = {}) =
        adstub.AdStubs.showFullscreen(activity, label, {
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            fullScreenContentCallback?.onAdImpression()
            paidListener?.onPaidEvent(AdValue((adstub.AdStubs.revenue * 1_000_000).toLong(), "USD"))
            onShown()
        }, { fullScreenContentCallback?.onAdClicked() }, { fullScreenContentCallback?.onAdDismissedFullScreenContent() })
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: Any)
}

/** The SDK's start: done at once. */
object MobileAds {
    @JvmStatic
    fun initialize(context: android.content.Context, listener: OnInitializationCompleteListener) =
        listener.onInitializationComplete(Unit)
}
