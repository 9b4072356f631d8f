/*
 * Loads and shows AppLovin interstitial ads. Each loadAd builds a new MaxInterstitialAd on the
 * application context, keeps it in a fresh AdSession and reports through FullscreenAdListener with
 * format 1. showContent reads the ad back from the session and shows it over the given activity.
 */
package ads

import android.app.Activity
import com.android.haki.ads.base.AdType
import com.applovin.mediation.ads.MaxInterstitialAd
import app.ads4.AdConfig
import app.fragment.AdCallback
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.fragment.InterstitialAd2
import revenue.PaidEventListener

// ── Interstitial Ad ──────────────────────────────────────────────────────────

/**
 * AppLovin interstitial (fullscreen) ad.
 */
internal class InterstitialNetwork(adUnitId: String) :
    AppLovinAdBase(adUnitId), InterstitialAd2 {

    override fun loadAd(request: AdRequest2, callback: AdCallback) {
        val ad = MaxInterstitialAd(adUnitId, AdConfig.getApplication())
        val session = AdSession(this, callback)
        session.request = request
        session.ad = ad
        ad.setListener(FullscreenAdListener(session, callback, 1))
        ad.loadAd()
    }

    /**
     * If session.ad is null or not an interstitial, nothing is shown and no listener is called.
     */
    override fun showContent(activity: Activity, session: AdSession) {
        val ad = session.ad as? MaxInterstitialAd ?: return
        // The revenue listener is attached only when the ad is shown.
        ad.setRevenueListener(PaidEventListener(session))
        ad.showAd(activity)
    }

    override fun type(): AdType = AdType.INTERSTITIAL
}
