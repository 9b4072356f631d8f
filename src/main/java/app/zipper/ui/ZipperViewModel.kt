/*
 * Holds the zipper list state, starts collecting local zippers when created, and downloads zipper
 * files, reporting the outcome as a Result instead of throwing.
 */
package app.zipper.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository
import app.download2.downloadFile
import com.example.app.data.model.ZipperModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ZipperViewModel(
    val localRepository: LocalRepository,
    remoteRepository: ContentRepository
) : ViewModel() {

    /**
     * Starts empty, so new collectors of items first receive an empty list.
     */
    val items = MutableStateFlow<List<ZipperModel>>(emptyList())

    init {
        viewModelScope.launch {
            ZipperSyncCollector(this@ZipperViewModel).invoke()
        }
    }

    suspend fun downloadZipper(zipper: ZipperModel): Result<Unit> =
        try {
            val downloadUrl = zipper.url
            val destination = zipper.file.absolutePath
            // The async is awaited at once, so the call still suspends until downloadFile
            // finishes, and await rethrows its exception into the catch below.
            val downloaded = viewModelScope.async {
                downloadFile(downloadUrl, destination, viewModelScope)
            }.await()
            // A false return becomes an IllegalStateException, which the catch turns into
            // Result.failure.
            check(downloaded) { "Failed to download $downloadUrl" }
            Result.success(Unit)
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
}
