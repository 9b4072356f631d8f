package com.example.app.data.model

import androidx.annotation.Keep
import app.ads4.m
import g8.k1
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

    private fun getNameFile() = "wallpapers." + url.k1()

    fun getFile() = File(getFileDir(), getNameFile())

    /**
     * Also creates the per-id folder, so even isDownloaded and getFile leave a directory behind. A
     * failed mkdirs is ignored and the path is still returned.
     */
    fun getFileDir(): File {
        val file = File(m().filesDir.toString() + "/row/", "$id")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    fun isDownloaded() = File(getFileDir(), getNameFile()).exists()

    companion object {
        const val TABLE_NAME = "rows"
    }
}
