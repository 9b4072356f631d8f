/*
 * Completion handler given to the primary unit. When the primary finishes, it either chains to a
 * fallback or reports to the caller. It clears request.ad and resets the start time before
 * deciding, so a fallback show starts from fresh request state.
 */
package mediation

import ads2.BaseAdInterceptor
import app.analytics2.AnalyticsTracker
import app.fragment.AdListener
import app.fragment.AdRequest2
import app.fragment.AdSession
import android.content.Context
import app.logging.AdLog

/**
 * Runs when the primary unit has finished showing: shows the fallback ad if there is one
 * and fallbacks are enabled, otherwise reports completion.
 */
internal class ShowCallback(
    private val request: AdRequest2,
    private val wrapper: FallbackAd,
    private val context: Context?,
    private val listener: AdListener,
    private val onCompleted: (AdSession) -> Unit
) : (AdSession) -> Unit {
    override fun invoke(session: AdSession) {
        // An ad already set on the request takes precedence over the wrapper's own fallback.
        val fallbackAd = request.ad ?: wrapper.fallback
        val innermostAd = if (fallbackAd is BaseAdInterceptor) fallbackAd.getInnermostAd() else fallbackAd
        // Cleared so that any nested wrapper callback sharing this request will not pick up the
        // same ad again.
        request.ad = null
        request.startTime = AnalyticsTracker.currentTime()
        // A null closed flag counts as not closed; any one of no fallback, a closed session or
        // fallbacks disabled ends the chain here.
        if (innermostAd == null || session.closed == true || !AnalyticsTracker.fallbackEnabled) {
            AdLog.debug("show-finished unit: ${wrapper.unit} fallback: ${wrapper.fallback} context: $context request: $request listener: $listener", wrapper.getTree())
            onCompleted(session)
        } else {
            AdLog.debug("show-fallback unit: ${wrapper.unit} fallback: ${wrapper.fallback} context: $context request: $request listener: $listener", wrapper.getTree())
            request.fallbackShown = true
            // The caller's onCompleted goes straight to the fallback, so at most one fallback is
            // chained here unless that ad itself wraps another.
            innermostAd.show(context, request, listener, onCompleted)
        }
    }
}
