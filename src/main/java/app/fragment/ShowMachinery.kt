package app.fragment

import android.app.Activity

/** Set while a fullscreen ad is on screen, so that no second one shows over it. */
class ShowingFlag {
    @Volatile private var showing = false
    fun get() = showing
    fun markShowing() { showing = true }
    fun clear() { showing = false }
}

/**
 * Shows the loaded ad once the loading dialog has been up long enough: the dialog goes, then the
 * network shows its content.
 */
class DelayedShow(
    val ad: FullscreenAdBase,
    val activity: Activity,
    val session: AdSession,
    val kind: Int,
) : Runnable, () -> Unit {
    override fun run() = invoke()

    override fun invoke() {
        ad.timing.reset()
        ad.showContent(activity, session)
    }
}

/** Kind 0: the ad is over (dismissed or failed to show): clear the showing flag and complete. Kind 1: the ad is on screen. */
class ShowDispatch(val callback: (AdSession) -> Unit, val session: AdSession, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            FullscreenAdBase.showingFlag.clear()
            callback(session)
        }
    }
}
