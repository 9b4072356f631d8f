package app.preview2

import androidx.lifecycle.viewModelScope

import com.example.app.data.model.MivoNexModel

import app.download2.downloadFile
import app.util.isUrl

import kotlinx.coroutines.async

suspend fun downloadMivoNex(viewModel: PreviewViewModel, mivoNex: MivoNexModel) {
    // Without a loaded theme nothing is updated or downloaded.
    val theme = viewModel.themeState.value.theme ?: return

    // update the theme state immediately
    val newTheme = theme.copy(mivoNexId = mivoNex.id, mivoNex = mivoNex)
    viewModel.themeState.value = viewModel.themeState.value.copy(theme = newTheme)

    // don't download if already downloaded, nor a picked image, which is a local file already
    if (mivoNex.isDownloaded || !mivoNex.url.isUrl()) return

    val url = mivoNex.url
    val fullPath = mivoNex.file.absolutePath
    val scope = viewModel.viewModelScope
    // Runs in viewModelScope, and await suspends the caller until the download finishes or fails.
    scope.async {
        downloadFile(url, fullPath, scope)
    }.await()
}
