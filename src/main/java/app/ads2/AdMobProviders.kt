/*
 * Wraps AdMob banners and the app-open ad as framework ads. Banners build an AdView in loadAd,
 * keep it as the session's ad and return that same view from renderView, so loadAd must run before
 * renderView. Banner subclasses change only the type and, for the rectangle, the size. Each load
 * reports exactly once through callback.onComplete, loaded or failed.
 */
package app.ads2

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.ads4.AdConfig
import app.fragment.AdCallback
import app.fragment.AdLoadStatus
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.fragment.AppOpenAd
import app.fragment.BannerAd
import app.fragment.BannerAdaptiveAd
import app.fragment.BannerAdaptiveRectangleAd
import app.fragment.BannerCollapsibleAd
import com.android.haki.ads.base.AdType
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import revenue.PaidEventListener
import utils.ActivityUtils

/** AdMob banner. Subclasses choose the size and type. */
open class BannerProvider(adUnitId: String) : InlineAdProviderBase(adUnitId), BannerAd {
    override fun type() = AdType.BANNER

    /**
     * Only MrecBannerProvider overrides this, so the adaptive and collapsible providers load at
     * the standard banner size too.
     */
    open fun adSize() = AdSize.BANNER

    final override fun loadAd(request: AdRequest2, callback: AdCallback) {
        val session = AdSession(this, callback)
        session.request = request
        // With no activity from the view's context or from AdConfig, the load ends as
        // ACTIVITY_KILLED and no view is built.
        val activity = request.adView?.context?.let { ActivityUtils.findActivity(it) } ?: AdConfig.currentActivity()
        if (activity == null) {
            session.status = AdLoadStatus.ACTIVITY_KILLED
            callback.onComplete(session)
            return
        }
        val view = AdView(activity)
        view.adUnitId = adUnitId
        view.adSize = adSize()
        view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // renderView casts session.ad back to View, which relies on this assignment.
        session.ad = view
        // Click forwarding comes from InlineAdListener; a failure goes through loadFailed, so code
        // 3 becomes NETWORK_NO_FILL and, for example, code 2 becomes NETWORK_LOAD_FAILED.
        view.adListener = object : InlineAdListener(session) {
            override fun onAdLoaded() {
                session.loaded = true
                callback.onComplete(session)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                session.loadFailed(error)
                callback.onComplete(session)
            }
        }
        view.setOnPaidEventListener(PaidEventListener(session))
        view.loadAd(AdRequest.Builder().build())
    }

    final override fun renderView(activity: Activity, session: AdSession): View = session.ad as View
}

class AdaptiveBannerProvider(adUnitId: String) : BannerProvider(adUnitId), BannerAdaptiveAd {
    override fun type() = AdType.BANNER_ADAPTIVE
}

class MrecBannerProvider(adUnitId: String) : BannerProvider(adUnitId), BannerAdaptiveRectangleAd {
    override fun type() = AdType.BANNER_ADAPTIVE_RECTANGLE
    override fun adSize() = AdSize.MEDIUM_RECTANGLE
}

/**
 * The type is passed in, so this one class serves whichever collapsible AdType the caller picks.
 */
class CollapsibleBannerProvider(adUnitId: String, private val adType: AdType) : BannerProvider(adUnitId), BannerCollapsibleAd {
    override fun type() = adType
}

/** AdMob app-open ad. */
class AppOpenProvider(adUnitId: String) : FullscreenAdProviderBase(adUnitId), AppOpenAd {
    override fun type() = AdType.APP_OPEN

    override fun loadAd(request: AdRequest2, callback: AdCallback) {
        val session = AdSession(this, callback)
        session.request = request
        // Loading uses the application context, so no activity is needed until showContent.
        com.google.android.gms.ads.appopen.AppOpenAd.load(AdConfig.getApplication(), adUnitId, AdRequest.Builder().build(),
            object : com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: com.google.android.gms.ads.appopen.AppOpenAd) {
                    session.loaded = true
                    session.ad = ad
                    callback.onComplete(session)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    session.loadFailed(error)
                    callback.onComplete(session)
                }
            })
    }

    override fun showContent(activity: Activity, session: AdSession) {
        // Without a loaded AppOpenAd, nothing is shown and the listener gets no event.
        val ad = session.ad as? com.google.android.gms.ads.appopen.AppOpenAd ?: return
        // The callback is set before show, so the showed, dismissed and failed events reach the
        // session's listener.
        ad.fullScreenContentCallback = FullScreenCallback(session)
        ad.setOnPaidEventListener(PaidEventListener(session))
        ad.show(activity)
    }
}
