package app.presentation.customize

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.LocalRepository
import app.download2.downloadFile
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.ZipperModel
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The customize hub's rows, zippers and lock backgrounds (also the success screen's suggestions):
 * each item is downloaded into app storage before it opens, and unlocked after a rewarded ad.
 */
class CustomizeViewModel(val repository: LocalRepository) : ViewModel() {

    val uiState = MutableStateFlow(CustomizeUiState(emptyList(), emptyList(), emptyList()))

    init {
        viewModelScope.launch { loadAllItems() }
    }

    suspend fun downloadRow(row: RowModel): Result<Unit> = download(row.url, row.file)

    suspend fun downloadZipper(zipper: ZipperModel): Result<Unit> = download(zipper.url, zipper.file)

    suspend fun downloadBackground(background: MivoNexModel): Result<Unit> =
        download(background.url, background.file)

    /** Downloads every given item that is not stored yet; the first failure is the result. */
    suspend fun downloadItems(row: RowModel?, zipper: ZipperModel?, background: MivoNexModel?): Result<Unit> =
        listOfNotNull(
            row?.let { downloadRow(it) },
            zipper?.let { downloadZipper(it) },
            background?.let { downloadBackground(it) },
        ).firstOrNull { it.isFailure } ?: Result.success(Unit)

    suspend fun saveRow(row: RowModel) = repository.updateRow(row)

    suspend fun saveZipper(zipper: ZipperModel) = repository.saveZipper(zipper)

    suspend fun saveBackground(background: MivoNexModel) = repository.updateMivoNex(background)

    private suspend fun download(url: String, file: File): Result<Unit> =
        if (downloadFile(url, file.absolutePath, viewModelScope)) Result.success(Unit)
        else Result.failure(IOException("Download failed: $url"))
}
