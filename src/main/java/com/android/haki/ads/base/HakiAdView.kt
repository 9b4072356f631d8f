package com.android.haki.ads.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdSdkHolder
import app.fragment.AdListener
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.fragment.DebugOverlayView
import com.example.app.R
import com.google.android.gms.ads.nativead.MediaView
import kotlinx.coroutines.Job

/**
 * The place of an inline ad (banner or native) in a layout. The placement key and type come from
 * the layout (app:placement, app:adType) or from the caller.
 */
class HakiAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DebugOverlayView(context, attrs) {
    var placement: String? = null
    var adType: AdType = AdType.BANNER
    /** A layout to render native ads with instead of the network's template. */
    var nativeLayout: Int? = null
    /** The auto-refresh loop of this view's inline ad, cancelled before a new one starts. */
    var frequencyJob: Job? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.HakiAdView).apply {
            placement = getString(R.styleable.HakiAdView_placement)
            adType = AdType.entries[getInt(R.styleable.HakiAdView_adType, AdType.BANNER.ordinal)]
            getResourceId(R.styleable.HakiAdView_nativeLayout, 0).takeIf { it != 0 }?.let { nativeLayout = it }
            recycle()
        }
    }

    /** Loads the placement's ad into this view after [delayMillis]; onResult gets the session. */
    fun loadAd(placement: String? = null, delayMillis: Long = 0L, onResult: ((AdSession) -> Unit)? = null) {
        val key = placement ?: this.placement ?: return
        postDelayed({
            val request = AdRequest2().also { it.adView = this }
            AdSdkHolder.createAd(key, adType).show(context, request, object : AdListener {}) { onResult?.invoke(it) }
        }, delayMillis)
    }

    /** Shows [view] as this view's only child. */
    fun attach(view: View) {
        removeAllViews()
        (view.parent as? FrameLayout)?.removeView(view)
        addView(view)
    }
}

class NativeTitle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
class NativeBody @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
class NativeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context, attrs)
class NativeIcon @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs)
class NativeMedia @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MediaView(context, attrs)
