/*
 * Finishes an ad-view load: it binds request, view and listener onto the returned session, then
 * either reports failure or renders and attaches the ad. For native ads the shared slot reference
 * is reused to queue the next load. The callback is invoked exactly once on either path.
 */
package app.fragment

import android.app.Activity
import adkit.AdUnitBase
import androidx.core.view.doOnLayout
import app.logging.AdLog
import ads.AdViewShowReporter
import app.progress.AttachStateListener
import com.android.haki.ads.base.HakiAdView
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AdViewLoadCallback(
    val ad: AdUnitBase,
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

        session.listeners.add(listener)

        // load thất bại
        if (!session.loaded) {
            // Only a native ad that timed out is reloaded immediately. Other failures are reported
            // without rescheduling.
            if (session.status == AdLoadStatus.TIMEOUT && ad.type().isNative) {
                val slot = slotRef.element as AdSlot
                ad.scheduleLoad(slot, 0.toDuration(DurationUnit.SECONDS))
            }

            AdLog.error("load ad thất bại, kết thúc tiến trình $session", ad.log)
            AdLog.info("load thất bại: ${session.status}", ad.log)
            callback.invoke(session)
            return
        }

        val adViewContainer = ad.renderView(activity, session)

        // doOnLayout fires once, after the container's first layout.
        adViewContainer.doOnLayout {
            // Yêu cầu layout lại root view
            adViewContainer.rootView?.requestLayout()
        }

        // Reports the ad as hidden once its view leaves the window.
        adViewContainer.addOnAttachStateChangeListener(AttachStateListener(1, AdViewShowReporter(session, 1)))

        val slot = slotRef.element as AdSlot
        // Native ads queue their next load 15 s ahead.
        if (ad.type().isNative) {
            ad.scheduleLoad(slot, 15.toDuration(DurationUnit.SECONDS))
        }

        // The rendered container goes into adView before the session is marked shown.
        adView.attach(adViewContainer)

        session.shown = true

        AdLog.warn("AdView đã được inflate và hiển thị lên UI $adViewContainer", ad.log)

        // On success the callback fires only after attach and the shown flag.
        callback.invoke(session)
    }
}
