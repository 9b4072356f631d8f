package app.layout

import android.view.View
import kotlinx.coroutines.delay

/**
 * Requests layout of the root view every 50ms until cancelled.
 */
class RootViewRefresher(
    private val view: View
) {
    /**
     * Never returns normally; only cancellation of the caller ends the loop.
     */
    suspend fun refresh() {
        delay(50)
        while (true) {
            view.rootView?.requestLayout()
            delay(50)
        }
    }
}
