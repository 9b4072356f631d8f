/*
 * Turns ad lifecycle callbacks into analytics events through the owning AdTrackingInterceptor's
 * sendEvent. Showing records a monotonic time mark, which dismissal uses to send how long the ad
 * was on screen. Session updates are stored on the interceptor so later events carry that
 * session's error and revenue.
 */
package ads2

import analytics.AnalyticsLogger
import app.ads4.AdConfig
import java.util.concurrent.TimeUnit
import app.fragment.AdListener
import app.fragment.AdSession
import kotlin.time.TimeSource

class AdTrackingListener(val tracker: AdTrackingInterceptor) : AdListener {
    /**
     * Null until onAdShowed, so a dismissal with no earlier show sends no duration event.
     */
    var showTime: TimeSource.Monotonic.ValueTimeMark? = null


    override fun onAdShowed(session: AdSession) {
        showTime = TimeSource.Monotonic.markNow()
        tracker.sendEvent("hk_ad_show")
        if (tracker.ad.type().isFullscreen) {
            AnalyticsLogger.logScreenView("${tracker.placement.id}_AD")
        }
    }

    override fun onAdClicked(session: AdSession) {
        tracker.sendEvent("hk_ad_click")
        AnalyticsLogger.logScreenView("${tracker.placement.id}_ADC")
    }

    override fun onAdDismissed(session: AdSession) {
        tracker.sendEvent("hk_ad_dismiss")
        showTime?.let {
            tracker.sendEvent("hk_ad_duration", AdDurationParams(it.elapsedNow()))
        }
    }

    override fun onAdShowFailed(session: AdSession) {
        tracker.sendEvent("hk_ad_show_failed")
    }

    override fun onSessionUpdated(session: AdSession) {
        tracker.lastSession = session
    }

    override fun onAdPaid(session: AdSession) {
        if (!tracker.isEmptyAd())
            tracker.sendEvent(tracker.ad.type().toString() + "_impression")
        tracker.adTimer.schedule(0L)
        // ad_impression_N marks an impression on day N after install, for the days of this list.
        val installed = AdConfig.getAppContext().run { packageManager.getPackageInfo(packageName, 0).firstInstallTime }
        // Elapsed time is truncated to whole days: 36 hours after install gives day 1, 47 hours
        // also gives day 1.
        val day = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - installed).toInt()
        // Days not in the list, such as 2 or 31, send no day event.
        if (day in listOf(0, 1, 3, 7, 14, 30, 60, 90)) {
            tracker.sendEvent("ad_impression_$day")
        }
    }

    override fun onAdRewarded(session: AdSession) {
        tracker.sendEvent("hk_ad_rewarded")
    }

}
