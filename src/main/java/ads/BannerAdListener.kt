/*
 * Completes a banner load for one session: success sets the loaded flag and failure records
 * NETWORK_LOAD_FAILED with the wrapped MaxError. Both paths end in callback.onComplete, and click
 * and display handling comes from AdViewListenerBase.
 */
package ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import app.fragment.AdCallback
import app.fragment.AdError
import app.fragment.AdLoadStatus
import app.fragment.AdSession

// ── Banner Ad Listener ───────────────────────────────────────────────────────

/**
 * Listener for banner (standard) ads.
 */
internal class BannerAdListener(
    session: AdSession,
    private val callback: AdCallback,
) : AdViewListenerBase(session) {

    override fun onAdLoaded(ad: MaxAd) {
        // The flag is set before onComplete so the callback sees a loaded session.
        session.loaded = true
        ad.networkName
        callback.onComplete(session)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Status and error are filled in first so the callback can read why the load failed.
        session.status = AdLoadStatus.NETWORK_LOAD_FAILED
        session.error = AdError(error.message, error)
        callback.onComplete(session)
    }
}
