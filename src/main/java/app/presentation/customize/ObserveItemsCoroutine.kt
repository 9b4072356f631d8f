/*
 * Collects each view model UI state into a UiEventCollector of kind 4.
 */
package app.presentation.customize

import app.download.UiEventCollector
import com.example.app.presentation.customize.CustomizeFragment

internal suspend fun CustomizeFragment.observeItems() {
    viewModel.uiState.collect(UiEventCollector(this, 4))
}
