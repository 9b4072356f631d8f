/*
 * Handles results from a MaxNativeAdLoader for one session. On success it stores the loaded ad and
 * the loader itself under the key "nativeAdLoader", which NativeNetwork.renderView reads back to
 * render and later destroy the ad. Both outcomes finish with callback.onComplete.
 */
package ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import app.fragment.AdCallback
import app.fragment.AdError
import app.fragment.AdLoadStatus
import app.fragment.AdSession

/**
 * Listener for native ad load callbacks.
 */
internal class NativeAdLoadListener(
    session: AdSession,
    private val loader: MaxNativeAdLoader,
    private val callback: AdCallback,
) : AdViewListenerBase(session) {

    override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
        session.status = AdLoadStatus.NETWORK_LOAD_FAILED
        session.error = AdError(maxError.message, maxError)
        callback.onComplete(session)
    }

    /**
     * The view argument is ignored; the ad view is built later in renderView.
     */
    override fun onNativeAdLoaded(view: MaxNativeAdView?, nativeAd: MaxAd) {
        session.ad = nativeAd
        session.loaded = true
        // The loader is kept with the session because rendering and destroying the ad need the
        // same loader.
        session.extras["nativeAdLoader"] = loader
        nativeAd.networkName
        callback.onComplete(session)
    }
}
