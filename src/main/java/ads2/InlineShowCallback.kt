package ads2

import android.content.Context
import app.fragment.AdListener
import app.fragment.AdRequest2
import app.fragment.AdSession
import kotlin.jvm.internal.Ref

/**
 * FrequencyInterceptor's inline completion: reports the session, then (re)starts the auto-refresh of the ad's view
 * every placement frequency.
 */
class InlineShowCallback(
    private val onCompleted: (AdSession) -> Unit,
    private val interceptor: FrequencyInterceptor,
    private val request: AdRequest2,
    private val context: Context?,
    private val listener: AdListener,
) : (AdSession) -> Unit {
    override fun invoke(session: AdSession) {
        onCompleted(session)
        val view = request.adView ?: return
        val interval = Ref.LongRef()
        interval.element = interceptor.frequency()
        view.post(DelegatingRunnable(view, interceptor, interval, context, request, listener, 0))
    }
}
