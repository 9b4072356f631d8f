package app.mivonex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository
import app.download2.downloadFlow
import com.example.app.data.model.MivoNexModel
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The lock-background list. A background picked from the gallery is already a local file
 * (see helper.CursorHelper): it is added to the list, and only remote ones are downloaded.
 */
class MivoNexViewModel(
    val repository: LocalRepository,
    val contentRepository: ContentRepository,
) : ViewModel() {

    val items = MutableStateFlow<List<MivoNexModel>>(emptyList())

    init {
        viewModelScope.launch { collectState() }
    }

    /** Makes [background] ready to show: stored picks as they are, remote ones downloaded. */
    suspend fun setMivoNex(background: MivoNexModel): Result<Unit> = when {
        background.isDownloaded -> {
            // A picked image is kept in the list as the custom background.
            if (File(background.url).isAbsolute) repository.mivoNexDao.insert(background)
            Result.success(Unit)
        }
        downloadFlow(background.url, background.file.absolutePath, viewModelScope) -> Result.success(Unit)
        else -> Result.failure(IOException("Download failed: ${background.url}"))
    }
}
