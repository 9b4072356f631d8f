// Stand-in for AdMob's interstitial ad: load answers on the main thread; show opens the placeholder.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullscreenStandIn
import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class InterstitialAd private constructor() : FullscreenStandIn("Ad INTERSTITIAL") {
    fun show(activity: Activity) = present(activity)

    companion object {
        // Ignores the unit id and request, which the real AdMob loader uses to fetch an ad.
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            adstub.AdStubs.load({ callback.onAdLoaded(InterstitialAd()) }, { code, message -> callback.onAdFailedToLoad(LoadAdError(code, message)) })
    }
}
