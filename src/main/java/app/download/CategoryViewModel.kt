package app.download

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository
import app.files.FileHelper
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

    fun increaseRowCount(id: Int) {
        viewModelScope.launch { contentRepository.increaseRowCount(id) }
    }

    fun increaseZipperCount(id: Int) {
        viewModelScope.launch { contentRepository.increaseZipperCount(id) }
    }

    fun increasePinlockCount(id: Int) {
        viewModelScope.launch { contentRepository.increasePinlockCount(id) }
    }
}
