package app.ads

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsTracker
import app.fragment.AdListener
import app.fragment.AdSession
import app.layout.DelayedRootRefresh
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * kind 0 and 1 only complete the deferred held in job when onAdRewarded runs; any other value
 * starts a refresh job in onAdShowed and cancels it in onAdPaid.
 */
internal class SessionTracker(@JvmField val kind: Int = 2) : AdListener {

    /**
     * Holds a Ref of CompletableDeferred for kinds 0 and 1, or the launched Job otherwise; the
     * casts in onAdPaid and onAdRewarded rely on this.
     */
    private var job: Any? = null

    constructor(ref: Ref.ObjectRef<*>, kind: Int) : this(kind) {
        this.job = ref
    }

    override fun onAdShowed(session: AdSession) {
        when(kind) {
            0 -> {}
            1 -> {}
            else -> {
                val view = session.adView
                // With the root refresh switched off, job keeps its previous value.
                if (!AnalyticsTracker.rootRefreshEnabled) return

                job = if (view != null) {
                    view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                        DelayedRootRefresh(view).refresh()
                    }
                } else null
            }
        }
    }
    override fun onAdClicked(session: AdSession) {
        when(kind) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }
    override fun onAdDismissed(session: AdSession) {
        when(kind) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }
    override fun onAdShowFailed(session: AdSession) {
        when(kind) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }
    override fun onSessionUpdated(session: AdSession) {
        when(kind) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }

    override fun onAdPaid(session: AdSession) {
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
    override fun onAdRewarded(session: AdSession) {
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
