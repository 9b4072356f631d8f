package app.category.tabs

import app.download.CategoryUiState
import com.example.app.presentation.category.CategoryFragment
import kotlinx.coroutines.flow.FlowCollector

/** Binds the category screen's tabs from its state: mode 1 all categories, mode 0 none yet known. */
class CategoryStateHandler(private val fragment: CategoryFragment, private val mode: Int) : FlowCollector<CategoryUiState> {
    override suspend fun emit(value: CategoryUiState) {
        if (mode == 1 && value.categories.isNotEmpty()) fragment.setupViewPager(value.categories)
    }
}
