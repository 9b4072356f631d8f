package app.ads2

import app.fragment.AdCallback
import app.fragment.AdSession
import com.google.android.gms.ads.nativead.NativeAd
import revenue.PaidEventListener

/**
 * The AdMob native-ad loaded callback: it stores the ad on [session] and reports to [callback].
 */
class NativeAdLoadedListener(val session: AdSession, val callback: AdCallback) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // The session is marked loaded and holds the ad before the callback runs. The paid-event
        // listener is attached only afterwards.
        session.loaded = true
        session.ad = nativeAd
        callback.onComplete(session)
        nativeAd.setOnPaidEventListener(PaidEventListener(session))
    }
}
