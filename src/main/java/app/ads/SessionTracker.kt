package app.ads

import android.support.v4.media.session.a_2
import app.analytics2.AnalyticsTracker
import app.fragment.AdListener
import app.fragment.AdSession
import app.layout.DelayedRootRefresh
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * kind 0 and 1 only complete the deferred held in job when g runs; any other value starts a
 * refresh job in a and cancels it in f.
 */
internal class SessionTracker(@JvmField val kind: Int = 2) : AdListener {

    /**
     * Holds a Ref of CompletableDeferred for kinds 0 and 1, or the launched Job otherwise; the
     * casts in f and g rely on this.
     */
    private var job: Any? = null

    constructor(ref: Ref.ObjectRef<*>, kind: Int) : this(kind) {
        this.job = ref
    }

    override fun a(session: AdSession) {
        when(kind) {
            0 -> {}
            1 -> {}
            else -> {
                val view = session.view
                // With analytics disabled, job keeps its previous value.
                if (!AnalyticsTracker.enabled) return

                job = if (view != null) {
                    a_2.m(view).launch {
                        DelayedRootRefresh(view, null)
                    }
                } else null
            }
        }
    }
    override fun b(session: AdSession) {
        when(kind) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }
    override fun c(session: AdSession) {
        when(kind) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }
    override fun d(session: AdSession) {
        when(kind) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }
    override fun e(session: AdSession) {
        when(kind) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }

    override fun f(session: AdSession) {
        when(kind) {
            0 -> {}
            1 -> {}
            else -> {
                (job as Job?)?.cancel()
                // Cleared after cancelling so the finished job is not kept.
                job = null
            }
        }
    }
    override fun g(session: AdSession) {
        when(kind) {
            0 -> {
                (job as Ref.ObjectRef<CompletableDeferred<AdSession>>).element.complete(session)
            }
            1 -> {
                (job as Ref.ObjectRef<CompletableDeferred<AdSession>>).element.complete(session)
            }
            else -> {}
        }
    }
}
