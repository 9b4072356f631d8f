// Stand-in for AppLovin MAX's ad, error, reward, format and listener types, with the members the app calls.
package com.applovin.mediation

class MaxAd(val adUnitId: String, val format: MaxAdFormat) {
    /**
     * Always "AppLovin" here, whereas the real MaxAd names the network that served the ad.
     */
    val networkName: String get() = "AppLovin"
    val revenue: Double get() = adstub.AdStubs.revenue
    val nativeAd: Any? get() = null
}

class MaxError(val code: Int, val message: String)

class MaxReward(val label: String = "coins", val amount: Int = 1)

class MaxAdFormat private constructor(val label: String) {
    companion object {
        @JvmField val BANNER = MaxAdFormat("BANNER")
        @JvmField val MREC = MaxAdFormat("MREC")
        @JvmField val INTERSTITIAL = MaxAdFormat("INTER")
        @JvmField val REWARDED = MaxAdFormat("REWARDED")
        @JvmField val APP_OPEN = MaxAdFormat("APPOPEN")
        @JvmField val NATIVE = MaxAdFormat("NATIVE")
    }
}

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
}

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}
