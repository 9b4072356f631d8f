/*
 * Suspending pass-through that hands the background to the repository's updateMivoNex.
 */
package app.mivonex

import com.example.app.data.model.MivoNexModel

internal suspend fun MivoNexViewModel.updateBackground(
    background: MivoNexModel,
) {
    repository.updateMivoNex(background)
}
