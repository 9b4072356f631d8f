/*
 * Selects a row for the previewed theme and does nothing if no theme is loaded. It stores the row
 * and its id in themeState at once, then fetches a row that is not yet downloaded from its url to
 * its file.
 */
package app.preview2

import androidx.lifecycle.viewModelScope

import com.example.app.data.model.RowModel

import app.download2.downloadFile

import kotlinx.coroutines.async

suspend fun downloadRow(viewModel: PreviewViewModel, row: RowModel) {
    val theme = viewModel.themeState.value.theme ?: return

    // update the theme state immediately
    val newTheme = theme.copy(rowId = row.id, row = row)
    viewModel.themeState.value = viewModel.themeState.value.copy(theme = newTheme)

    // don't download if already downloaded
    if (row.isDownloaded) return

    val url = row.url
    val fullPath = row.file.absolutePath
    val scope = viewModel.viewModelScope
    // await suspends the caller until the download in viewModelScope ends.
    scope.async {
        downloadFile(url, fullPath, scope)
    }.await()
}
