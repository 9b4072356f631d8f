// Stand-in for AdMob's banner view and sizes: a load fills it with a placeholder text and reports
// loaded and the paid event (or the load failure); a tap reports a click.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import adstub.AdStubs

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adSize: AdSize = AdSize.BANNER
    var adListener: AdListener? = null
    private var paidListener: OnPaidEventListener? = null

    fun setOnPaidEventListener(listener: OnPaidEventListener?) { paidListener = listener }

    fun loadAd(request: AdRequest) = AdStubs.load({
        removeAllViews()
        addView(TextView(context).apply { text = "Ad ${adSize.width}x${adSize.height}" })
        setOnClickListener { adListener?.onAdClicked() }
        adListener?.onAdLoaded()
        paidListener?.onPaidEvent(AdValue((AdStubs.revenue * 1_000_000).toLong(), "USD"))
    }, { code, message -> adListener?.onAdFailedToLoad(LoadAdError(code, message)) })
}
