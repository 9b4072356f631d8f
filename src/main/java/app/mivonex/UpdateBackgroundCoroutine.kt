package app.mivonex

import com.example.app.data.model.MivoNexModel
import com.example.app.presentation.lock_background.MivoNexViewModel

internal suspend fun MivoNexViewModel.updateBackground(
    background: MivoNexModel,
) {
    // Only delegates to the repository; callers choose the dispatcher.
    repository.updateMivoNex(background)
}
