/*
 * Loads AppLovin native ads and builds their views. loadAd creates a loader with revenue and load
 * listeners; NativeAdLoadListener then puts the ad and loader into the session. renderView, which
 * needs that stored state, binds the ad to a layout, reports it shown once attached, and destroys
 * the ad through the loader when the view detaches.
 */
package ads

import android.app.Activity
import android.view.View
import com.example.app.R
import com.android.haki.ads.base.AdType
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import androidx.core.view.doOnAttach
import app.ads4.AdConfig
import app.fragment.AdCallback
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.fragment.NativeAd2
import app.progress.AttachStateListener
import revenue.PaidEventListener

/**
 * AppLovin native ad.
 * Uses [MaxNativeAdLoader] to load native ads from the AppLovin mediator.
 */
class NativeNetwork(adUnitId: String) : AppLovinNetworkAd(adUnitId), NativeAd2 {

    override fun loadAd(request: AdRequest2, callback: AdCallback) {
        val adSession = AdSession(this, callback)
        adSession.request = request
        val loader =
            MaxNativeAdLoader(adUnitId, AdConfig.getApplication())
        // Unlike the fullscreen formats, revenue is tracked from load time, on the loader.
        loader.setRevenueListener(PaidEventListener(adSession))
        loader.setNativeAdListener(NativeAdLoadListener(adSession, loader, callback))
        loader.loadAd()
    }

    override fun renderView(activity: Activity, session: AdSession): View {
        // Both casts throw unless a successful load has stored the loader and ad, so renderView
        // must only follow a completed, loaded session.
        val loader = session.extras["nativeAdLoader"] as MaxNativeAdLoader
        val ad = session.ad as MaxAd
        val request = session.request
        // A layout from the request's container wins; without a request, container or layout the
        // default template is used.
        val nativeLayout =
            request?.adView?.nativeLayout ?: R.layout.applovin_native_ad_default_template

        // Any custom layout must contain views with these same ids for the binder to fill them.
        val binder = MaxNativeAdViewBinder.Builder(nativeLayout)
            .setTitleTextViewId(R.id.titleTV)
            .setBodyTextViewId(R.id.bodyTV)
            .setIconImageViewId(R.id.iconIV)
            .setMediaContentViewGroupId(R.id.mediaView)
            .setOptionsContentViewGroupId(R.id.optionsViewGroup)
            .setCallToActionButtonId(R.id.callToActionButton)
            .build()

        val adView = MaxNativeAdView(binder, activity)

        // Rendering fills the bound views of adView with the loaded ad's assets.
        loader.render(adView, ad)

        // Kind 0 makes the reporter call onAdShowed when the view is attached.
        adView.doOnAttach(AdViewShowReporter(session, 0))

        // The loader lets the ad go once its view leaves the window.
        adView.addOnAttachStateChangeListener(AttachStateListener(1) { loader.destroy(ad) })
        return adView
    }

    override fun type(): AdType = AdType.NATIVE
}
