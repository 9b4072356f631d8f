/*
 * Shows an inline ad by first checking the request's view and the host activity, then loading
 * through a slot whose callback gets the request, view, listener, activity and slot reference.
 * Subclasses supply only renderView, which turns a loaded session into the View.
 */
package adkit

import android.app.Activity
import android.content.Context
import android.view.View
import app.ads4.AdConfig
import app.fragment.AdListener
import app.fragment.AdLoadStatus
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.fragment.AdSlot
import app.fragment.AdViewLoadCallback
import app.fragment.InlineAd
import app.fragment.SlotAdBase
import app.logging.Logger
import timber.log.Timber
import utils.ActivityUtils
import kotlin.jvm.internal.Ref

/**
 * An inline network ad (banner, native): show loads it (or takes the preloaded one) and puts the
 * rendered view into the request's HakiAdView.
 */
abstract class AdUnitBase(adUnitId: String) : SlotAdBase(adUnitId), InlineAd {
    final override val log: Timber.Tree by Logger("HakiInlineBase")

    abstract fun renderView(activity: Activity, session: AdSession): View

    override fun show(context: Context?, request: AdRequest2, listener: AdListener, onCompleted: (AdSession) -> Unit) {
        val adView = request.adView
        // The context's own activity is used first; AdConfig's current activity is the fallback
        // only when the context is null or has no activity.
        val activity = context?.let { ActivityUtils.findActivity(it) } ?: AdConfig.currentActivity()
        // A missing view or an unusable activity ends the show at once, but onCompleted still gets
        // a session marked ACTIVITY_KILLED, so the caller always hears back.
        if (adView == null || activity == null || !ActivityUtils.isUsable(activity)) {
            onCompleted(AdSession(this).also { it.status = AdLoadStatus.ACTIVITY_KILLED; it.request = request })
            return
        }
        val slotRef = Ref.ObjectRef<AdSlot?>()
        // A current slot is reused only while isValid() holds; otherwise a fresh AdSlot is built
        // for this request.
        slotRef.element = currentSlot()?.takeIf { it.isValid() } ?: AdSlot(this, request)
        slotRef.element!!.load(request.placement, AdViewLoadCallback(this, request, adView, listener, onCompleted, activity, slotRef))
    }
}
