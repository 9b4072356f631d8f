/*
 * Loads AdMob native ads into an AdSession and renders a loaded ad into an inflated NativeAdView.
 * loadAd creates the session, keeps the request on it and builds an AdLoader that uses the
 * request's native options. renderView must follow a successful load, because it reads the ad back
 * from that session and uses the request's layout when one is given. The rendered view registers
 * an attach-state listener that calls destroyAd, which reports a failing destroy to a debug Toast,
 * Crashlytics, Timber and the analytics listeners.
 */
package app.ads2

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import analytics.AnalyticsLogger
import app.ads.AdSdkHolder
import app.ads4.AdConfig
import android.widget.Toast
import com.bumptech.glide.Glide
import com.example.app.R
import com.google.firebase.Firebase
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.crashlytics.crashlytics
import timber.log.Timber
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
class NativeAdProvider(adUnitId: String) : InlineAdProviderBase(adUnitId), NativeAd2 {

    override fun type() = AdType.NATIVE

    override fun loadAd(request: AdRequest2, callback: AdCallback) {
        val session = AdSession(this, callback)
        session.request = request
        // The loaded listener and the failure listener share one session and callback, so
        // either outcome reports through the same callback.
        AdLoader.Builder(AdConfig.getApplication(), adUnitId)
            .withNativeAdOptions(request.nativeAdOptions)
            .forNativeAd(NativeAdLoadedListener(session, callback))
            .withAdListener(NativeLoadFailedListener(session, callback))
            .build().loadAd(AdRequest.Builder().build())
    }

    override fun renderView(activity: Activity, session: AdSession): View {
        // This is a hard cast, so a null or non-native session.ad throws here and rendering before
        // a successful load fails.
        val ad = session.ad as NativeAd
        val req = session.request
        // Without a request, an adView or a nativeLayout, the bundled custom template is inflated
        // instead.
        val layout = req?.adView?.nativeLayout ?: R.layout.ads_mod_native_custom_template
        // The layout is inflated without a parent, and its root must be a NativeAdView or this
        // cast throws.
        val adView = LayoutInflater.from(activity).inflate(layout, null) as NativeAdView

        adView.headlineView = adView.findViewById<NativeTitle>(R.id.ad_headline)?.apply {
            text = ad.headline
        }
        adView.bodyView = adView.findViewById<NativeBody>(R.id.ad_body)?.apply {
            // INVISIBLE rather than GONE keeps the body's space in the layout when the ad has no
            // body text.
            visibility = if (ad.body.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            text = ad.body
        }
        // Unlike the other asset views, the call-to-action view is required, so a layout without
        // it throws instead of rendering.
        adView.callToActionView = (adView.findViewById<NativeButton>(R.id.ad_call_to_action)
            ?: throw Exception("R.id.ad_call_to_action not found")).apply {
            if (ad.callToAction == null) visibility = View.INVISIBLE else {
                visibility = View.VISIBLE
                text = ad.callToAction
            }
        }

        adView.iconView = adView.findViewById<NativeIcon>(R.id.ad_app_icon)?.apply {
            // An ad without an icon gets a bundled placeholder, loaded by Glide with the
            // application context rather than the activity.
            if (ad.icon == null) {
                val context = activity.applicationContext
                Glide.with(context).load(R.drawable.ads_mod_ic_android).into(this)
            } else {
                setImageDrawable(ad.icon?.drawable)
            }
        }

        adView.mediaView = adView.findViewById<NativeMedia>(R.id.ad_media)?.apply {
            ad.mediaContent?.let { mediaContent = it }
        }

        // The ad is set after every asset view is assigned, so the NativeAdView registers the
        // filled views with this ad.
        adView.nativeAd = ad

        // Destroy is tied to this view's attach-state listener, so once that listener fires the
        // session's ad can no longer be used for another render.
        adView.addOnAttachStateChangeListener(AttachStateListener(1) { destroyAd(ad) })
        return adView
    }

    /**
     * Destroys the ad once its view leaves the window. A failing destroy is reported and
     * swallowed, never rethrown, so the caller goes on as if cleanup had worked.
     */
    private fun destroyAd(nativeAd: NativeAd) {
        try {
            nativeAd.destroy()
        } catch (t: Throwable) {
            // Toast only in debug mode
            if (AdSdkHolder.isDebugMode) {
                Toast.makeText(AdConfig.getAppContext(), t.message, Toast.LENGTH_SHORT).show()
            }
            // The report text names this provider. The fresh ParametersBuilder bundle is formatted
            // once and sent to Crashlytics and Timber. After that the exception is recorded and
            // each analytics listener is notified with the message, the throwable and the bundle.
            val message = "runFaulty $this"
            val bundle = ParametersBuilder().bundle
            val formatted = AnalyticsLogger.bundleToString(bundle, message)
            Firebase.crashlytics.log(formatted)
            Timber.v(formatted)
            Timber.e(t, message)
            Firebase.crashlytics.recordException(t)
            for (listener in AnalyticsLogger.listeners) {
                listener.onLogged(message, t, bundle)
            }
        }
    }
}
