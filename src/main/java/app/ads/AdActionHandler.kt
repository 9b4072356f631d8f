package app.ads

import adbase.ActivationDisabledAd
import adbase.AdHost
import adbase.AdOptions
import app.fragment.AdSession
import adbase.AdTrigger
import adbase.EnabledAd
import app.fragment.FrequencyVisitor
import adbase.HakiOsDisabledAd
import adbase.PlacementDisabledAd
import adbase.VisitorAction
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import appcontext.AppContext
import app.download.CategoryWallpaperLoader
import com.airbnb.epoxy.J_2
import com.android.haki.ads.base.AdType
import com.example.app.R
import com.example.app.data.model.WallpaperModel
import com.example.app.presentation.home.HomeFragment
import analytics.AnalyticsLogger
import app.ads2.DispatchLambda
import app.dialogs.BaseNavFragment
import i8.B_2
import i8.K_2
import i8.l
import i8.o0_2
import ads2.DebugInterceptor
import kotlin.jvm.internal.Ref
import r0.C_2
import timber.log.Timber
import util.AppUtils

/**
 * Callback shared by several call sites; [kind] selects which behaviour [invoke] runs.
 */
class AdActionHandler : (Any?) -> Unit {
    /**
     * Every field is untyped and cast inside invoke. A kind that does not match the constructor
     * arguments fails with ClassCastException only when invoked, not when constructed.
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
                val event = arg as AdSession
                val jobRef = owner as Ref.ObjectRef<*>
                val jobDone = (jobRef.element as l as o0_2).R()
                val next = callback as (AdSession) -> Unit
                // A rewarded ad whose job has not finished goes to a coroutine that also holds the
                // activity. Every other ad type, or a finished job, is forwarded to next straight
                // away.
                if (!jobDone && event.ad.type() == AdType.REWARDED) {
                    val scope = B_2.b(K_2.a)
                    val activity = argument as Activity
                    a_2.v(scope, RewardedWaitJob(jobRef, next, event, activity, null))
                } else {
                    next(event)
                }
            }

            // Same gating as kind 0, but the event is forwarded through a DispatchLambda instead
            // of a plain function.
            1 -> {
                val event = arg as AdSession
                val jobRef = owner as Ref.ObjectRef<*>
                val jobDone = (jobRef.element as l as o0_2).R()
                val next = callback as DispatchLambda
                if (!jobDone && event.ad.type() == AdType.REWARDED) {
                    val scope = B_2.b(K_2.a)
                    val activity = argument as Activity
                    a_2.v(scope, RewardedDispatchJob(jobRef, next, event, activity, null))
                } else {
                    next.invoke(event)
                }
            }

            2 -> {
                val visitor = arg as FrequencyVisitor
                val trigger = callback as AdTrigger
                val options = argument as AdOptions
                val host = owner as AdHost
                // Only stores the action on the visitor; nothing is shown here.
                visitor.action = VisitorAction(visitor, host, trigger, options, 0)
            }

            5 -> {
                val event = arg as AdSession
                val context = owner as Context?
                if (event.error != null && context != null) {
                    AppUtils.showToast(context, "${event.error} - ${event.detail}")
                }
                (callback as (AdSession) -> Unit)(event)
                val view = event.view
                val interceptor = argument as DebugInterceptor
                val ad = interceptor.ad
                try {
                    if (!AdsDebug.isEnabled()) {
                        Timber.i("Debug mode is disabled")
                        AppUtils.recordError(Exception("Debug mode is disabled"))
                        return
                    }
                    val config = interceptor.config
                    val name = config.name
                    // These checks are independent ifs, so an ad matching several types gets each
                    // label. A label on the view is preferred, and the toast is the fallback when
                    // there is no view.
                    if (ad is EnabledAd && view != null) {
                        interceptor.showLabel(view, "${config.tag} - $name - ${config.adUnitId}")
                    }
                    if (ad is HakiOsDisabledAd) {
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
                    if (AdsDebug.isEnabled()) {
                        Toast.makeText(AppContext.get(), e.message, Toast.LENGTH_SHORT).show()
                    }
                    AnalyticsLogger.logError("runFaulty $interceptor", e)
                    AppUtils.recordError(e)
                }
            }

            6 -> {
                val fragment: BaseNavFragment = owner as HomeFragment
                val model = callback as WallpaperModel
                val bundle = argument as Bundle?
                val viewModel = fragment.viewModel()
                val id = model.id
                // Loading starts in the view model's scope before navigation, so it is not bound
                // to this fragment's lifecycle. Navigation is skipped when navController is null.
                B_2.x(viewModel.viewModelScope, null, null, CategoryWallpaperLoader(viewModel, id, null), 3)
                val navController: C_2? = fragment.navController()
                navController?.l(R.id.category, bundle, null)
            }

            7 -> {
                val controller: J_2 = arg as com.airbnb.epoxy.v_2
                val carouselId = owner as String
                val items = argument as ArrayList<*>
                val itemBuilder = callback as (Any?) -> Any?
                val carousel = com.airbnb.epoxy.k()
                carousel.b(carouselId)
                carousel.d(5.3f)
                // Each item goes through itemBuilder. A result that is not an epoxy model throws
                // ClassCastException.
                carousel.c(items.map { itemBuilder(it) as com.airbnb.epoxy.C_2 })
                carousel.e(com.airbnb.epoxy.h_2(8, 8))
                controller.add(carousel)
            }

        }
    }
}
