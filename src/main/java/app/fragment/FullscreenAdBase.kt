/*
 * Gates and starts a fullscreen ad show. show resolves an activity and rejects the request if the
 * activity is unusable, if any fullscreen ad is showing, or if this ad already has a loading
 * dialog pending. Each rejection is reported through onCompleted with a fresh session carrying a
 * status. Otherwise it reuses the preloaded slot when valid, or builds one for this request,
 * optionally shows a loading dialog, restarts the timing mark and loads the slot.
 * ShowAfterLoadCallback then continues the flow using the same timing and slot reference.
 */
package app.fragment

import android.app.Activity
import android.content.Context
import android.widget.Toast
import analytics.AnalyticsLogger
import app.ads.AdSdkHolder
import app.ads4.AdConfig
import app.logging.AdLog
import app.logging.Logger
import app.timing.Timing
import app.ui.LoadingDialog
import com.google.firebase.Firebase
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.crashlytics.crashlytics
import utils.ActivityUtils
import timber.log.Timber
import kotlin.jvm.internal.Ref
import kotlin.time.TimeSource

abstract class FullscreenAdBase(unitId: String) : SlotAdBase(unitId), FullscreenAd {

    companion object {
        /**
         * Lives in the companion, so one flag is shared by every fullscreen ad subclass.
         * SessionLambda sets it when an ad is shown.
         */
        val showingFlag = ShowingFlag()
    }

    final override val log: Timber.Tree by Logger("HakiFullscreenBase")

    /** Theo dõi quá trình sử dụng của ad */
    val timing = Timing(1).apply { startMark = TimeSource.Monotonic.markNow() }

    abstract fun showContent(activity: Activity, session: AdSession)

    final override fun show(
        context: Context?,
        request: AdRequest2,
        listener: AdListener,
        onCompleted: (AdSession) -> Unit
    ) {
        // A null context, or one with no activity behind it, falls back to
        // AdConfig.currentActivity().
        val activity = context?.let { ActivityUtils.findActivity(it) } ?: AdConfig.currentActivity()
        AdLog.debug("show activity: $activity, request: $request, listener: $listener", log)

        // Checks run in order: activity first, then the global showing flag, then this instance's
        // pending dialog.
        when {
            activity == null || !ActivityUtils.isUsable(activity) -> {
                AdLog.info("activity đã bị huỷ,  không xử lí lần request này: $activity", log)
                onCompleted.invoke(AdSession(this).also {
                    it.status = AdLoadStatus.ACTIVITY_KILLED
                    it.request = request
                })
            }
            showingFlag.get() -> {
                AdLog.warn("đang có 1 ad khác đang show, không xử lí lần request này", log)
                onCompleted.invoke(AdSession(this).also {
                    it.status = AdLoadStatus.SHOW_IGNORED_BY_OTHER
                    it.request = request
                })
            }
            // Only WithLoadingDialog requests leave a non-null dialog here, so NoLoadingDialog
            // requests never block a second show of the same ad.
            timing.dialog != null -> {
                AdLog.warn("đang có 1 ad khác chuẩn bị show, không xử lí lần request này", log)
                onCompleted.invoke(AdSession(this).also {
                    it.status = AdLoadStatus.SHOW_IGNORED_BY_OTHER
                    it.request = request
                })
            }
            else -> {
                val slotRef = Ref.ObjectRef<AdSlot?>()
                val currSlot = currentSlot()
                slotRef.element = currSlot

                // A missing or invalid preloaded slot is replaced by a new AdSlot bound to this
                // request.
                if (currSlot == null || !currSlot.isValid()) {
                    AdLog.info(
                        "show(): slot load sẵn không hợp lệ, load ad mới. slot không hợp lệ: (${slotRef.element})",
                        log
                    )
                    slotRef.element = AdSlot(this, request)
                }

                val dialog = when (request.type) {
                    WithLoadingDialog -> LoadingDialog(activity)
                    NoLoadingDialog -> null
                }
                // Set even when null, which replaces any dialog stored earlier.
                timing.dialog = dialog

                if (dialog != null) {
                    // If the dialog fails to show, the error is logged and reported, but the show
                    // continues with the dialog still stored in timing.
                    try {
                        dialog.show()
                    } catch (e: Throwable) {
                        // Ghi nhận lỗi khi hiện dialog
                        if (AdSdkHolder.isDebugMode) {
                            Toast.makeText(AdConfig.getAppContext(), e.message, Toast.LENGTH_SHORT).show()
                        }
                        val message = "runFaulty $timing"
                        val bundle = ParametersBuilder().bundle
                        val formatted = AnalyticsLogger.bundleToString(bundle, message)
                        Firebase.crashlytics.log(formatted)
                        Timber.v(formatted)
                        Timber.e(e, message)
                        Firebase.crashlytics.recordException(e)
                        for (listener in AnalyticsLogger.listeners) {
                            listener.onLogged(message, e, bundle)
                        }
                    }
                }

                // The minimum dialog time in ShowAfterLoadCallback is measured from this mark,
                // taken after the dialog is shown.
                timing.startMark = TimeSource.Monotonic.markNow()

                AdLog.info("show(): Chờ slot load xong", log)

                // The !! holds because the element was set just above.
                slotRef.element!!.load(
                    request.placement,
                    ShowAfterLoadCallback(
                        slotRef,
                        this,
                        request,
                        listener,
                        onCompleted,
                        activity
                    )
                )
            }
        }
    }
}
