package app.ads2

import app.fragment.AdCallback
import app.fragment.AdError
import app.fragment.AdLoadStatus
import app.fragment.AdSession
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Rewarded 광고 로드 콜백. */
class RewardedLoadCallback(
    val session: AdSession,
    val callback: AdCallback,
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        // Code 3 is no fill and any other code is a load failure. The session is reported as
        // finished either way, carrying the error.
        session.status =
            if (error.code == 3) AdLoadStatus.NETWORK_NO_FILL
            else AdLoadStatus.NETWORK_LOAD_FAILED
        session.error = AdError(error.message, error)
        callback.onComplete(session)
    }

    override fun onAdLoaded(ad: RewardedAd) {
        // loaded and ad are set before the callback, so onComplete sees a session ready to
        // show.
        session.loaded = true
        session.ad = ad
        callback.onComplete(session)
    }
}
