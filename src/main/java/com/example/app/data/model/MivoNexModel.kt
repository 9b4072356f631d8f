/*
 * Room row and serializable record for one lock-screen background, stored in pinlock_background.
 * Its file properties map each record to a local folder, lock/<id> under the app's files
 * directory. The downloaded file in that folder is named "wallpapers" plus the extension taken
 * from url.
 */
package com.example.app.data.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.ads4.AdConfig
import app.text.StringIndexing
import kotlinx.serialization.Serializable
import java.io.File

@Entity(tableName = MivoNexModel.TABLE_NAME)
@Serializable
@Keep
data class MivoNexModel (
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "url")
    val url: String,
    @ColumnInfo(name = "isLock")
    val isLock:Boolean = false
): java.io.Serializable {

    val fileDir: File
        get() {
            // Reading this property creates the folder if it is missing. So file and isDownloaded
            // also create the folder, even when nothing has been downloaded yet.
            val file = File("${AdConfig.getAppContext().filesDir}/lock/", id.toString())
            if (!file.exists()) {
                file.mkdirs()
            }
            return file
        }
    val file: File
        get() = File(fileDir, nameFile)
    private val nameFile: String
        get() = "wallpapers."+ StringIndexing.getFileExtension(url)
    /**
     * This is true only once a file with the derived name exists. A record whose url extension
     * changes would point to a different file.
     */
    val isDownloaded:Boolean
        get() = File(fileDir, nameFile).exists()
    companion object {
        const val TABLE_NAME = "pinlock_background"
        // Returns a fresh entry with id 0 and isLock false. Its file paths resolve under lock/0.
        fun ADD_BACKGROUND(): MivoNexModel {
            return MivoNexModel(id = 0, url = "")
        }
    }
}
