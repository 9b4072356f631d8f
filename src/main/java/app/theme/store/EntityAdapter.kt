package app.theme.store

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.example.app.data.model.CategoryModel
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.SoundModel
import com.example.app.data.model.ThemeModel
import com.example.app.data.model.WallpaperModel
import com.example.app.data.model.ZipperModel

/**
 * Insert adapter for every entity; kind picks the table: 0 themes, 1 wallpapers, 2 zippers,
 * 3 rows, 4 sounds, 5 pinlock_background, 6 categories. Catalogue rows replace a stored row with
 * the same id; a theme with id 0 gets a new id.
 */
class EntityAdapter(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any>(database) {

    /**
     * createQuery and bind match up only when the adapter's kind and the runtime type of the
     * entity name the same table. Any kind outside 0 to 5 builds the categories insert.
     */
    override fun createQuery(): String = when (kind) {
        // With the 30 theme columns this gives VALUES (nullif(?, 0) followed by 29 more ", ?".
        // nullif turns a bound id of 0 into NULL, so AUTOINCREMENT assigns the key. OR ABORT makes
        // an insert with an id that already exists fail.
        0 -> "INSERT OR ABORT INTO `themes` (${THEME_COLUMNS.joinToString { "`$it`" }}) VALUES (nullif(?, 0)" +
            ", ?".repeat(THEME_COLUMNS.size - 1) + ")"
        // OR REPLACE deletes any stored row with the same primary key before it inserts, so the
        // catalogue is refreshed in place.
        1 -> "INSERT OR REPLACE INTO `wallpapers` (`id`,`url`,`background`,`preview`,`categoryId`,`isTrending`,`isLock`) VALUES (?,?,?,?,?,?,?)"
        2 -> "INSERT OR REPLACE INTO `zippers` (`id`,`url`,`thumbnail`,`isLock`) VALUES (?,?,?,?)"
        3 -> "INSERT OR REPLACE INTO `rows` (`id`,`url`,`thumbnail`,`isLock`) VALUES (?,?,?,?)"
        4 -> "INSERT OR REPLACE INTO `sounds` (`id`,`name`,`sound`,`thumbnail`,`isLock`) VALUES (?,?,?,?,?)"
        5 -> "INSERT OR REPLACE INTO `pinlock_background` (`id`,`url`,`isLock`) VALUES (?,?,?)"
        else -> "INSERT OR REPLACE INTO `categories` (`id`,`name`,`thumbnail`,`order`) VALUES (?,?,?,?)"
    }

    /**
     * An entity of a type not listed here binds nothing.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        // Flat entities bind from index 1, in the order of their table's column list in
        // createQuery. A Boolean isLock is stored as 1 or 0.
        when (entity) {
            is ThemeModel -> bindTheme(statement, entity)
            is WallpaperModel -> bindWallpaper(statement, 1, entity)
            is ZipperModel -> bindModel(statement, 1, entity.id, entity.url, entity.thumbnail, entity.isLock)
            is RowModel -> bindModel(statement, 1, entity.id, entity.url, entity.thumbnail, entity.isLock)
            is SoundModel -> bindModel(statement, 1, entity.id, entity.name, entity.sound, entity.thumbnail, entity.isLock)
            is MivoNexModel -> bindModel(statement, 1, entity.id, entity.url, entity.isLock)
            is CategoryModel -> bindModel(statement, 1, entity.id, entity.name, entity.thumbnail, entity.order)
        }
    }

    companion object {
        /** The columns of `themes` in table order; each embedded part has its own prefix. */
        val THEME_COLUMNS = listOf(
            "id", "wallpaperId", "zipperId", "rowId", "mivoNexId", "soundId", "lastUpdateTime",
            "wallpaper_id", "wallpaper_url", "wallpaper_background", "wallpaper_preview",
            "wallpaper_categoryId", "wallpaper_isTrending", "wallpaper_isLock",
            "zipper_id", "zipper_url", "zipper_thumbnail", "zipper_isLock",
            "row_id", "row_url", "row_thumbnail", "row_isLock",
            "lock_id", "lock_url", "lock_isLock",
            "sound_id", "sound_name", "sound_sound", "sound_thumbnail", "sound_isLock",
        )

        /** Binds all of THEME_COLUMNS from index 1; a missing part binds NULL to its columns. */
        fun bindTheme(statement: SupportSQLiteStatement, theme: ThemeModel) {
            // Indexes 1 to 7 hold the theme's own columns. For example, wallpaperId goes to 2 and
            // lastUpdateTime to 7.
            bindModel(statement, 1, theme.id, theme.wallpaperId, theme.zipperId, theme.rowId,
                theme.mivoNexId, theme.soundId, theme.lastUpdateTime)
            // The wallpaper's seven values fill 8 to 14.
            bindWallpaper(statement, 8, theme.wallpaper)
            // Each start is the previous start plus the previous part's value count: zipper 15 to
            // 18, then row 19 to 22.
            theme.zipper.let { bindModel(statement, 15, it?.id, it?.url, it?.thumbnail, it?.isLock) }
            theme.row.let { bindModel(statement, 19, it?.id, it?.url, it?.thumbnail, it?.isLock) }
            // The lock background fills 23 to 25 and the sound fills 26 to 30, which ends at the
            // 30th entry of THEME_COLUMNS.
            theme.mivoNex.let { bindModel(statement, 23, it?.id, it?.url, it?.isLock) }
            theme.sound.let { bindModel(statement, 26, it?.id, it?.name, it?.sound, it?.thumbnail, it?.isLock) }
        }

        private fun bindWallpaper(statement: SupportSQLiteStatement, start: Int, wallpaper: WallpaperModel?) =
            bindModel(statement, start, wallpaper?.id, wallpaper?.url, wallpaper?.background, wallpaper?.preview, wallpaper?.categoryId,
                wallpaper?.isTrending, wallpaper?.isLock)

        /**
         * Value i goes to parameter start + i. For example, a start of 19 with four values fills
         * 19, 20, 21 and 22.
         */
        private fun bindModel(statement: SupportSQLiteStatement, start: Int, vararg values: Any?) {
            values.forEachIndexed { i, value ->
                when (value) {
                    // Any value that is not null, String or Boolean must be a Number; it is stored
                    // as a long.
                    null -> statement.bindNull(start + i)
                    is String -> statement.bindString(start + i, value)
                    is Boolean -> statement.bindLong(start + i, if (value) 1L else 0L)
                    else -> statement.bindLong(start + i, (value as Number).toLong())
                }
            }
        }
    }
}
