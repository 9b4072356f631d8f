/*
 * Runs one job chosen by its kind: a constructor stores the receiver, argument and callback in
 * untyped fields and fixes the kind, and run() casts those fields back to the types that kind
 * expects before making its call. Each constructor must put each object in the field its kind's
 * branch reads, or the casts throw. Most branches forward the three values to a single call. Kinds
 * 1 and 2 run a block under a flag, kind 3 finishes a work run under a lock, kind 25 queries a
 * database, and kind 26 starts a font load on an executor.
 */
package ads2

// Library internals (AndroidX concurrent-futures, WorkManager, AppLovin, Crashlytics, Firebase Perf,
// Remote Config, EmojiCompat, AppMetrica) moved verbatim out of DispatchRunnable: no job reaches them.
// This file is not compiled (pom exclusion list, "Library internals").

import B0.z_2
import U0.v_2
import V0.J_2
import android.app.Activity
import android.content.Context
import androidx.concurrent.futures.k
import androidx.work.impl.WorkDatabase
import com.applovin.impl.b1_2
import com.applovin.impl.b8
import com.applovin.impl.g5_2
import com.applovin.impl.j4_2
import com.applovin.impl.l2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.r0_2
import com.applovin.impl.t4_2
import com.applovin.impl.u4_2
import com.applovin.impl.v0
import com.applovin.impl.v3_2
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.impl.D0_2
import io.appmetrica.analytics.impl.m1_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

// constructors

	constructor(argument: v3_2, receiver: View, callback: List<*>) {
		// Kind 16 keeps the v3_2 in argument and the View in receiver, the reverse of the other
		// kinds, and branch 16 reads them that way.
		this.argument = argument
		this.receiver = receiver
		this.callback = callback
		this.kind = 16
	}

	/**
	 * Branch 27 passes the details before the message, so the String goes in argument and the
	 * PluginErrorDetails in callback.
	 */
	constructor(receiver: D0_2, callback: PluginErrorDetails, argument: String) {
		this.receiver = receiver
		this.callback = callback
		this.argument = argument
		this.kind = 27
	}

	/**
	 * The flag in receiver is read before the block runs, so setting it first stops the job.
	 */
	constructor(receiver: AtomicBoolean, argument: k, callback: Function0<*>) {
		this.receiver = receiver
		this.argument = argument
		this.callback = callback
		this.kind = 2
	}

