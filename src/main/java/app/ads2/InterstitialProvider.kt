/*
 * Loads an AdMob interstitial into an AdSession and shows it later. loadAd stores the request on a
 * new session and hands both the session and the callback to an InterstitialLoadCallback.
 * showContent then reads the loaded ad back from that session, so it must follow a successful
 * load.
 */
package app.ads2

import android.app.Activity
import app.ads4.AdConfig
import app.fragment.AdCallback
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.fragment.InterstitialAd2
import revenue.PaidEventListener
import com.android.haki.ads.base.AdType
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * InterstitialAd AdMob 브리지.
 */
class InterstitialProvider(adUnitId: String) : FullscreenAdProviderBase(adUnitId), InterstitialAd2 {

    override fun type() = AdType.INTERSTITIAL

    override fun loadAd(request: AdRequest2, callback: AdCallback) {
        val session = AdSession(this, callback)
        session.request = request
        InterstitialAd.load(AdConfig.getApplication(), adUnitId, AdRequest.Builder().build(), InterstitialLoadCallback(session, callback))
    }

    override fun showContent(activity: Activity, session: AdSession) {
        // Without a loaded InterstitialAd in the session this returns silently, so nothing is
        // shown and no callback is set.
        val ad = session.ad as? InterstitialAd ?: return
        ad.fullScreenContentCallback = FullScreenCallback(session)
        ad.setOnPaidEventListener(PaidEventListener(session))
        ad.show(activity)
    }
}
