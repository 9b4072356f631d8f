package app.category.tabs

import com.example.app.presentation.category.CategoryFragment

internal class CategoryEffectCollector(private val f: CategoryFragment) {

    suspend fun collect() {
        // Same uiState flow as the state collector, but handler mode 1.
        f.viewModel.uiState.collect(CategoryStateHandler(f, 1))
    }
}
