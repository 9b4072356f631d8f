package app.category.tabs

import com.example.app.presentation.category.CategoryFragment

internal class CategoryUiStateCollector(private val f: CategoryFragment) {

    suspend fun collect() {
        // Forwards every uiState emission to CategoryStateHandler in mode 0.
        f.viewModel.uiState.collect(CategoryStateHandler(f, 0))
    }
}
