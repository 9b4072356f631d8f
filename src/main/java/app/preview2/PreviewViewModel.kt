/*
 * Holds the preview screen's theme state and saves the edited theme. The apply and select
 * functions write themeState, while readers see the read-only themeFlow. saveTheme persists the
 * current theme through the local repository and copies its chosen file paths into AppPreferences.
 * The four item lists start empty and are not written in this class.
 */
package app.preview2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository
import app.download2.AppPreferences
import app.mivonex.keepPickedBackground
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.SoundModel
import com.example.app.data.model.ZipperModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PreviewViewModel(
    internal val localRepository: LocalRepository,
    remoteRepository: ContentRepository
) : ViewModel() {

    val rowItems = ArrayList<RowModel>()
    val mivoNexItems = ArrayList<MivoNexModel>()
    val soundItems = ArrayList<SoundModel>()
    val zipperItems = ArrayList<ZipperModel>()

    internal val themeState: MutableStateFlow<PreviewUiState> =
        MutableStateFlow(PreviewUiState(isLoading = true))
    val themeFlow: StateFlow<PreviewUiState> = themeState.asStateFlow()

    suspend fun saveTheme() {
        val theme = themeState.value.theme ?: return

        // Every save stamps the time, before the insert-or-update choice.
        val current = theme.copy(lastUpdateTime = System.currentTimeMillis())

        val mivoNex = current.mivoNex

        // A custom background (id 0) gets the next stored id before it is saved
        val newLockTheme = if (mivoNex != null && mivoNex.id == 0) {
            val keptBackground = localRepository.keepPickedBackground(mivoNex)
            current.copy(mivoNexId = keptBackground.id, mivoNex = keptBackground)
        } else current

        // An id of 0 marks a theme not yet stored, so it is inserted; any other id updates the
        // existing row.
        if (newLockTheme.id == 0) {
            localRepository.themeDao.insert(newLockTheme)
        } else {
            localRepository.themeDao.update(newLockTheme)
        }

        // Each preference keeps its previous value when the theme has no such part, so a missing
        // part never clears a stored path.
        AppPreferences.rowPref = newLockTheme.row?.file?.absolutePath ?: AppPreferences.rowPref
        AppPreferences.zipperPref = newLockTheme.zipper?.file?.absolutePath ?: AppPreferences.zipperPref

        // Prefer local download file path if available; fall back to url (a picked image's own path)
        AppPreferences.backgroundPinLock = newLockTheme.mivoNex?.let { if (it.isDownloaded) it.file.absolutePath else it.url }
            ?: AppPreferences.backgroundPinLock
        AppPreferences.wallpaperPref = newLockTheme.wallpaper?.file?.absolutePath ?: AppPreferences.wallpaperPref
        AppPreferences.soundPref = newLockTheme.sound?.file?.absolutePath ?: AppPreferences.soundPref
    }

    fun setMivoNex(mivoNex: MivoNexModel) {
        viewModelScope.launch { downloadMivoNex(this@PreviewViewModel, mivoNex) }
    }

    fun selectSection(tab: PreviewTab) {
        themeState.value = themeState.value.copy(tab = tab)
    }
}
