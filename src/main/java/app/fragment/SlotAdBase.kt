package app.fragment

import android.os.Handler
import android.os.Looper
import app.placement.AdPlacementInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.time.Duration

/**
 * A network ad that keeps one preloaded [AdSlot]. Subclasses do the network load in [loadAd].
 */
abstract class SlotAdBase(@JvmField val adUnitId: String) : Ad {
    abstract val log: Timber.Tree

    private var slot: AdSlot? = null

    abstract fun loadAd(request: AdRequest2, callback: AdCallback)

    override fun adUnitId(): String? = adUnitId

    fun currentSlot(): AdSlot? = slot

    /** Preloads a slot unless a valid one is already there. */
    override fun load() {
        if (slot?.isValid() != true) slot = AdSlot(this, AdRequest2()).also { it.load(null, null) }
    }

    /** After [delay], preloads a new slot with [previous]'s request. */
    fun scheduleLoad(previous: AdSlot, delay: Duration): Job = CoroutineScope(Dispatchers.Main).launch {
        delay(delay)
        slot = AdSlot(this@SlotAdBase, previous.request).also { it.load(null, null) }
    }

    override fun toString() = "${javaClass.simpleName}($adUnitId)"
}

/**
 * One network load of [ad]. It ends with the loaded session or, after the request's timeout, with
 * TIMEOUT; the result goes to the one caller that takes it. A loaded result nobody has taken yet
 * stays for the next caller.
 */
class AdSlot(val ad: SlotAdBase, val request: AdRequest2) {
    private var started = false
    private var finished: AdSession? = null
    private var taken = false
    private var waiting: ((AdSession) -> Unit)? = null

    fun isValid() = !taken && (finished?.loaded ?: started)

    fun load(placement: AdPlacementInfo?, onLoaded: ((AdSession) -> Unit)?) {
        if (onLoaded != null) {
            val done = finished
            if (done != null) return take(done, onLoaded)
            waiting = onLoaded
        }
        if (started) return
        started = true
        val main = Handler(Looper.getMainLooper())
        val timeout = Runnable { finish(AdSession(ad).also { it.status = AdLoadStatus.TIMEOUT; it.request = request }) }
        main.postDelayed(timeout, request.timeoutMillis)
        ad.loadAd(request) { session ->
            main.removeCallbacks(timeout)
            finish(session)
        }
    }

    private fun finish(session: AdSession) {
        if (finished != null) return
        finished = session
        waiting?.let { take(session, it) }
    }

    private fun take(session: AdSession, onLoaded: (AdSession) -> Unit) {
        taken = true
        waiting = null
        onLoaded(session)
    }

    override fun toString() = "AdSlot($ad, started=$started, finished=${finished?.loaded}, taken=$taken)"
}
