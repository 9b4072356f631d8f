package app.dialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CountdownLoop(
    private val scope: CoroutineScope,
    private val viewModel: RatingDialog
) {
    suspend fun run() {
        delay(400)
        // The count drops by one every 400 ms, e.g. from 2 it reaches -5 after seven steps.
        while (true) {
            // Only an exact -5 ends the count; a value already below it keeps falling.
            if (viewModel.selectedStars.value == -5) {
                delay(800)
                viewModel.selectedStars.value = 0
                scope.cancel()
                withContext(Dispatchers.Main) {
                    viewModel.ratingText.value = -5
                }
            } else {
                viewModel.selectedStars.value = viewModel.selectedStars.value - 1
            }
            delay(400)
        }
    }
}
