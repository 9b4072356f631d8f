// Stand-in for AdMob's native ads (loader, ad, options, ad view, media view): a load reports a
// placeholder ad with a headline, body and call to action; the ad view reports clicks.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import adstub.AdStubs
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener

class NativeAdOptions private constructor() {
    class Builder {
        fun setVideoOptions(options: com.google.android.gms.ads.VideoOptions) = this
        fun setAdChoicesPlacement(placement: Int) = this
        fun build() = NativeAdOptions()
    }
}

class MediaContent

class NativeAd internal constructor(internal val listener: AdListener?) {
    val headline: String = "Ad"
    val body: String? = "Placeholder native ad"
    val callToAction: String? = "Open"
    val icon: Image? = null
    val mediaContent: MediaContent? = null
    private var paidListener: OnPaidEventListener? = null

    fun setOnPaidEventListener(listener: OnPaidEventListener?) { paidListener = listener }
    fun destroy() {}

    internal fun impression() = paidListener?.onPaidEvent(AdValue((AdStubs.revenue * 1_000_000).toLong(), "USD"))

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

open class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaContent: MediaContent? = null
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var mediaView: MediaView? = null
    var nativeAd: NativeAd? = null
        set(ad) {
            field = ad
            // Unlike AdMob's NativeAdView, only the call-to-action view reports a click here, and
            // the paid event fires as soon as the ad is set rather than on a recorded impression.
            callToActionView?.setOnClickListener { ad?.listener?.onAdClicked() }
            ad?.impression()
        }
}
