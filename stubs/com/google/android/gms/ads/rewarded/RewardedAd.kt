// Stand-in for AdMob's rewarded ad: load answers on the main thread; show opens the placeholder
// and grants the reward once shown.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullscreenStandIn
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardItem(val type: String = "coins", val amount: Int = 1)

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class RewardedAd private constructor() : FullscreenStandIn("Ad REWARDED") {
    /**
     * Grants the reward as soon as the ad is shown, whereas real AdMob waits until the user earns
     * it.
     */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) =
        present(activity) { listener.onUserEarnedReward(RewardItem()) }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            adstub.AdStubs.load({ callback.onAdLoaded(RewardedAd()) }, { code, message -> callback.onAdFailedToLoad(LoadAdError(code, message)) })
    }
}
