package ads2

import analytics.AnalyticsLogger
import app.fragment.AdListener
import app.fragment.AdSession
import kotlin.time.TimeSource

class AdTrackingListener(val tracker: AdTrackingInterceptor) : AdListener {
    /**
     * Null until onAdShowed, so a dismiss without a prior show sends no duration event.
     */
    var showTime: TimeSource.Monotonic.ValueTimeMark? = null


    override fun onAdShowed(session: AdSession) {
        showTime = TimeSource.Monotonic.markNow()
        tracker.sendEvent("hk_ad_show")
        if (tracker.ad.type().isFullscreen) {
            AnalyticsLogger.logScreenView(6, "${tracker.placement.id}_AD", null)
        }
    }

    override fun onAdClicked(session: AdSession) {
        tracker.sendEvent("hk_ad_click")
        AnalyticsLogger.logScreenView(6, "${tracker.placement.id}_ADC", null)
    }

    override fun onAdDismissed(session: AdSession) {
        tracker.sendEvent("hk_ad_dismiss")
        showTime?.let {
            tracker.sendEvent("hk_ad_duration", AdDurationParams(it.elapsedNow()))
        }
    }

    /**
     * A failed show is reported under the same event name as a successful one.
     */
    override fun onAdShowFailed(session: AdSession) {
        tracker.sendEvent("hk_ad_show")
    }

    override fun onSessionUpdated(session: AdSession) {
        tracker.currentAd = session
    }

    override fun onAdPaid(session: AdSession) {
        // The type-named impression event is skipped for empty ads.
        if (!tracker.isEmptyAd())
            tracker.sendEvent(tracker.ad.type().toString() + "_impression")
        tracker.adTimer.schedule(0L)
        // Every paid impression sends all eight ad_impression_N events at once.
        listOf(0, 1, 3, 7, 14, 30, 60, 90).forEach {
            tracker.sendEvent("ad_impression_$it")
        }
    }

    override fun onAdRewarded(session: AdSession) {
        tracker.sendEvent("hk_ad_rewarded")
    }

}
