/*
 * Loads and shows AdMob rewarded ads through an AdSession. loadAd attaches the request to a new
 * session and passes it to RewardedLoadCallback, and showContent shows the ad that this callback
 * stored in the session.
 */
package app.ads2

import android.app.Activity
import app.ads4.AdConfig
import app.bridge.CallbackDispatcher
import app.fragment.AdCallback
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.fragment.RewardedAd2
import revenue.PaidEventListener
import com.android.haki.ads.base.AdType
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd

/** RewardedAd AdMob 브리지. */
class RewardedAdProvider(adUnitId: String) : FullscreenAdProviderBase(adUnitId), RewardedAd2 {
    override fun type() = AdType.REWARDED

    override fun loadAd(request: AdRequest2, callback: AdCallback) {
        val session = AdSession(this, callback)
        session.request = request
        RewardedAd.load(AdConfig.getApplication(), adUnitId, AdRequest.Builder().build(), RewardedLoadCallback(session, callback))
    }

    override fun showContent(activity: Activity, session: AdSession) {
        // Without a loaded RewardedAd in the session this returns silently and nothing is shown.
        val ad = session.ad as? RewardedAd ?: return
        // Both listeners are attached before show, so events raised during display reach the
        // session.
        ad.fullScreenContentCallback = FullScreenCallback(session)
        ad.setOnPaidEventListener(PaidEventListener(session))
        // The CallbackDispatcher is passed as the user-earned-reward listener for this show.
        ad.show(activity, CallbackDispatcher(session, 3))
    }
}
