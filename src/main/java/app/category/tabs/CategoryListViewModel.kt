package app.category.tabs

import androidx.lifecycle.ViewModel
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository

/** DependencyFactory's view model id 1; no screen asks for it yet. */
class CategoryListViewModel(
    val localRepository: LocalRepository,
    val contentRepository: ContentRepository,
) : ViewModel()
