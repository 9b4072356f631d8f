package ads

import android.view.View
import app.fragment.AdSession

/**
 * Reports the view as shown (kind 0) or hidden (any other kind)
 * to the session listener.
 */
internal class AdViewShowReporter(
    private val session: AdSession,
    private val kind: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The kind is fixed at construction, so one instance always reports the same event.
        when (kind) {
            0 -> {
                session.listener?.onAdShowed(session)
            }

            else -> {
                session.listener?.onAdDismissed(session)
            }
        }
    }
}
