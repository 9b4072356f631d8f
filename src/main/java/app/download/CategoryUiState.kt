package app.download

import com.example.app.data.model.CategoryModel

/** The category screen's state: the catalogue's categories, in server order. */
data class CategoryUiState(val categories: List<CategoryModel>)
