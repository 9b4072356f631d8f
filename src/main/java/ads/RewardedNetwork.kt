/*
 * Loads and shows AppLovin rewarded ads. loadAd obtains a MaxRewardedAd for the ad unit, keeps it
 * in a new AdSession and reports through FullscreenAdListener with format 2, which also stores the
 * reward. showContent reads the ad back and shows it over the given activity.
 */
package ads

import android.app.Activity
import com.android.haki.ads.base.AdType
import com.applovin.mediation.ads.MaxRewardedAd
import app.ads4.AdConfig
import app.fragment.AdCallback
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.fragment.RewardedAd2
import revenue.PaidEventListener

// ── Rewarded Ad ──────────────────────────────────────────────────────────────

/**
 * AppLovin rewarded ad.
 */
internal class RewardedNetwork(adUnitId: String) :
    AppLovinAdBase(adUnitId), RewardedAd2 {

    override fun loadAd(request: AdRequest2, callback: AdCallback) {
        // Unlike the other fullscreen formats, this ad comes from the getInstance factory rather
        // than a constructor.
        val ad = MaxRewardedAd.getInstance(adUnitId, AdConfig.getApplication())
        val session = AdSession(this, callback)
        session.request = request
        session.ad = ad
        ad.setListener(FullscreenAdListener(session, callback, 2))
        ad.loadAd()
    }

    override fun showContent(activity: Activity, session: AdSession) {
        // If session.ad is null or not a rewarded ad, the method returns without showing or
        // notifying anyone.
        val ad = session.ad as? MaxRewardedAd ?: return
        // The revenue listener is attached at show time, as for the other fullscreen ads.
        ad.setRevenueListener(PaidEventListener(session))
        ad.showAd(activity)
    }

    override fun type(): AdType = AdType.REWARDED
}
