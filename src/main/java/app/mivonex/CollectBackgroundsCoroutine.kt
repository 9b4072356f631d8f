/*
 * Suspends, passing each value of viewModel.items to a UiEventCollector tied to this fragment.
 */
package app.mivonex

import app.download.UiEventCollector
import com.example.app.presentation.lock_background.MivoNexFragment

internal suspend fun MivoNexFragment.collectBackgrounds() {
    viewModel.items.collect(
        UiEventCollector(this, 8),
    )
}
