// Shared by the ad network stand-ins (AdMob, AppLovin MAX): the setting that makes loads fail,
// the revenue each impression reports, and the plain placeholder shown for a fullscreen ad.
package adstub

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.TextView

object AdStubs {
    /** Set by a run or a test: every load then fails with a no-fill error. */
    @JvmField var failLoads = false

    /** Revenue in USD reported by each paid event. */
    @JvmField var revenue = 0.0015

    private val main = Handler(Looper.getMainLooper())

    /** Answers a load on the main thread, as the networks do. */
    fun load(onLoaded: () -> Unit, onFailed: (Int, String) -> Unit) {
        main.post { if (failLoads) onFailed(3, "No fill") else onLoaded() }
    }

    /**
     * Shows a fullscreen placeholder. Clicking its text reports a click; closing it dismisses.
     */
    fun showFullscreen(activity: Activity, label: String, onShown: () -> Unit, onClicked: () -> Unit, onDismissed: () -> Unit) {
        val dialog = Dialog(activity)
        dialog.setContentView(TextView(activity).apply {
            text = label
            setOnClickListener { onClicked() }
        })
        dialog.setOnDismissListener { onDismissed() }
        dialog.show()
        onShown()
    }
}
