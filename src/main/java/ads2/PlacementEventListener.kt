/*
 * Serves as the listener that PlacementEventInterceptor adds on each show. It keeps no state of
 * its own and reads the placement and log tree from the interceptor on every callback.
 */
package ads2

import app.fragment.AdListener
import app.fragment.AdSession
import app.logging.AdLog
import app.lifecycle.PluginLifecycle

/**
 * Logs each ad lifecycle callback under the interceptor's tag, then forwards it to
 * the app's plugins (PluginLifecycle.fanOut) together with the interceptor's placement. The same order holds for
 * every callback except session updates.
 */
class PlacementEventListener(
    val interceptor: PlacementEventInterceptor
) : AdListener {

    override fun onAdShowed(session: AdSession) {
        AdLog.info("Thông báo toàn app ad showed tại placement ${interceptor.placement.id}. Result: $session", interceptor.log)
        PluginLifecycle.fanOut.onAdShowed(interceptor.placement, session)
    }

    override fun onAdClicked(session: AdSession) {
        AdLog.info("Thông báo toàn app ad clicked tại placement ${interceptor.placement.id}. Ad: $session", interceptor.log)
        PluginLifecycle.fanOut.onAdClicked(interceptor.placement, session)
    }

    override fun onAdDismissed(session: AdSession) {
        AdLog.info("Thông báo toàn app ad dismissed tại placement ${interceptor.placement.id}. Ad: $session", interceptor.log)
        PluginLifecycle.fanOut.onAdDismissed(interceptor.placement, session)
    }

    override fun onAdShowFailed(session: AdSession) {
        AdLog.info("Thông báo toàn app ad showed failed tại placement ${interceptor.placement.id}. Error: $session", interceptor.log)
        // Show failures use the same info-level log as the other callbacks; the failure details
        // reach the log only through the session's string form.
        PluginLifecycle.fanOut.onAdShowFailed(interceptor.placement, session)
    }

    /**
     * Session updates are neither logged nor forwarded, so plugins receive only the other six
     * callbacks.
     */
    override fun onSessionUpdated(session: AdSession) {}

    override fun onAdPaid(session: AdSession) {
        AdLog.info("Thông báo toàn app ad paid tại placement ${interceptor.placement.id}. Revenue: $session", interceptor.log)
        // Paid and rewarded callbacks pass the whole session to plugins; any revenue or reward
        // travels inside it, not as separate arguments.
        PluginLifecycle.fanOut.onAdPaid(interceptor.placement, session)
    }

    override fun onAdRewarded(session: AdSession) {
        AdLog.info("Thông báo toàn app ad rewarded tại placement ${interceptor.placement.id}. Reward: $session", interceptor.log)
        PluginLifecycle.fanOut.onAdRewarded(interceptor.placement, session)
    }
}
