/*
 * Suspends, passing each lockBackgrounds() value to a UiEventCollector for this view model.
 */
package app.mivonex

import app.download.UiEventCollector

internal suspend fun MivoNexViewModel.collectState() {
    repository.lockBackgrounds().collect(
        UiEventCollector(this, 9),
    )
}
