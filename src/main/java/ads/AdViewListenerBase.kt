package ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import app.fragment.AdError
import app.fragment.AdLoadStatus
import app.fragment.AdSession

// ── Base class for ad view ad listeners ───────────────────────────────────────

/**
 * Listener for ad view formats: Banner, Native.
 * Extends [MaxNativeAdListener] and implements [MaxAdViewAdListener].
 * Clicks and display failures are reported to the session listener;
 * subclasses override the load callbacks they need.
 */
internal abstract class AdViewListenerBase(
    val session: AdSession,
) : MaxNativeAdListener(), MaxAdViewAdListener {

    /**
     * Banner clicks and native clicks both report onClicked, so the session listener sees one kind
     * of click event.
     */
    final override fun onAdClicked(ad: MaxAd) {
        session.listener?.onAdClicked(session)
    }

    /**
     * Shown and hidden events are not reported for view ads. These methods are final, so
     * subclasses cannot add them here.
     */
    final override fun onAdDisplayed(ad: MaxAd) {
        // No-op for view ads
    }

    final override fun onAdHidden(ad: MaxAd) {
        // No-op for view ads
    }

    /**
     * As with fullscreen ads, the status and error are set before onDisplayFailed.
     */
    final override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        session.status = AdLoadStatus.SHOW_FAILED
        session.error = AdError(error.message, error)
        session.listener?.onAdShowFailed(session)
    }

    /**
     * The load callbacks are open with empty bodies. Banners override these, and native ads
     * override the onNativeAd* callbacks instead.
     */
    override fun onAdLoaded(ad: MaxAd) {
        // No-op; subclasses override
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // No-op; subclasses override
    }

    final override fun onNativeAdClicked(nativeAd: MaxAd) {
        session.listener?.onAdClicked(session)
    }

    final override fun onAdCollapsed(ad: MaxAd) {
        // No-op
    }

    final override fun onAdExpanded(ad: MaxAd) {
        // No-op
    }
}
