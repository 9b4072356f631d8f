/*
 * Continues a fullscreen show after the slot load finishes. It attaches the request and a listener
 * extended by SessionLambda mode 0, which wires the dismiss and show callbacks. On failure it
 * reloads after a timeout, resets timing and reports. On success it runs DelayedShow, waiting
 * first if needed so the loading dialog stays up at least 400 ms.
 */
package app.fragment

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.logging.AdLog
import app.listeners.withListeners
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ShowAfterLoadCallback(
    val slotRef: Ref.ObjectRef<AdSlot?>,
    val ad: FullscreenAdBase,
    val request: AdRequest2,
    val listener: AdListener,
    val onCompleted: (AdSession) -> Unit,
    val activity: Activity,
) : (AdSession) -> Unit {
    override fun invoke(session: AdSession) {
        AdLog.info(
            "show(): load xong, tiếp tục chờ dialog hiện đủ thời gian, slot: ${slotRef.element} -> $session",
            ad.log
        )

        session.request = request
        val combinedListener = listener.withListeners(configure = SessionLambda(activity, onCompleted, session, 0))
        session.listeners.add(combinedListener)
        val timing = ad.timing

        if (!session.loaded) {
            AdLog.error("load ad thất bại, kết thúc tiến trình $session", ad.log)
            AdLog.info("load thất bại: ${session.status}", ad.log)

            // Unlike the ad-view path, any fullscreen ad that timed out is reloaded immediately.
            if (session.status == AdLoadStatus.TIMEOUT) {
                val slot = slotRef.element as AdSlot
                ad.scheduleLoad(slot, 0.toDuration(DurationUnit.SECONDS))
            }

            timing.reset()
            onCompleted.invoke(session)
            return
        }

        val delayedShow = DelayedShow(ad, activity, session, 0)

        // đảm bảo hiện dialog ít nhất 400ms trước khi đóng
        val remainingShowTime = when {
            // A dialog shown 150 ms ago gives a 250 ms delay. At 500 ms the result is clamped to 0
            // and the show runs immediately.
            timing.dialog != null ->
                (400L - timing.startMark.elapsedNow().inWholeMilliseconds).coerceAtLeast(0L)
            else -> 0L
        }

        when {
            // A delayed show is posted to the main looper, while a zero delay runs on the current
            // thread.
            remainingShowTime > 0L -> Handler(Looper.getMainLooper())
                .postDelayed(delayedShow, remainingShowTime)
            else -> delayedShow()
        }
    }
}
