package app.ads2

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import app.ads4.AdConfig
import app.fragment.AdCallback
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.fragment.NativeAd2
import app.progress.AttachStateListener
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.NativeBody
import com.android.haki.ads.base.NativeButton
import com.android.haki.ads.base.NativeIcon
import com.android.haki.ads.base.NativeMedia
import com.android.haki.ads.base.NativeTitle
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * NativeAd AdMob 브리지.
 */
class NativeAdProvider(adUnitId: String) : NativeAdProviderBase(adUnitId), NativeAd2 {

    override fun type() = AdType.NATIVE

    override fun load(request: AdRequest2, callback: AdCallback) {
        val s = AdSession(this, callback)
        s.request = request
        // The loaded listener (kind 0) and the failure listener share one session and callback, so
        // either outcome reports through the same callback.
        AdLoader.Builder(AdConfig.application(), adUnitId)
            .withNativeAdOptions(request.nativeAdOptions)
            .forNativeAd(TaskDispatcher(0, s, callback))
            .withAdListener(NativeLoadFailedListener(s, callback))
            .build().loadAd(AdRequest.Builder().build())
    }

    override fun inflateView(activity: Activity, session: AdSession): View {
        // Throws ClassCastException unless the session holds a NativeAd, so call this only after a
        // successful load.
        val ad = session.ad as NativeAd
        val req = session.request
        // Falls back to the bundled template when the request or its view gives no layout.
        val layout = req?.adView?.getNativeLayout() ?: R.layout.ads_mod_native_custom_template
        // Inflated without a parent, so the root's layout params are not applied.
        val adView = LayoutInflater.from(activity).inflate(layout, null) as NativeAdView

        adView.headlineView = adView.findViewById<NativeTitle>(R.id.ad_headline)?.apply {
            text = ad.headline
        }
        adView.bodyView = adView.findViewById<NativeBody>(R.id.ad_body)?.apply {
            // INVISIBLE rather than GONE keeps the body's space when the text is empty.
            visibility = if (ad.body.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            text = ad.body
        }
        // Call-to-action is the only required view. A layout without it throws.
        adView.callToActionView = (adView.findViewById<NativeButton>(R.id.ad_call_to_action)
            ?: throw Exception("R.id.ad_call_to_action not found")).apply {
            if (ad.callToAction == null) visibility = View.INVISIBLE else {
                visibility = View.VISIBLE
                text = ad.callToAction
            }
        }

        adView.iconView = adView.findViewById<NativeIcon>(R.id.ad_app_icon)?.apply {
            // Without an ad icon, a bundled placeholder drawable is loaded into the view.
            if (ad.icon == null) {
                val context = activity.applicationContext
                com.bumptech.glide.b_2.b(context).c(context).c(R.drawable.ads_mod_ic_android).z(this)
            } else {
                setImageDrawable(ad.icon?.drawable)
            }
        }

        adView.mediaView = adView.findViewById<NativeMedia>(R.id.ad_media)?.apply {
            // Media content is assigned only when the ad has some.
            ad.mediaContent?.let { mediaContent = it }
        }

        // The ad is set after every asset view is assigned, so the views are registered with it.
        adView.nativeAd = ad

        val dispatch = DispatchLambda(0, this, ad)
        adView.addOnAttachStateChangeListener(AttachStateListener(1, dispatch))
        return adView
    }
}
