/*
 * Mirrors the stored rows into items and turns a row's file download into a Result.
 */
package app.row.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository
import app.download2.downloadFile
import com.example.app.data.model.RowModel
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The row list: the stored rows, each downloaded before it opens and unlocked after a rewarded ad. */
class RowViewModel(
    val localRepository: LocalRepository,
    val contentRepository: ContentRepository,
) : ViewModel() {

    val items = MutableStateFlow<List<RowModel>>(emptyList())

    init {
        // Each emission from the repository replaces the whole list. Collection ends when
        // viewModelScope is cancelled.
        viewModelScope.launch { localRepository.rows().collect { items.value = it } }
    }

    /**
     * A false result from downloadFile becomes a failure holding an IOException that names the
     * url.
     */
    suspend fun downloadRow(row: RowModel): Result<Unit> =
        if (downloadFile(row.url, row.file.absolutePath, viewModelScope)) Result.success(Unit)
        else Result.failure(IOException("Download failed: ${row.url}"))

    /**
     * Writes the row as it is given, so any unlocked state must already be set on it.
     */
    suspend fun unlockRow(row: RowModel) = localRepository.updateRow(row)
}
