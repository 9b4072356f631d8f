package app.lottie

import android.os.Handler
import android.os.Looper

/** A one-shot timer: [schedule] runs [callback] after the given delay, replacing a pending run. */
class OneShotTimer(val id: Int, val repeating: Boolean) {
    var callback: (() -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    private val run = Runnable { callback?.invoke() }

    fun schedule(delayMillis: Long) {
        handler.removeCallbacks(run)
        handler.postDelayed(run, delayMillis)
    }
}
