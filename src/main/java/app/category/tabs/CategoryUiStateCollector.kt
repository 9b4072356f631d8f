/*
 * Passes every category view model state to a CategoryStateHandler built with 0, where the effect
 * collector uses 1.
 */
package app.category.tabs

import com.example.app.presentation.category.CategoryFragment

internal class CategoryUiStateCollector(private val fragment: CategoryFragment) {

    suspend fun collect() {
        fragment.viewModel.uiState.collect(CategoryStateHandler(fragment, 0))
    }
}
