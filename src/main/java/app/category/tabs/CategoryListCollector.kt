/*
 * On every state the category view model emits, rebuilds the fragment's view pager from only the
 * categories whose id equals categoryId, which gives an empty list when none matches.
 */
package app.category.tabs

import com.example.app.presentation.category.CategoryFragment

internal class CategoryListCollector(
    private val fragment: CategoryFragment,
    private val categoryId: Int,
) {
    suspend fun collect() {
        fragment.viewModel.uiState.collect { state ->
            fragment.setupViewPager(state.categories.filter { it.id == categoryId })
        }
    }
}
