// Stand-in for AdMob's native ad loader: a load answers on the main thread with a placeholder ad
// or the load failure.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(private val onLoaded: NativeAd.OnNativeAdLoadedListener?, private val listener: AdListener?) {
    fun loadAd(request: AdRequest) = adstub.AdStubs.load(
        { onLoaded?.onNativeAdLoaded(NativeAd(listener)) },
        { code, message -> listener?.onAdFailedToLoad(LoadAdError(code, message)) }
    )

    class Builder(context: Context, adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null
        fun withNativeAdOptions(options: NativeAdOptions?) = this
        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { onLoaded = listener }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun build() = AdLoader(onLoaded, listener)
    }
}
