package app.timing

import android.app.Dialog
import kotlin.time.TimeSource

/** The loading dialog of one fullscreen ad and when it went up. */
class Timing(val id: Int) {
    var dialog: Dialog? = null
    var startMark = TimeSource.Monotonic.markNow()

    /** Takes the dialog down. */
    fun reset() {
        runCatching { dialog?.dismiss() }
        dialog = null
    }
}
