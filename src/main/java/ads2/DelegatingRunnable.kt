package ads2

import android.content.Context
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.android.haki.ads.base.HakiAdView
import app.fragment.AdRequest2
import app.fragment.AdListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * One runnable type serves several call sites. kind picks the branch and fixes how receiver and
 * the five slots are cast. Only kind 0 has a branch; any other kind does nothing. A slot holding the
 * wrong type fails with ClassCastException only when run.
 */
class DelegatingRunnable(val receiver: Any?, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?, val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val view = receiver as HakiAdView
                // A running refresh job is cancelled before a new one is started
                val job = view.frequencyJob
                if (job != null && job.isActive) {
                    view.frequencyJob?.cancel(null)
                }
                val scope = view.findViewTreeLifecycleOwner()?.lifecycleScope ?: return
                // The LongRef is handed over as is, so a later change to its element alters the
                // wait between refreshes without a new job.
                val interval = second as Ref.LongRef
                val request = fourth as AdRequest2
                val listener = fifth as AdListener
                val interceptor = first as FrequencyInterceptor
                val context = third as Context
                // The job is stored on the view so the next kind 0 run can find it and cancel it
                // first.
                view.frequencyJob = scope.launch {
                    FrequencyRefreshLoop(interceptor, interval, context, request, listener).run(this)
                }
            }
        }
    }
}