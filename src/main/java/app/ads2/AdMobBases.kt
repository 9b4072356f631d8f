package app.ads2

import adkit.AdUnitBase
import app.fragment.AdCallback
import app.fragment.AdError
import app.fragment.AdLoadStatus
import app.fragment.AdSession
import app.fragment.FullscreenAdBase
import com.android.haki.ads.base.Network
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Base of the AdMob fullscreen ads. */
abstract class FullscreenAdProviderBase(adUnitId: String) : FullscreenAdBase(adUnitId) {
    final override fun network() = Network.ADMOB
}

/** Base of the AdMob inline ads (banners, native). */
abstract class InlineAdProviderBase(adUnitId: String) : AdUnitBase(adUnitId) {
    final override fun network() = Network.ADMOB
}

/** Code 3 is no fill and any other code is a load failure. */
internal fun AdSession.loadFailed(error: LoadAdError) {
    status = if (error.code == 3) AdLoadStatus.NETWORK_NO_FILL else AdLoadStatus.NETWORK_LOAD_FAILED
    this.error = AdError(error.message, error)
}

/** Interstitial load callback. */
class InterstitialLoadCallback(val session: AdSession, val callback: AdCallback) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        session.loadFailed(error)
        callback.onComplete(session)
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        session.loaded = true
        session.ad = ad
        callback.onComplete(session)
    }
}

/** Passes a fullscreen ad's events to the session's listeners. */
class FullScreenCallback(val session: AdSession) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() = session.listener.onAdShowed(session)
    override fun onAdClicked() = session.listener.onAdClicked(session)
    override fun onAdDismissedFullScreenContent() = session.listener.onAdDismissed(session)
    override fun onAdFailedToShowFullScreenContent(error: com.google.android.gms.ads.AdError) {
        session.status = AdLoadStatus.SHOW_FAILED
        session.error = AdError(error.message, error)
        session.listener.onAdShowFailed(session)
    }
}

/** Passes an inline ad's clicks to the session's listeners. */
open class InlineAdListener(private val adSession: AdSession) : com.google.android.gms.ads.AdListener() {
    override fun onAdClicked() = adSession.listener.onAdClicked(adSession)
}
