/*
 * Dispatches one of two ad-session callbacks, chosen by kind. Kind 0 either passes a finished
 * session on at once or defers it through delayedLaunch on the main thread. Kind 5 reports a
 * session's error and forwards the session; then, only in debug mode, it labels the ad view or
 * shows a toast for each disabled-ad case. The constructors set the fields once, and invoke reads
 * them back through unchecked casts, so each call site must supply values of the types its kind
 * expects.
 */
package app.ads

import app.fragment.AdSession
import adbase.ActivationDisabledAd
import adbase.EnabledAd
import adbase.HakiOsDisabledAd
import adbase.PlacementDisabledAd
import ads2.DebugInterceptor
import analytics.AnalyticsLogger
import android.app.Activity
import android.content.Context
import android.widget.Toast
import app.ads4.AdConfig
import app.utils.AppUtils
import com.android.haki.ads.base.AdType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Callback shared by several call sites; [kind] selects which behaviour [invoke] runs.
 */
class AdActionHandler : (Any?) -> Unit {
    /**
     * Selects the branch in invoke. Any value other than 0 or 5 makes invoke do nothing.
     */
    val kind: Int
    val owner: Any?
    val argument: Any?
    val callback: Any?

    constructor(owner: Any?, argument: Any?, callback: Function1<*, *>, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.argument = argument
        this.callback = callback
    }

    // Here the second parameter fills the callback slot and the third one the argument slot.
    constructor(owner: Any?, callback: Any?, argument: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.callback = callback
        this.argument = argument
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val session = arg as AdSession
                // For kind 0, owner must be a Ref.ObjectRef whose element is a Job. A wrong type
                // throws ClassCastException to whoever invoked this handler.
                val jobRef = owner as Ref.ObjectRef<*>
                val jobDone = (jobRef.element as Job).isCompleted
                val next = callback as (AdSession) -> Unit
                // Deferral needs both conditions: the job is still running and the session's
                // source is rewarded. For example, a completed job or an interstitial session goes
                // straight to next.
                if (!jobDone && session.source.type() == AdType.REWARDED) {
                    val scope = CoroutineScope(Dispatchers.Main)
                    val activity = argument as Activity
                    // The coroutine gets the same ObjectRef recast to hold a CompletableDeferred.
                    // The adapter lambda ignores its first and third parameters, so next still
                    // receives only the session. The scope is created per call and not kept.
                    scope.launch { delayedLaunch(jobRef as Ref.ObjectRef<CompletableDeferred<AdSession>>, { _, s, _ -> next(s) }, session, activity) }
                } else {
                    next(session)
                }
            }

            5 -> {
                val session = arg as AdSession
                val context = owner as Context?
                if (session.error != null && context != null) {
                    AppUtils.showToast(context, "${session.error} - ${session.error?.reason}")
                }
                (callback as (AdSession) -> Unit)(session)
                val view = session.adView
                val interceptor = argument as DebugInterceptor
                val ad = interceptor.getInnermostAd()
                try {
                    // Outside debug mode nothing is labelled; invoke records an error and leaves.
                    if (!AdSdkHolder.isDebugMode) {
                        Timber.i("Debug mode is disabled")
                        AppUtils.recordError(Exception("Debug mode is disabled"))
                        return
                    }
                    val config = interceptor.placement
                    val name = config.id
                    // These checks are separate ifs, not else-ifs. An ad that matches more than
                    // one type gets every matching label or toast in turn.
                    if (ad is EnabledAd && view != null) {
                        interceptor.showLabel(view, "${config.tag} - $name - ${interceptor.adUnitId()}")
                    }
                    if (ad is HakiOsDisabledAd) {
                        // Each disabled case prefers a label on the ad view and falls back to a
                        // toast only when there is no view but there is a context.
                        if (view != null) {
                            interceptor.showLabel(view, "${config.tag} - $name - HakiOS enable: false")
                        } else if (context != null) {
                            AppUtils.showToast(context, "Dev đã tắt Ad!")
                        }
                    }
                    if (ad is ActivationDisabledAd) {
                        if (view != null) {
                            interceptor.showLabel(view, "${config.tag} - $name - Haki_ads_activate: false")
                        } else if (context != null) {
                            AppUtils.showToast(context, "haki_ads_activate đang tắt phiên bản này")
                        }
                    }
                    if (ad is PlacementDisabledAd) {
                        if (view != null) {
                            interceptor.showLabel(view, "${config.tag} - $name - enable: false")
                        } else if (context != null) {
                            AppUtils.showToast(context, "Placement disabled!")
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure while labelling is caught here, so it never reaches the caller.
                    // The toast appears only in debug mode, while logging and recording happen
                    // every time.
                    if (AdSdkHolder.isDebugMode) {
                        Toast.makeText(AdConfig.getAppContext(), e.message, Toast.LENGTH_SHORT).show()
                    }
                    AnalyticsLogger.logError("runFaulty $interceptor", e)
                    AppUtils.recordError(e)
                }
            }

        }
    }
}
