package app.fragment

import android.app.Activity
import app.logging.AdLog
import app.session.SessionViewAction
import ads.ViewClickListener
import app.utils.AdUtils
import app.utils.whenLaidOut
import com.android.haki.ads.base.HakiAdView
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AdViewLoadCallback(
    val ad: AdBase,
    val request: AdRequest2,
    val adView: HakiAdView,
    val listener: AdListener,
    val callback: (AdSession) -> Unit,
    val activity: Activity,
    val slotRef: Ref.ObjectRef<AdSlot?>,
) : (AdSession) -> Unit {
    override fun invoke(session: AdSession) {
        AdLog.warn("Ad đã load xong", ad.log)

        session.request = request
        session.adView = adView

        AdUtils.attach(session.listeners, listener)

        // load thất bại
        if (!session.loaded) {
            // Only native ads reload at once after a timeout; other types just report the failure.
            if (session.status == AdStatus.TIMEOUT && ad.type().isNative) {
                val slot = slotRef.element as AdSlot
                ad.scheduleLoad(slot, 0.toDuration(DurationUnit.SECONDS))
            }

            AdLog.error("load ad thất bại, kết thúc tiến trình $session", ad.log)
            AdLog.info("load thất bại: ${session.status}", ad.log)
            callback.invoke(session)
            return
        }

        // From here on the load succeeded, so the view is inflated for this session.
        val adViewContainer = ad.inflate(activity, session)

        adViewContainer.whenLaidOut {
            // Yêu cầu layout lại root view
            adViewContainer.rootView?.requestLayout()
        }

        val clickListenerImp = ViewClickListener(1, SessionViewAction(session, 1))
        adViewContainer.addOnAttachStateChangeListener(clickListenerImp)

        val slot = slotRef.element as AdSlot
        // Native ads queue their next load 15 s ahead, and the job is handed to a callback that
        // runs once the container is laid out.
        if (ad.type().isNative) {
            val loadJob = ad.scheduleLoad(slot, 15.toDuration(DurationUnit.SECONDS))
            adViewContainer.whenLaidOut(JobViewCallback(loadJob, 0))
        }

        adView.attach(adViewContainer)

        // Set only after the view is attached. A failed load returns earlier with shown left
        // unset.
        session.shown = true

        AdLog.warn("AdView đã được inflate và hiển thị lên UI $adViewContainer", ad.log)

        callback.invoke(session)
    }
}
