/*
 * Builds the SQL for a full-row theme update and binds a theme to it, with the SET values first
 * and the id last.
 */
package app.theme.store

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.example.app.data.model.ThemeModel

/**
 * Update adapter for `themes`: rewrites every column of the row with the theme's id.
 */
class ThemeUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<ThemeModel>(database) {

    override fun createQuery(): String =
        "UPDATE OR ABORT `themes` SET ${EntityAdapter.THEME_COLUMNS.joinToString { "`$it` = ?" }} WHERE `id` = ?"

    public override fun bind(statement: SupportSQLiteStatement, entity: ThemeModel) {
        EntityAdapter.bindTheme(statement, entity)
        // The id takes the placeholder after the SET ones, so with 5 columns it binds at position
        // 6.
        statement.bindLong(EntityAdapter.THEME_COLUMNS.size + 1, entity.id.toLong())
    }
}
