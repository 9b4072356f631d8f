/*
 * Passes every state the category view model emits to a CategoryStateHandler built with 1.
 */
package app.category.tabs

import com.example.app.presentation.category.CategoryFragment

internal class CategoryEffectCollector(private val fragment: CategoryFragment) {

    suspend fun collect() {
        fragment.viewModel.uiState.collect(CategoryStateHandler(fragment, 1))
    }
}
