/*
 * Emits 101 values, 0 to 100 in steps of 1, without downloading anything. Progress moves slowly at
 * first and quickly near the end, over about 5000 ms.
 */
package app.download2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits progress from 0 to 100 with ease-out timing spread over the duration.
suspend fun FlowCollector<DownloadProgress>.progressSimulation() {
    val durationMillis: Long = 5000L
    val steps = 100
    val easeOutQuad: (Float) -> Float = { t -> 1 - (1 - t) * (1 - t) }
    val delayDistribution = (0..steps).map { i ->
        val t = i.toFloat() / steps
        val eased = easeOutQuad(t)
        eased * durationMillis
    }
    for (i in 0..steps) {
        val progress = ((i.toFloat() / steps) * 100).toInt().coerceAtMost(100)
        emit(DownloadProgress(progress))
        if (i < steps) {
            // The first wait is 99 ms because eased(0.01) * 5000 is 99.5, truncated. The last wait
            // is 0 ms because the gap is 0.5, so the total comes in under 5000 ms.
            val delayTime = (delayDistribution[i + 1] - delayDistribution[i]).toLong()
            delay(delayTime)
        }
    }
}
