/*
 * Keeps an inline ad refreshing: it logs the start, then repeatedly waits interval.element ms and
 * launches an AdFrequencyRefresh in the given scope. The interval is reread each pass, so changes
 * to the shared LongRef apply to the next wait. Cancelling the scope ends the loop at delay.
 */
package ads2

import android.content.Context
import app.fragment.AdListener
import app.fragment.AdRequest2
import app.logging.AdLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FrequencyRefreshLoop(
    val interceptor: FrequencyInterceptor,
    val interval: Ref.LongRef,
    val context: Context,
    val request: AdRequest2,
    val listener: AdListener,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        AdLog.info(
            "Bắt đầu refresh ${interceptor.placement} mỗi (${interval.element} / lần) - ${interceptor.ad}",
            interceptor.log
        )
        // Waits one interval before every refresh step
        repeat(Int.MAX_VALUE) {
            delay(interval.element)
            coroutineScope.launch(block = AdFrequencyRefresh(interceptor, context, request, listener))
        }
    }
}
