package ads2

import android.content.Context
import mediation.ShowCallback
import app.adlisteners.AdListeners
import app.adlog.AdLog
import app.adlog.TimberDelegate
import app.fragment.AdListener
import app.fragment.AdLoadStatus
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.analytics2.AnalyticsTracker
import app.placement.PlacementConfig
import com.android.haki.ads.base.AdType
import timber.log.Timber

/**
 * Throttles fullscreen loads by time since the last show. Inline and other types go straight to
 * the next interceptor, each with its own callback.
 */
class FrequencyInterceptor(config: PlacementConfig, next: TestAdInterceptor) : BaseAdInterceptor(config, next) {

    override val log: Timber.Tree by TimberDelegate("AdFrequencyInterceptor")

    override fun loadAd(
        context: Context?,
        request: AdRequest2,
        listener: AdListener,
        onCompleted: (AdSession) -> Unit
    ) {
        when {
            adRef.type().isFullscreen -> {
                // Example: frequency 30000 and a show 12000 ms ago give timePassed 12000 < 30000,
                // so the interstitial is skipped.
                var frequency: Long = config.frequency.value
                // A negative placement frequency falls back to the remote interval
                if (frequency < 0L) {
                    frequency = AnalyticsTracker.adIntervalRemote
                }

                val timePassed = System.currentTimeMillis() - lastShownTime
                AdLog.debug("tính thời gian đã trôi qua từ lần hiển thị cuối cùng: $timePassed", log)

                // Only interstitials are throttled. Other fullscreen types always load, but with
                // the wrapped listener.
                if (adRef.type() == AdType.INTERSTITIAL && timePassed < frequency) {

                    AdLog.info("Không hiện interstitial vì chưa đủ thời gian frequency cho phép", log)
                    // The session completes at once with SHOW_IGNORED_BY_STRATEGY, so the caller
                    // still gets a result without a load.
                    val ad = AdSession(adRef).apply {
                        this.status = AdLoadStatus.SHOW_IGNORED_BY_STRATEGY
                        this.request = request
                    }

                    onCompleted.invoke(ad)
                } else {
                    super.loadAd(
                        context,
                        request,
                        AdListeners.combine(listener, emptyArray<AdListener>(), FrequencyListenerCallback(this, 0)),
                        onCompleted
                    )
                }
            }
            adRef.type().isInline -> {
                super.loadAd(context, request, listener, ShowCallback(onCompleted, this, request, context, listener))
            }
            else -> {
                super.loadAd(context, request, listener, onCompleted)
            }
        }
    }

    companion object {
        /**
         * Shared by all instances and volatile for cross-thread reads. With 0, timePassed equals
         * the current epoch time, so the first interstitial passes any normal frequency.
         */
        @JvmField
        @Volatile
        var lastShownTime: Long = 0
    }
}
