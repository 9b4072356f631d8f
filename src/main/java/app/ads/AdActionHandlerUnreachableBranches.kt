package app.ads

// kinds of AdActionHandler that no code constructs (no caller in the tree), kept verbatim out of the build.
// Kind 1: the same reward wait as kind 0 with a DispatchLambda as next; its one caller (DeferredAction kind 8)
// now builds kind 0. Kind 2: frequency visitor action; FrequencyInterceptor does the cap.
// Kind 6: home category open, done by DeferredAction 6 / DispatchLambda 9. Kind 7: a carousel, built in
// DispatchLambda's list cases.

import adbase.ActivationDisabledAd
import adbase.AdHost
import adbase.AdOptions
import adbase.AdTrigger
import adbase.EnabledAd
import app.fragment.FrequencyVisitor
import adbase.HakiOsDisabledAd
import adbase.PlacementDisabledAd
import adbase.VisitorAction
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import appcontext.AppContext
import app.download.CategoryWallpaperLoader
import com.airbnb.epoxy.J_2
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
import r0.C_2
import timber.log.Timber
import util.AppUtils

// branches of invoke()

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
