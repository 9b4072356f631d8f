// Stand-in for AdMob's app-open ad: load answers on the main thread; show opens the placeholder.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullscreenStandIn
import com.google.android.gms.ads.LoadAdError

class AppOpenAd private constructor() : FullscreenStandIn("Ad APP_OPEN") {
    fun show(activity: Activity) = present(activity)

    abstract class AppOpenAdLoadCallback {
        open fun onAdLoaded(ad: AppOpenAd) {}
        open fun onAdFailedToLoad(error: LoadAdError) {}
    }

    companion object {
        /**
         * Ignores the unit id and request, which the real AdMob loader uses to fetch an ad.
         */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) =
            adstub.AdStubs.load({ callback.onAdLoaded(AppOpenAd()) }, { code, message -> callback.onAdFailedToLoad(LoadAdError(code, message)) })
    }
}
