package ads2

import android.content.Context
import app.fragment.AdListener
import app.fragment.AdRequest2
import app.adlog.AdLog
import kotlin.jvm.internal.Ref

/**
 * Holds one placement's refresh inputs. interval stays a LongRef, so each pass reads its current
 * element.
 */
class FrequencyRefreshLoop(
    val interceptor: FrequencyInterceptor,
    val interval: Ref.LongRef,
    val context: Context,
    val request: AdRequest2,
    val listener: AdListener,
) {
    suspend fun run(coroutineScope: i8.z_2) {
        AdLog.info(
            "Bắt đầu refresh ${interceptor.config.placement} mỗi (${interval.element} / lần) - ${interceptor.adRef}",
            interceptor.log
        )
        // Waits one interval before every refresh step
        repeat(Int.MAX_VALUE) {
            i8.B_2.k(interval.element)
            android.support.v4.media.session.a_2.w(
                coroutineScope,
                AdFrequencyRefresh(interceptor, context, request, listener, null)
            )
        }
    }
}
