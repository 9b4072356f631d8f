/*
 * Each 400 ms tick lowers the rating dialog's selectedStars by one. Starting from 0, it reaches -5
 * after five ticks; the loop then waits 800 ms, resets it to 0 and cancels scope.
 */
package app.dialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CountdownLoop(
    private val scope: CoroutineScope,
    private val dialog: RatingDialog
) {
    suspend fun run() {
        delay(400)
        while (true) {
            if (dialog.selectedStars.value == -5) {
                delay(800)
                dialog.selectedStars.value = 0
                scope.cancel()
                withContext(Dispatchers.Main) {
                    dialog.countdownEndRating.value = -5
                }
            } else {
                dialog.selectedStars.value = dialog.selectedStars.value - 1
            }
            delay(400)
        }
    }
}
