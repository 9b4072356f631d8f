package app.category.tabs

import com.example.app.presentation.category.CategoryFragment

internal class CategoryListCollector(
    private val f: CategoryFragment,
    private val categoryId: Int,
) {
    suspend fun collect() {
        // Each emission rebinds only the matching category; the list is empty when none matches.
        f.viewModel.uiState.collect { state ->
            f.setupViewPager(state.categories.filter { it.id == categoryId })
        }
    }
}
