/*
 * Applies a time-based frequency rule before handing shows to the base interceptor, built with a
 * TestAdInterceptor as next. An interstitial requested sooner than frequency() after the shared
 * lastShownTime is not shown. The caller instead gets a session marked SHOW_IGNORED_BY_STRATEGY at
 * once. Other fullscreen ads go through with the listener extended by InterstitialTimeAction,
 * inline ads with completion wrapped in InlineShowCallback, and all other types unchanged.
 */
package ads2

import android.content.Context
import app.listeners.withListeners
import app.logging.AdLog
import app.logging.Logger
import app.fragment.AdListener
import app.fragment.AdLoadStatus
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.analytics2.AnalyticsTracker
import app.placement.AdPlacementInfo
import com.android.haki.ads.base.AdType
import timber.log.Timber

class FrequencyInterceptor(placement: AdPlacementInfo, next: TestAdInterceptor) : BaseAdInterceptor(placement, next) {

    override val log: Timber.Tree by Logger("AdFrequencyInterceptor")

    override fun show(
        context: Context?,
        request: AdRequest2,
        listener: AdListener,
        onCompleted: (AdSession) -> Unit
    ) {
        when {
            ad.type().isFullscreen -> {
                val frequency = frequency()

                val timePassed = System.currentTimeMillis() - lastShownTime
                AdLog.debug("tính thời gian đã trôi qua từ lần hiển thị cuối cùng: $timePassed", log)

                // Only INTERSTITIAL is capped; other fullscreen types take the else path. Example:
                // with a frequency of 30000 ms and a last show 20000 ms ago, 20000 < 30000, so the
                // show is ignored.
                if (ad.type() == AdType.INTERSTITIAL && timePassed < frequency) {

                    AdLog.info("Không hiện interstitial vì chưa đủ thời gian frequency cho phép", log)
                    val session = AdSession(ad).apply {
                        this.status = AdLoadStatus.SHOW_IGNORED_BY_STRATEGY
                        this.request = request
                    }

                    onCompleted.invoke(session)
                } else {
                    super.show(
                        context,
                        request,
                        listener.withListeners(configure = InterstitialTimeAction(this, 0)),
                        onCompleted
                    )
                }
            }
            ad.type().isInline -> {
                super.show(context, request, listener, InlineShowCallback(onCompleted, this, request, context, listener))
            }
            else -> {
                super.show(context, request, listener, onCompleted)
            }
        }
    }

    /** The placement's frequency in ms: the cap between interstitials and the refresh interval of inline ads. */
    fun frequency(): Long {
        var frequency: Long = placement.frequency.value
        // A negative placement frequency falls back to the remote interval
        if (frequency < 0L) {
            frequency = AnalyticsTracker.adIntervalRemote
        }
        return frequency
    }

    companion object {
        @JvmField
        @Volatile
        var lastShownTime: Long = 0
    }
}
