package app.mivonex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository
import app.download2.AppPreferences
import app.download2.downloadFlow
import com.example.app.data.model.MivoNexModel
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The lock-background list. A background picked from the gallery is already a local file
 * (see helper.CursorHelper): it is stored as an own background, and only remote ones are downloaded.
 */
class MivoNexViewModel(
    val repository: LocalRepository,
    val contentRepository: ContentRepository,
) : ViewModel() {

    val items = MutableStateFlow<List<MivoNexModel>>(emptyList())

    init {
        viewModelScope.launch { collectState() }
    }

    /**
     * Makes [background] ready to show: a picked image (id 0) is stored as a new own background,
     * stored and downloaded ones are kept as they are, remote ones are downloaded. Gives the
     * background to show.
     */
    suspend fun setMivoNex(background: MivoNexModel): Result<MivoNexModel> = when {
        background.id == 0 -> Result.success(keepPicked(background))
        background.isDownloaded -> Result.success(background)
        downloadFlow(background.url, background.file.absolutePath, viewModelScope) -> Result.success(background)
        else -> Result.failure(IOException("Download failed: ${background.url}"))
    }

    /**
     * Stores a picked image under the next own-background id, as the theme editor's save does: id 0
     * stays the unsaved pick and the editor's "add background" entry, and the next pick overwrites its file.
     */
    private suspend fun keepPicked(picked: MivoNexModel): MivoNexModel {
        val id = AppPreferences.customBackgroundIdPref.toInt()
        val file = picked.file.copyTo(MivoNexModel(id, picked.url).file, overwrite = true)
        val kept = MivoNexModel(id, file.absolutePath)
        repository.mivoNexDao.insert(kept)
        AppPreferences.customBackgroundIdPref += 1
        return kept
    }
}
