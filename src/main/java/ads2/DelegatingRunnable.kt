package ads2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.android.haki.ads.base.HakiAdView
import com.applovin.impl.j4_2
import com.applovin.impl.mediation.MaxAdapterParametersImpl
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.u4_2
import com.applovin.mediation.adapter.MaxSignalProvider
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters
import app.fragment.AdRequest2
import app.fragment.AdListener
import kotlin.jvm.internal.Ref

/**
 * One runnable type serves several call sites. kind picks the branch and fixes how receiver and
 * the five slots are cast. Any kind other than 0, 1 or 2 takes the last branch. A slot holding the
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
                if (job != null && job.a()) {
                    view.frequencyJob?.c(null)
                }
                val scope = android.support.v4.media.session.a_2.g(view, null, 3)
                // The LongRef is handed over as is, so a later change to its element alters the
                // wait between refreshes without a new job.
                val interval = second as Ref.LongRef
                val request = fourth as AdRequest2
                val listener = fifth as AdListener
                val interceptor = first as FrequencyInterceptor
                val context = third as Context
                // The job is stored on the view so the next kind 0 run can find it and cancel it
                // first.
                view.frequencyJob = android.support.v4.media.session.a_2.v(scope) {
                    FrequencyRefreshLoop(interceptor, interval, context, request, listener).run(this)
                }
            }
            1-> MediationServiceImpl.a(
               receiver as MediationServiceImpl,
                first as j4_2?,
                second as com.applovin.impl.mediation.g_2?,
                third as MaxAdapterParametersImpl?,
                fourth as u4_2?,
                fifth as Activity?)
            2-> MaxFullscreenAdImpl.d(
                receiver  as MaxFullscreenAdImpl,
                first as String?,
                second as String?,
                third as Activity?,
                fourth as ViewGroup?,
                fifth as androidx.lifecycle.n_2?
                )
            else -> com.applovin.impl.mediation.g_2.m(
                receiver  as com.applovin.impl.mediation.g_2,
                first  as MaxSignalProvider?,
                second  as MaxAdapterSignalCollectionParameters?,
                third as Activity?,
                fourth as u4_2?,
                fifth  as j4_2?
            )
                
        }
    }
}
