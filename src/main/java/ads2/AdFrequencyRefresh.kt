package ads2

import android.content.Context
import app.fragment.AdListener
import app.fragment.AdRequest2
import kotlinx.coroutines.CoroutineScope

/** One auto-refresh step of an inline ad: it is shown again in its view through the frequency interceptor. */
class AdFrequencyRefresh(
    val interceptor: FrequencyInterceptor,
    val context: Context,
    val request: AdRequest2,
    val listener: AdListener,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = interceptor.show(context, request, listener) {}
}