// branches of run()

			1 -> {
				// Kinds 1 and 2 run the same steps. The block's result goes to completer.a, and
				// any Throwable from the block or from a goes to completer.b.
				val completer = argument as k
				val block = callback as Function0<*>
				
				// When the flag is already true, neither the block nor the completer is called.
				if (!(receiver as AtomicBoolean).get()) {
					try {
						completer.a(block.invoke())
					} catch (throwable: Throwable) {
						completer.b(throwable)
					}
				}
			}
			2 -> {
				val completer = argument as k
				val block = callback as Function0<*>
				
				if (!(receiver as AtomicBoolean).get()) {
					try {
						completer.a(block.invoke())
					} catch (throwable: Throwable) {
						completer.b(throwable)
					}
				}
			}
			3 -> {
				val processor = receiver as V0.d_2
				val future = argument as androidx.concurrent.futures.n_2
				val wrapper = callback as J_2
				// Starts as true and stays true when the get is interrupted or fails, so a failed
				// read still reports a reschedule.
				var needsReschedule = true
				try {
					// get() blocks until the future has its result, and the result is cast to
					// Boolean.
					needsReschedule = future.b.get() as Boolean
				} catch (e: InterruptedException) {
					// keeps the default
				} catch (e: ExecutionException) {
					// keeps the default
				}
				// The lookup, the removal, the log and the listener calls all happen while holding
				// the lock on processor.k.
				synchronized(processor.k) {
					val generationalId = d0.a_2.U(wrapper.a_4)
					val workSpecId = generationalId.a
					// processor.b runs only when c returns this very wrapper by reference, so a
					// different object under the same id is left in place.
					if (processor.c(workSpecId) === wrapper) {
						processor.b(workSpecId)
					}
					v_2.e().a(V0.d_2.l, V0.d_2::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + needsReschedule)
					// Every listener in processor.j gets the same id and flag, still inside the
					// lock.
					for (listener in processor.j as ArrayList<V0.b_2>) {
						listener.a(generationalId, needsReschedule)
					}
				}
			}
			4 -> {
				((receiver as d1.j_2).a_4 as V0.d_2).h(argument as V0.i_2, callback as D2.o_2)
			}
			/**
			 * Kinds 5 through 24 cast each field and pass receiver, argument and callback to one
			 * call in that order. Kind 16 is the exception, passing argument first.
			 */
			5 -> {
				val second = callback as String
				com.applovin.impl.adview.a_2.m(receiver as com.applovin.impl.adview.a_2, argument as String, second)
			}
			6 -> {
				val extra = callback as t.r_2
				b1_2.a(receiver as b1_2, argument as com.applovin.impl.sdk.ad.b_2, extra)
			}
			7 -> {
				val extra = callback as t.r_2
				b1_2.b(receiver as b1_2, argument as List<*>, extra)
			}
			8 -> {
				val postbackListener = callback as AppLovinPostbackListener
				b8.e(receiver as b8, argument as com.applovin.impl.sdk.network.e_2, postbackListener)
			}
			9 -> {
				val extra = callback as t4_2.a_2
				g5_2.e(receiver as g5_2, argument as u4_2, extra)
			}
			10 -> {
				val extra = callback as j4_2.b_2
				j4_2.d(receiver as j4_2, argument as Executor, extra)
			}
			11 -> {
				val ad = callback as MaxAd
				l2.B(receiver as MaxAdReviewListener, argument as String, ad)
			}
			12 -> {
				val extra = callback as com.applovin.impl.mediation.d_2.b_2
				MaxAdViewImpl.b(receiver as MaxAdViewImpl, argument as com.applovin.impl.mediation.ads.a_2.a_3, extra)
			}
			13 -> {
				val error = callback as MaxError
				MaxFullscreenAdImpl.b_2.a(receiver as MaxFullscreenAdImpl.b_2, argument as String, error)
			}
			14 -> {
				val postbackListener = callback as AppLovinPostbackListener
				com.applovin.impl.sdk.network.b_2.e(
					receiver as com.applovin.impl.sdk.network.b_2,
					argument as com.applovin.impl.sdk.network.d_2,
					postbackListener
				)
			}
			15 -> {
				val activity = callback as Activity
				v0.b(receiver as v0, argument as r0_2, activity)
			}
			16 -> {
				val items = callback as List<*>
				v3_2.b(argument as v3_2, receiver as View, items)
			}
			17 -> {
				val task = callback as Runnable
				v3_2.c(receiver as v3_2, argument as String, task)
			}
			18 -> {
				val items = callback as List<*>
				z1_2.b(receiver as z1_2, argument as y1_2, items)
			}
			19 -> {
				val keys = callback as Map<*, *>
				CrashlyticsCore.i(receiver as CrashlyticsCore, argument as Throwable, keys)
			}
			20 -> {
				val session = callback as PerfSession
				SessionManager.a(receiver as SessionManager, argument as Context, session)
			}
			21 -> {
				val state = callback as ApplicationProcessState
				TransportManager.f(receiver as TransportManager, argument as GaugeMetric, state)
			}
			22 -> {
				val state = callback as ApplicationProcessState
				TransportManager.c(receiver as TransportManager, argument as TraceMetric, state)
			}
			23 -> {
				val state = callback as ApplicationProcessState
				TransportManager.d(receiver as TransportManager, argument as NetworkRequestMetric, state)
			}
			24 -> {
				val container = callback as ConfigContainer
				ConfigGetParameterHandler.a(receiver as BiConsumer<*, *>, argument as String, container)
			}
			25 -> {
				val dao = (receiver as WorkDatabase).w()
				// The query has one parameter, which is bound to the name held in argument.
				val query = z_2.c(
					1,
					"SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)"
				)
				query.f(1, argument as String)
				val database = dao.a
				database.b()
				val cursor = P8.b_2.v(database, query)
				val ids: ArrayList<String>
				// The list is sized to the row count. The cursor and the query are released in the
				// finally block even when a read throws.
				try {
					ids = ArrayList(cursor.count)
					while (cursor.moveToNext()) {
						ids.add(cursor.getString(0))
					}
				} finally {
					cursor.close()
					query.release()
				}
				// The ids are handed on only after the cursor is closed, each one together with
				// the callback.
				for (id in ids) {
					I8.l.h(callback as V0.r_2, id)
				}
			}
			26 -> {
				val emojiConfig = receiver as f2.e_2
				val loaderCallback = argument as d1.e_2
				val executor = callback as ThreadPoolExecutor
				// Any Throwable, including the one thrown when no font request comes back, goes to
				// loaderCallback.G, and the executor is then shut down.
				try {
					val fontRequest = d0.a_2.L(emojiConfig.b)
					if (fontRequest == null) {
						throw RuntimeException("EmojiCompat font provider not available on this device.")
					}
					val fontLoader = fontRequest.b as g0.p_2
					// The executor is stored in fontLoader.f while holding the lock on
					// fontLoader.d.
					synchronized(fontLoader.d) {
						fontLoader.f = executor
					}
					(fontRequest.b as g0.h_2).b(g0.k(loaderCallback, executor))
				} catch (e: Throwable) {
					loaderCallback.G(e)
					executor.shutdown()
				}
			}
			27 -> {
				val details = callback as PluginErrorDetails
				val message = argument as String
				D0_2.a(receiver as D0_2, details, message)
			}
			else -> {
				// This branch takes every kind not matched above, so those fields must hold a
				// Context and an AppMetricaConfig.
				val context = argument as Context
				val config = callback as AppMetricaConfig
				(receiver as m1_2).b(context, config)
			}
