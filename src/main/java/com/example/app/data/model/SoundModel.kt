/*
 * Maps one sound item to its local copy at filesDir/sound/<id>/wallpapers.<extension of sound> and
 * reports whether that copy exists, carrying name and thumbnail along.
 */
package com.example.app.data.model

import androidx.annotation.Keep
import app.ads4.AdConfig
import app.text.StringIndexing
import java.io.File
import java.io.Serializable

@kotlinx.serialization.Serializable
@Keep
data class SoundModel(
    val id: Int,
    val name: String,
    val sound: String,
    val thumbnail: String,
    val isLock: Boolean = false,
) : Serializable {

    private fun getNameFile() = "wallpapers." + StringIndexing.getFileExtension(sound)

    val file: File get() = File(getFileDir(), getNameFile())

    /**
     * Creates the id folder when it is missing, so each read of file or isDownloaded may also
     * create it.
     */
    fun getFileDir(): File {
        val file = File(AdConfig.getAppContext().filesDir.toString() + "/sound/", "$id")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    val isDownloaded: Boolean get() = File(getFileDir(), getNameFile()).exists()

    companion object {
        const val TABLE_NAME = "sounds"
    }
}
