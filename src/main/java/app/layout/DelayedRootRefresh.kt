/*
 * Runs RootViewRefresher's endless 50ms relayout loop under a five-second timeout, so refresh()
 * ends by throwing TimeoutCancellationException unless it is cancelled earlier.
 */
package app.layout

import android.view.View
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

/**
 * Calls root layout refresher for 5 seconds
 */
class DelayedRootRefresh(
    private val view: View
) {
    suspend fun refresh() {
        withTimeout(5.seconds) {
            RootViewRefresher(view).refresh()
        }
    }
}
