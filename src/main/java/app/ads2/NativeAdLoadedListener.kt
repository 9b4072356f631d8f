package app.ads2

import app.fragment.AdCallback
import app.fragment.AdSession
import com.google.android.gms.ads.nativead.NativeAd
import revenue.PaidEventListener

/**
 * The AdMob native-ad loaded callback: [target] is the session, [argument] the load callback.
 */
class NativeAdLoadedListener(val target: Any?, val argument: Any?) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // The session is marked loaded and holds the ad before the callback runs. The paid-event
        // listener is attached only afterwards.
        val adSession = target as AdSession
        adSession.loaded = true
        adSession.ad = nativeAd
        (argument as AdCallback).onComplete(adSession)
        nativeAd.setOnPaidEventListener(PaidEventListener(adSession))
    }
}
