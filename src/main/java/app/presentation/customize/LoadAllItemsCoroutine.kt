package app.presentation.customize

import app.download.UiEventCollector
import kotlinx.coroutines.flow.combine

// Combines the three item lists from the repository and hands each state to the collector.
internal suspend fun CustomizeViewModel.loadAllItems() {
    // Nothing is emitted until each of the three flows has emitted once. After that, any change
    // re-emits using the latest of the other two.
    combine(
        repository.rows(),
        repository.zippers(),
        repository.lockBackgrounds()
    ) { rows, zippers, backgrounds ->
        CustomizeUiState(rows, zippers, backgrounds)
    }.collect(UiEventCollector(this, 5))
}
