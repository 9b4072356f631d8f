package app.mivonex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository
import app.download2.AppPreferences
import app.download2.downloadFile
import com.example.app.data.model.MivoNexModel
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The lock-background list. A background picked from the gallery is already a local file
 * (see helper.GalleryPicker): it is stored as an own background, and only remote ones are downloaded.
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
        background.id == 0 -> Result.success(repository.keepPickedBackground(background))
        background.isDownloaded -> Result.success(background)
        downloadFile(background.url, background.file.absolutePath, viewModelScope) -> Result.success(background)
        else -> Result.failure(IOException("Download failed: ${background.url}"))
    }

}

/**
 * Stores a picked image (id 0, its url the picked file) as a new own background with its own copy of the file: every
 * pick is written to the one file of id 0, and id 0 stays the editor's "add background" entry. The lock-background list
 * and the theme editor's save both keep a pick this way.
 */
suspend fun LocalRepository.keepPickedBackground(picked: MivoNexModel): MivoNexModel {
    // The id is taken from the counter before it is raised. If the counter is 5, this
    // background is stored as 5 and the counter becomes 6.
    val id = AppPreferences.customBackgroundIdPref.toInt()
    val file = File(picked.url).copyTo(MivoNexModel(id, picked.url).file, overwrite = true)
    val kept = MivoNexModel(id, file.absolutePath)
    mivoNexDao.insert(kept)

    // The counter is raised only after the insert, so an insert that throws leaves it
    // unchanged.
    AppPreferences.customBackgroundIdPref += 1
    return kept
}
