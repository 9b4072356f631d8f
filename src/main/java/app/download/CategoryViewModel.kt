package app.download

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository
import app.files.FileHelper
import com.example.app.data.model.CategoryModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Keeps the local catalogue filled from the backend: each empty table is fetched once when the
 * view model is built (modelDownloadSync), and the usage counters go to the backend. It is the
 * activity's shared view model of the screens.
 */
class CategoryViewModel(
    val context: Context,
    val fileHelper: FileHelper,
    val contentRepository: ContentRepository,
    val localRepository: LocalRepository,
) : ViewModel() {

    init {
        viewModelScope.launch { modelDownloadSync() }
    }

    /** The category screen's state, filled while [localCategories] is collected. */
    val uiState = MutableStateFlow(CategoryUiState(emptyList()))

    /** The local categories, each list also put into [uiState]. */
    fun localCategories(): Flow<List<CategoryModel>> =
        localRepository.categories().onEach { uiState.value = CategoryUiState(it) }

    /** Every category, once there are any: the topics shown as tabs. */
    fun nonEmptyCategories(): Flow<List<CategoryModel>> =
        uiState.map { it.categories }.filter { it.isNotEmpty() }.distinctUntilChanged()

    /** Only the category [id], once it is known. */
    fun categoryWithId(id: Int): Flow<List<CategoryModel>> =
        nonEmptyCategories().map { list -> list.filter { it.id == id } }.filter { it.isNotEmpty() }

    /** The usage counters, sent without waiting; rows and backgrounds go through their jobs. */
    fun increaseRowCount(id: Int) {
        viewModelScope.launch { sendRowCount(id) }
    }

    fun increaseZipperCount(id: Int) {
        viewModelScope.launch { contentRepository.increaseZipperCount(id) }
    }

    fun increasePinlockCount(id: Int) {
        viewModelScope.launch { sendPinlockCount(id) }
    }
}
