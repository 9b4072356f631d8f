// Stand-in for AppLovin MAX's native ads (loader, listener, view binder and view): a load reports
// the ad and its revenue; render fills the bound title and body with placeholder text.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import adstub.AdStubs
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(view: MaxNativeAdView?, nativeAd: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(nativeAd: MaxAd) {}
}

class MaxNativeAdLoader(private val adUnitId: String, context: Context) {
    private var listener: MaxNativeAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener?) { this.listener = listener }
    fun setRevenueListener(listener: MaxAdRevenueListener?) { revenueListener = listener }

    fun loadAd() = AdStubs.load({
        val ad = MaxAd(adUnitId, MaxAdFormat.NATIVE)
        listener?.onNativeAdLoaded(null, ad)
        revenueListener?.onAdRevenuePaid(ad)
    }, { code, message -> listener?.onNativeAdLoadFailed(adUnitId, MaxError(code, message)) })

    /**
     * Fills only the title, body and call-to-action with fixed text and always returns true, while
     * the real loader renders the ad's own assets.
     */
    fun render(view: MaxNativeAdView, ad: MaxAd): Boolean {
        view.findViewById<TextView>(view.binder.titleId)?.text = "Ad"
        view.findViewById<TextView>(view.binder.bodyId)?.text = "Placeholder native ad"
        view.findViewById<TextView>(view.binder.callToActionId)?.text = "Open"
        view.setOnClickListener { listener?.onNativeAdClicked(ad) }
        return true
    }

    /**
     * Does nothing here, whereas the real loader destroys the ad.
     */
    fun destroy(ad: MaxAd?) {}
}

class MaxNativeAdViewBinder private constructor(val layoutId: Int, val titleId: Int, val bodyId: Int, val callToActionId: Int) {
    class Builder(private val layoutId: Int) {
        private var titleId = 0
        private var bodyId = 0
        private var callToActionId = 0
        fun setTitleTextViewId(id: Int) = apply { titleId = id }
        fun setBodyTextViewId(id: Int) = apply { bodyId = id }
        /**
         * Icon, media and options ids are ignored here, unlike the real binder.
         */
        fun setIconImageViewId(id: Int) = this
        fun setMediaContentViewGroupId(id: Int) = this
        fun setOptionsContentViewGroupId(id: Int) = this
        fun setCallToActionButtonId(id: Int) = apply { callToActionId = id }
        fun build() = MaxNativeAdViewBinder(layoutId, titleId, bodyId, callToActionId)
    }
}

class MaxNativeAdView(val binder: MaxNativeAdViewBinder, context: Context) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(binder.layoutId, this, true)
    }
}
