package app.analytics

import app.ads.AdsApplication
import analytics.AnalyticsLogger
import app.lifecycle.AdListener
import app.lifecycle.PluginLifecycle
import app.fragment.AdSession
import model.AdmobAdInfo
import model.AppLovinAdInfo
import placement.AdPlacementInfo

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.l

import com.android.haki.sdk.appmetrica.AppmetricaInitializer
import com.applovin.sdk.AppLovinSdk
import com.google.firebase.analytics.ParametersBuilder

import io.appmetrica.analytics.AppMetrica

/**
 * Listener whose only real work is trackAdRevenue. All lifecycle and session callbacks are empty
 * or defer to the AdListener defaults.
 */
class AppMetricaRevenueTracker(
    private val appmetricaInitializer: AppmetricaInitializer,
    private val context: Context,
) : AdListener {
    override fun onAppCreated(application: Application) {
    }

    override fun onActivityPreCreated(activity: Activity?, savedInstanceState: Bundle?) {
        super.onActivityPreCreated(activity, savedInstanceState)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPostCreated(activity: Activity?, savedInstanceState: Bundle?) {
        super.onActivityPostCreated(activity, savedInstanceState)
    }

    override fun onActivityPreStarted(activity: Activity?) {
        super.onActivityPreStarted(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPostStarted(activity: Activity?) {
        super.onActivityPostStarted(activity)
    }

    override fun onActivityPreResumed(activity: Activity?) {
         super.onActivityPreResumed(activity)
     }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPostResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity?, p1: Bundle?) {
        super.onActivitySaveInstanceState(activity, p1)
    }

    override fun onActivityPreSaveInstanceState(activity: Activity?, p1: Bundle?) {
        super.onActivityPreSaveInstanceState(activity, p1)
    }

    override fun onActivityPostSaveInstanceState(activity: Activity?, p1: Bundle?) {
        super.onActivityPostSaveInstanceState(activity, p1)
    }

    override fun onActivityPrePaused(activity: Activity?) {
        super.onActivityPrePaused(activity)
    }

    override fun onActivityPaused(activity: Activity?) {
        super.onActivityPaused( activity)
    }

    override fun onActivityPostPaused(activity: Activity?) {
        super.onActivityPostPaused(activity)
    }

    override fun onActivityPreStopped(activity: Activity?) {
        super.onActivityPreStopped(activity)
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityPostStopped(activity: Activity?) {
        super.onActivityPostStopped(activity)
    }

    override fun onActivityPreDestroyed(activity: Activity?) {
        super.onActivityPreDestroyed( activity)
    }

    override fun onActivityDestroyed(activity: Activity?) {
        super.onActivityDestroyed( activity)
    }

    override fun onActivityPostDestroyed(activity: Activity?) {
        super.onActivityPostDestroyed( activity)
    }

    override fun onSessionStarted(session: AdSession?) {
        super.onSessionStarted( session)
    }

    override fun onSessionResumed(placement: AdPlacementInfo?, session: AdSession) {
    }

    override fun onSessionUpdated(placement: AdPlacementInfo?, session: AdSession) {
    }

    override fun onSessionSaved(session: AdSession?) {
        super.onSessionSaved(session)
    }

    override fun onSessionEvent(app: AdsApplication?, lifecycle: PluginLifecycle?) {
        super.onSessionEvent(app, lifecycle)
    }

    override fun onSessionPaused(placement: AdPlacementInfo?, session: AdSession) {}

    override fun onSessionStopped(placement: AdPlacementInfo?, session: AdSession) {
    }

    override fun onSessionAttached(placement: AdPlacementInfo?, session: AdSession) {}

    override fun onSessionDetached(placement: AdPlacementInfo?, session: AdSession) {
    }

    override fun onSessionFinished(session: AdSession?) {
        super.onSessionFinished( session)
    }

    override fun onSessionClosed(session: AdSession?) {
        super.onSessionClosed(session)
    }

    override fun onSessionFailed(
        message: String?,
        exception: Exception?,
        session: Bundle?
    ) {
        super.onSessionFailed(message, exception, session)
    }

    override fun onSessionError(
        message: String?,
        throwable: Throwable?,
        session: Bundle?
    ) {}

    override fun onSessionCleared(session: AdSession) {
    }

    override fun onLifecycleBound(owner: LifecycleOwner?, lifecycle: l?) {}

    override fun onActivityBound(activity: Activity?, lifecycle: l?) {
        super.onActivityBound(activity,lifecycle)
    }

    /**
     * Reports one impression's revenue to AppMetrica, then logs "ad_impression_appmetrica" with
     * the same currency and value. A session without adInfo is logged as an error and nothing is
     * sent, not even the event.
     */
    override fun trackAdRevenue(session: AdSession) {
        val adInfo = session.adInfo
        if (adInfo == null) {
            appmetricaInitializer.a().e("Doanh thu quảng cáo null, không thể gửi dữ liệu")
            return
        }

        // Only AdmobAdInfo and AppLovinAdInfo get an AppMetrica report. Any other adInfo type
        // skips it but still reaches the event below.
        when (adInfo) {
            is AdmobAdInfo -> {
                val admobAdInfo = adInfo as AdmobAdInfo
                appmetricaInitializer.a().i("Gửi doanh thu Admob: " + admobAdInfo.value() + " " + admobAdInfo.currency())
                // Admob revenue is paired with the session's extra.
                AppMetrica.reportExternalAdRevenue(admobAdInfo.adRevenue, session.extra)
            }

            is AppLovinAdInfo -> {
                val appLovinAdInfo = adInfo as AppLovinAdInfo
                appmetricaInitializer.a().i("Gửi doanh thu Applovin: " + appLovinAdInfo.value() + " " + appLovinAdInfo.currency())
                // AppLovin revenue is paired with the AppLovin SDK instance for the constructor
                // context, not with session data.
                AppMetrica.reportExternalAdRevenue(
                    appLovinAdInfo.adRevenue,
                    AppLovinSdk.getInstance(context)
                )
            }
        }
        // This runs after either branch, so the event carries currency and value whichever network
        // reported.
        val builder = ParametersBuilder()
        builder.param("currency", adInfo.currency())
        builder.param("value", adInfo.value())
        AnalyticsLogger.logEvent("ad_impression_appmetrica", null, builder.bundle)
    }
}
