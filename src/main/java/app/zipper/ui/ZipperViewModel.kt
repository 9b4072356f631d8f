package app.zipper.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository
import app.download2.downloadFlow
import com.example.app.data.model.ZipperModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ZipperViewModel(
    val localRepository: LocalRepository,
    remoteRepository: ContentRepository
) : ViewModel() {

    /**
     * Starts empty, so new collectors of uploadState first receive an empty list.
     */
    val _uploadState = MutableStateFlow<List<ZipperModel>>(emptyList())

    val uploadState: StateFlow<List<ZipperModel>> =
        _uploadState.asStateFlow()

    init {
        viewModelScope.launch {
            ZipperSyncCollector(this@ZipperViewModel).invoke()
        }
    }

    suspend fun upload(zipper: ZipperModel): Result<Unit> =
        try {
            val downloadUrl = zipper.url
            val destination = zipper.file.absolutePath
            // await suspends until the download ends and rethrows its exception, which the catch
            // turns into Result.failure.
            viewModelScope.async {
                downloadFlow(downloadUrl, destination, viewModelScope)
            }.await()
            // Success only means downloadFlow returned without throwing.
            Result.success(Unit)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
}
