/*
 * Puts a chosen zipper into the previewed theme and then fetches its file if absent, updating
 * state before the download starts.
 */
package app.preview2

import androidx.lifecycle.viewModelScope
import app.download2.downloadFile
import com.example.app.data.model.ZipperModel

suspend fun PreviewViewModel.applyZipper(zipper: ZipperModel) {
    // With no theme loaded, nothing changes and no download starts.
    val currentTheme = themeState.value.theme ?: return
    val updatedTheme = currentTheme.copy(zipperId = zipper.id, zipper = zipper)
    themeState.value = themeState.value.copy(theme = updatedTheme)
    if (!zipper.isDownloaded) {
        val url = zipper.url
        val path = zipper.file.absolutePath
        // Download the missing zipper file and wait until it is stored
        downloadFile(url, path, viewModelScope)
    }
}
