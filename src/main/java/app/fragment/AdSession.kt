/*
 * Holds the changing state of one ad load and show, and fans each ad event out to every registered
 * listener. Callers add their AdListener to listeners and report events through listener, which
 * marks the session closed on dismissal before passing the event on.
 */
package app.fragment

import com.android.haki.ads.base.HakiAdView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The state of one load and show of [source]. [ad] holds the network's own ad object.
 */
class AdSession(val source: Ad, val callback: AdCallback? = null) {
    var ad: Any? = null
    var request: AdRequest2? = null
    var loaded = false
    var status: AdLoadStatus? = null
    var error: AdError? = null
    var exception: Throwable? = null
    var revenue: Revenue? = null
    var reward: Any? = null
    var adView: HakiAdView? = null
    var shown = false
    /**
     * Stays null until listener's onAdDismissed sets it to true; nothing in this class sets it to
     * false.
     */
    var closed: Boolean? = null
    val extras = LinkedHashMap<String, Any?>()
    /**
     * The list is copy-on-write, so a listener may add or remove listeners while an event is being
     * passed on without breaking the loop. Each loop walks the list as it stood when it began.
     */
    val listeners: MutableList<AdListener> = CopyOnWriteArrayList()

    /** Passes each event to every listener in [listeners]. */
    val listener: AdListener = object : AdListener {
        override fun onAdShowed(session: AdSession) = listeners.forEach { it.onAdShowed(session) }
        override fun onAdClicked(session: AdSession) = listeners.forEach { it.onAdClicked(session) }
        override fun onAdDismissed(session: AdSession) {
            // Set before the listeners run, so a listener that reads closed during dismissal
            // already sees true.
            closed = true
            listeners.forEach { it.onAdDismissed(session) }
        }
        override fun onAdShowFailed(session: AdSession) = listeners.forEach { it.onAdShowFailed(session) }
        override fun onSessionUpdated(session: AdSession) = listeners.forEach { it.onSessionUpdated(session) }
        override fun onAdPaid(session: AdSession) = listeners.forEach { it.onAdPaid(session) }
        override fun onAdRewarded(session: AdSession) = listeners.forEach { it.onAdRewarded(session) }
    }

    data class Revenue(val value: Double, val currency: String)

    override fun toString() =
        "AdSession(source=$source, loaded=$loaded, status=$status, error=${error?.message}, shown=$shown, reward=$reward)"
}
