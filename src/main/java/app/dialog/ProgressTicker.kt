package app.dialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Advances the dialog's progress on the main thread every 500 ms.
 */
class ProgressTicker(private val dialog: AdLoadingDialog) {
    suspend operator fun invoke() {
        // Runs until the calling coroutine is cancelled, raising progress by one every 500 ms with
        // no upper cap.
        for (progress in 0 until Int.MAX_VALUE) {
            // View updates must happen on the main thread, while the loop itself runs on another
            // dispatcher.
            withContext(Dispatchers.Main) { dialog.updateProgress(progress) }
            delay(500)
        }
    }
}
