/*
 * Holds a serializable theme that links a wallpaper, zipper, row and an optional mivoNex and sound
 * by id, keeps the linked models alongside, and stamps its last update time in epoch milliseconds.
 */
package com.example.app.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ThemeModel(
    val id: Int,
    var wallpaperId: Int,
    var zipperId: Int,
    var rowId: Int,
    var mivoNexId: Int? = null, // Có thể null
    var soundId: Int? = null, // Có thể null
    var lastUpdateTime: Long = System.currentTimeMillis(),


    var wallpaper: WallpaperModel? = null,

    var zipper: ZipperModel? = null,

    var row: RowModel? = null,

    var mivoNex: MivoNexModel? = null,

    var sound: SoundModel? = null
) : java.io.Serializable {
    companion object {

        const val TABLE_NAME = "themes"
        fun newInstance(
            wallpaper: WallpaperModel?,
            row: RowModel?,
            zipper: ZipperModel?,
            mivoNex: MivoNexModel?,
            sound: SoundModel?
        ): ThemeModel {
            // The wallpaper, zipper and row ids cannot be null, so a missing model becomes id 0,
            // while a missing mivoNex or sound leaves its id null; a new theme always starts with
            // id 0.
            return ThemeModel(
                id = 0,
                wallpaperId = wallpaper?.id ?: 0,
                zipperId = zipper?.id ?: 0,
                rowId = row?.id ?: 0,
                mivoNexId = mivoNex?.id,
                soundId = sound?.id,
                lastUpdateTime = System.currentTimeMillis(),
                wallpaper = wallpaper,
                zipper = zipper,
                row = row,
                mivoNex = mivoNex,
                sound = sound
            )
        }
        fun updateTime(theme: ThemeModel):ThemeModel {
            // copy is shallow, so the nested models are shared and the passed theme keeps its old
            // time; callers must use the returned instance.
            return theme.copy(
                lastUpdateTime = System.currentTimeMillis()
            )
        }
    }
}
