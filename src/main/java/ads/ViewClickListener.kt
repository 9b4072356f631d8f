package ads

import android.view.View
import app.fragment.AdSession

/**
 * Reports the view as shown (position 0) or hidden (any other position)
 * to the session listener.
 */
internal class ViewClickListener(
    private val session: AdSession,
    private val position: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The position is fixed at construction, so one instance always reports the same event.
        when (position) {
            0 -> {
                session.listener?.onAdShowed(session)
            }

            else -> {
                session.listener?.onAdDismissed(session)
            }
        }
    }
}
