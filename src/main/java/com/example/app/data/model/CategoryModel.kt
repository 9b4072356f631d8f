/*
 * Room row and serializable record for one category: an id key, a display name, a thumbnail
 * reference and a sort order, stored in the categories table.
 */
package com.example.app.data.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable
import java.util.regex.Pattern

@Entity(tableName = CategoryModel.TABLE_NAME)
@Serializable
@Keep
data class CategoryModel (
    @PrimaryKey()
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "thumbnail")
    val thumbnail: String,
    @ColumnInfo(name = "order")
    val order: Int
): java.io.Serializable {

    /**
     * Recomputed on each read: every character that is not an ASCII letter, digit or whitespace is
     * removed. For example, "Cars & Bikes!" becomes "Cars  Bikes", with the two spaces kept.
     */
    val textName: String
        get() {
            val pattern = Pattern.compile("[^a-zA-Z0-9\\s]")
            val matcher = pattern.matcher(name)
            return matcher.replaceAll("")
        }
    companion object {
        const val TABLE_NAME = "categories"
    }


}
