/*
 * Loads AppLovin banners as views. loadAd resolves an activity, builds the MaxAdView through the
 * overridable createAdView, stores it in the session and starts loading with BannerAdListener and
 * PaidEventListener attached. renderView later returns that same stored view, so loadAd must have
 * run for the session first.
 */
package ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.example.app.R
import com.android.haki.ads.base.AdType
import com.applovin.mediation.ads.MaxAdView
import app.fragment.AdCallback
import app.fragment.AdLoadStatus
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.fragment.BannerAd
import androidx.core.view.doOnAttach
import app.ads4.AdConfig
import revenue.PaidEventListener
import utils.ActivityUtils

// ── Banner Ad ────────────────────────────────────────────────────────────────

/**
 * AppLovin banner ad.
 * Subclasses can override [createAdView] to change how the banner view is created.
 */
internal open class BannerNetwork(adUnitId: String) :
    AppLovinNetworkAd(adUnitId), BannerAd {

    final override fun loadAd(request: AdRequest2, callback: AdCallback) {
        val session = AdSession(this, callback)
        session.request = request
        val container = request.adView
        // The activity comes from the request's container context, unwrapped by
        // ActivityUtils.findActivity; if there is no container or no activity behind it,
        // AdConfig.currentActivity() is used instead.
        val activity =
            container?.context?.let { ActivityUtils.findActivity(it) }
                ?: AdConfig.currentActivity()
        // With no activity at all, no view is created and the callback completes at once with
        // ACTIVITY_KILLED.
        if (activity == null) {
            session.status = AdLoadStatus.ACTIVITY_KILLED
            callback.onComplete(session)
            return
        }

        val adView = createAdView(activity)
        // The view is stored before loading so renderView can hand it back.
        session.ad = adView

        // doOnAttach runs the block once, straight away if the view is already attached, otherwise
        // on its next attach, and completes the callback with the session.
        adView.doOnAttach { callback.onComplete(session) }

        adView.setListener(BannerAdListener(session, callback))
        adView.setRevenueListener(PaidEventListener(session))
        adView.loadAd()
    }

    final override fun renderView(activity: Activity, session: AdSession): View {
        // This cast throws if session.ad is not the View stored by loadAd.
        return session.ad as View
    }

    /**
     * Create the [MaxAdView]. Override this in subclasses to change banner configuration.
     */
    open fun createAdView(activity: Activity): MaxAdView {
        // The view is created on the activity, not the application context.
        val adView = MaxAdView(adUnitId, activity)
        // Set default height from dimens
        val height = adView.resources.getDimensionPixelSize(R.dimen.dp_50)
        // Width fills the parent; height is the pixel size of the dp_50 dimension resource.
        adView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            height
        )
        return adView
    }

    override fun type(): AdType = AdType.BANNER
}
