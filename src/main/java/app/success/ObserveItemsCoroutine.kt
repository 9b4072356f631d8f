/*
 * Collects uiState into a UiEventCollector for this fragment, suspending while collection runs.
 */
package app.success

import app.download.UiEventCollector
import com.example.app.presentation.success.SuccessFragment

suspend fun SuccessFragment.observeItems() {
    getViewModel().uiState.collect(UiEventCollector(this, 15))
}
