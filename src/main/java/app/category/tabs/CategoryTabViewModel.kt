package app.category.tabs

import androidx.lifecycle.ViewModel
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository
import kotlinx.coroutines.flow.MutableStateFlow

/** One category tab: the wallpapers of [categoryId], kept up to date from the local catalogue. */
class CategoryTabViewModel(
    private val localRepository: LocalRepository,
    private val contentRepository: ContentRepository,
) : ViewModel() {
    var categoryId: Int = 0

    val uiState = MutableStateFlow(CategoryTabUIState(emptyList()))

    /** Follows the category's wallpapers until the calling coroutine is cancelled. */
    suspend fun loadWallpapers() {
        localRepository.getWallpapersByCategory(categoryId).collect { uiState.value = CategoryTabUIState(it) }
    }
}
