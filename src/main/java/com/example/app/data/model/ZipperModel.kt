package com.example.app.data.model

import androidx.annotation.Keep
import app.ads4.AdConfig
import app.text.StringIndexing
import java.io.File
import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@Keep
@KSerializable
data class ZipperModel(
    val id: Int,
    val url: String,
    val thumbnail: String,
    val isLock: Boolean = false
) : Serializable {

    /**
     * Directory storing this zipper once downloaded, created on first access
     */
    val fileDir: File
        get() {
            // Zippers sit under their own root, e.g. id 7 maps to filesDir/zippers/7, apart from
            // any wallpaper folder with the same id.
            val file = File(AdConfig.getAppContext().filesDir.toString() + "/zippers/", id.toString())
            // Any access, including isDownloaded, creates this folder as a side effect.
            if (!file.exists()) file.mkdirs()
            return file
        }

    /**
     * File name derived from the URL
     */
    private val nameFile: String
        get() = "wallpapers." + StringIndexing.getFileExtension(url)

    /**
     * Full file path for the zipper
     */
    val file: File get() = File(fileDir, nameFile)

    /**
     * Returns true if this zipper has already been downloaded
     */
    val isDownloaded: Boolean get() = File(fileDir, nameFile).exists()

    companion object {
        const val TABLE_NAME = "zippers"
    }
}
