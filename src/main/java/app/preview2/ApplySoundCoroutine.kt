/*
 * Puts a chosen sound into the previewed theme and then fetches its file if absent, updating state
 * before the download starts.
 */
package app.preview2

import androidx.lifecycle.viewModelScope
import app.download2.downloadFile
import com.example.app.data.model.SoundModel

suspend fun PreviewViewModel.applySound(sound: SoundModel) {
    // With no theme loaded, nothing changes and no download starts.
    val currentTheme = themeState.value.theme ?: return
    val updatedTheme = currentTheme.copy(soundId = sound.id, sound = sound)
    themeState.value = themeState.value.copy(theme = updatedTheme)
    if (!sound.isDownloaded) {
        val url = sound.sound
        val path = sound.file.absolutePath
        // Download the missing sound file and wait until it is stored
        downloadFile(url, path, viewModelScope)
    }
}
