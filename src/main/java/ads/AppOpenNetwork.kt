/*
 * Loads and shows AppLovin app open ads. loadAd builds a new MaxAppOpenAd on the application
 * context, keeps it in a fresh AdSession and lets FullscreenAdListener (format 0) report the load
 * result. showContent later reads the ad back from that session and shows it.
 */
package ads

import android.app.Activity
import com.android.haki.ads.base.AdType
import com.applovin.mediation.ads.MaxAppOpenAd
import app.ads4.AdConfig
import app.fragment.AdCallback
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.fragment.AppOpenAd
import revenue.PaidEventListener

// ── App Open Ad ──────────────────────────────────────────────────────────────

/**
 * AppLovin app open ad.
 */
internal class AppOpenNetwork(adUnitId: String) :
    AppLovinAdBase(adUnitId), AppOpenAd {

    override fun loadAd(request: AdRequest2, callback: AdCallback) {
        val ad = MaxAppOpenAd(adUnitId, AdConfig.getApplication())
        val session = AdSession(this, callback)
        session.request = request
        session.ad = ad
        // Format 0 selects the app open branch of the shared fullscreen listener.
        ad.setListener(FullscreenAdListener(session, callback, 0))
        ad.loadAd()
    }

    /**
     * The activity argument is not used, because this showAd call takes no activity; if session.ad
     * is missing or another type, the method returns without showing or notifying anyone.
     */
    override fun showContent(activity: Activity, session: AdSession) {
        val ad = session.ad as? MaxAppOpenAd ?: return
        // The revenue listener is attached at show time, not at load time.
        ad.setRevenueListener(PaidEventListener(session))
        ad.showAd()
    }

    override fun type(): AdType = AdType.APP_OPEN
}
