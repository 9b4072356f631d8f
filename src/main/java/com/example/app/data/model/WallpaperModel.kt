package com.example.app.data.model

import androidx.annotation.Keep
import app.ads4.AdConfig
import app.text.StringIndexing
import java.io.File
import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@Keep
@KSerializable
data class WallpaperModel(
    val id: Int,
    val url: String,
    val background: String,
    val preview: String,
    val categoryId: Int,
    val isTrending: Boolean,
    val isLock: Boolean = false
) : Serializable {

    /**
     * Directory storing this wallpaper once downloaded, created on first access
     */
    val fileDir: File
        get() {
            // Each id gets its own folder, e.g. id 42 maps to filesDir/wallpaper/42, so the fixed
            // file name below never collides between wallpapers.
            val file = File(AdConfig.getAppContext().filesDir.toString() + "/wallpaper/", id.toString())
            // Reading this property creates the folder, even when only isDownloaded is checked.
            if (!file.exists()) file.mkdirs()
            return file
        }

    /**
     * File name derived from the URL
     */
    private val nameFile: String
        get() = "wallpapers." + StringIndexing.getFileExtension(url)

    /**
     * Full file path for the wallpaper
     */
    val file: File get() = File(fileDir, nameFile)

    /**
     * Returns true if this wallpaper has already been downloaded
     */
    val isDownloaded: Boolean get() = File(fileDir, nameFile).exists()

    companion object {
        const val TABLE_NAME = "wallpapers"
    }
}
