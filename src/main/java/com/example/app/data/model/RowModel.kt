/*
 * Maps one row item, fetched by URL, to its local copy at filesDir/row/<id>/wallpapers.<url
 * extension> and reports whether that copy exists.
 */
package com.example.app.data.model

import androidx.annotation.Keep
import app.ads4.AdConfig
import app.text.StringIndexing
import java.io.File
import java.io.Serializable

@kotlinx.serialization.Serializable
@Keep
data class RowModel(
    val id: Int,
    val url: String,
    val thumbnail: String,
    val isLock: Boolean = false,
) : Serializable {

    private fun getNameFile() = "wallpapers." + StringIndexing.getFileExtension(url)

    val file: File get() = File(getFileDir(), getNameFile())

    /**
     * Creates the id folder when it is missing, so reading file or isDownloaded also creates it.
     */
    fun getFileDir(): File {
        val file = File(AdConfig.getAppContext().filesDir.toString() + "/row/", "$id")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    val isDownloaded: Boolean get() = File(getFileDir(), getNameFile()).exists()

    companion object {
        const val TABLE_NAME = "rows"
    }
}
