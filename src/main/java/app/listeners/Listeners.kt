/*
 * Combines listeners so that an ad's events reach several receivers through one AdListener. The
 * AdVisitor callbacks run only after every combined listener has handled the event.
 */
package app.listeners

import app.fragment.AdListener
import app.fragment.AdSession
import app.fragment.AdVisitor

/**
 * One listener that passes every event to this one and to [others], then runs the callbacks that
 * [configure] sets on an [AdVisitor].
 */
fun AdListener.withListeners(vararg others: AdListener, configure: (AdVisitor) -> Unit = {}): AdListener {
    // The receiver comes first, then others in argument order, and every event walks this list in
    // that order.
    val all = listOf(this, *others)
    val visitor = AdVisitor().also(configure)
    return object : AdListener {
        override fun onAdShowed(session: AdSession) {
            all.forEach { it.onAdShowed(session) }
            visitor.onShown?.invoke(session)
        }
        override fun onAdClicked(session: AdSession) = all.forEach { it.onAdClicked(session) }
        override fun onAdDismissed(session: AdSession) {
            all.forEach { it.onAdDismissed(session) }
            visitor.onDismissed?.invoke(session)
        }
        override fun onAdShowFailed(session: AdSession) {
            all.forEach { it.onAdShowFailed(session) }
            // A failed show also runs onDismissed, so one callback covers both ways the ad ends.
            // onShown never runs in that case.
            visitor.onDismissed?.invoke(session)
        }
        override fun onSessionUpdated(session: AdSession) = all.forEach { it.onSessionUpdated(session) }
        override fun onAdPaid(session: AdSession) = all.forEach { it.onAdPaid(session) }
        override fun onAdRewarded(session: AdSession) = all.forEach { it.onAdRewarded(session) }
    }
}
