// Stand-in for AppLovin MAX's banner/MREC view: a load fills it with a placeholder text and
// reports loaded and revenue (or the load failure); a tap on it reports a click.
package com.applovin.mediation.ads

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import adstub.AdStubs
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

class MaxAdView(private val adUnitId: String, private val format: MaxAdFormat, context: Context) : FrameLayout(context) {
    constructor(adUnitId: String, context: Context) : this(adUnitId, MaxAdFormat.BANNER, context)

    private var listener: MaxAdViewAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null

    fun setListener(listener: MaxAdViewAdListener?) { this.listener = listener }
    fun setRevenueListener(listener: MaxAdRevenueListener?) { revenueListener = listener }

    fun loadAd() = AdStubs.load({
        val ad = MaxAd(adUnitId, format)
        removeAllViews()
        addView(TextView(context).apply { text = "Ad ${format.label}" })
        setOnClickListener { listener?.onAdClicked(ad) }
        listener?.onAdLoaded(ad)
        revenueListener?.onAdRevenuePaid(ad)
    }, { code, message -> listener?.onAdLoadFailed(adUnitId, MaxError(code, message)) })
}
