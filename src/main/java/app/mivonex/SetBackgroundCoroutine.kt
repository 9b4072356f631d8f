/*
 * Saves the background through the view model and hides loading either way. It then applies the
 * result or reports the failure on the main thread.
 */
package app.mivonex

import com.example.app.data.model.MivoNexModel
import com.example.app.presentation.lock_background.MivoNexFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MivoNexFragment.setBackground(
    background: MivoNexModel,
    adShown: Boolean,
) {
    val result = viewModel.setMivoNex(background)
    this.hideLoading()
    if (result.isSuccess) {
        applyBackground(result.getOrThrow(), adShown)
        return
    }
    // Only the failure report moves to Main. applyBackground runs on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        reportSetBackgroundFailure()
    }
}
