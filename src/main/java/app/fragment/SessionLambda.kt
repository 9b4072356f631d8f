package app.fragment

import android.app.Activity

/**
 * Mode 0 wires an AdVisitor's two callbacks. Mode 1 dispatches ShowDispatch 0. Any other mode
 * (the session constructor passes 2) marks the ad showing before dispatching ShowDispatch 1.
 */
class SessionLambda : (Any?) -> Unit {
    val mode: Int
    val session: AdSession
    val activity: Activity
    val callback: (AdSession) -> Unit

    constructor(activity: Activity, callback: (AdSession) -> Unit, session: AdSession, mode: Int) {
        this.mode = mode
        this.activity = activity
        this.callback = callback
        this.session = session
    }

    constructor(session: AdSession, activity: Activity, callback: (AdSession) -> Unit) :
            this(activity, callback, session, 2)

    override fun invoke(value: Any?) {
        when (this.mode) {
            0 -> {
                val visitor = value as AdVisitor
                visitor.onDismissed = SessionLambda(
                    this.activity,
                    this.callback,
                    this.session,
                    1
                )
                visitor.onShown = SessionLambda(this.session, this.activity, this.callback)
            }
            1 -> {
                this.activity.runOnUiThread(ShowDispatch(this.callback, this.session, 0))
            }
            else -> {
                // Set before dispatch so that show on any fullscreen ad rejects new requests with
                // SHOW_IGNORED_BY_OTHER.
                FullscreenAdBase.showingFlag.markShowing()

                this.session.shown = true

                this.activity.runOnUiThread(ShowDispatch(this.callback, this.session, 1))
            }
        }
    }
}
