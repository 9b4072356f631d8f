/*
 * Gives Room's open helper the version 1 schema. createAllTables creates each entity table with IF
 * NOT EXISTS and then records the identity hash, dropAllTables removes the tables named in TABLES,
 * and onOpen passes the opened database on to AppDatabase_Impl. Column names here must match those
 * that EntityAdapter's insert queries list, including the prefixed columns that themes keeps for
 * its embedded parts.
 */
package app.schema

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.example.app.data.AppDatabase_Impl

/**
 * Schema of AppDatabase version 1: creates and drops the seven tables and records the identity
 * hash that RoomOpenHelper checks on open.
 */
class OpenDelegate(private val database: AppDatabase_Impl) : RoomOpenHelper.Delegate(1) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        CREATE_STATEMENTS.forEach(db::execSQL)
        // The hash is kept in row 42. INSERT OR REPLACE keeps that row single when creation runs
        // again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd89eb68da280ee0c55a29fcb4b0d6d29')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        // room_master_table is not in TABLES, so it stays. Backticks quote each name.
        TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
    }

    /**
     * First creation runs nothing beyond createAllTables.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {}

    /**
     * Runs on each open of the database, not only the first.
     */
    override fun onOpen(db: SupportSQLiteDatabase) = database.onOpened(db)

    companion object {
        // The same seven tables that CREATE_STATEMENTS creates.
        val TABLES = arrayOf("themes", "wallpapers", "zippers", "rows", "pinlock_background", "sounds", "categories")

        // themes holds id references plus nullable prefixed copies of its wallpaper, zipper, row,
        // lock background and sound. Every other table has a plain id primary key. `order` is
        // quoted because ORDER is an SQL keyword.
        private val CREATE_STATEMENTS = listOf(
            "CREATE TABLE IF NOT EXISTS `themes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`wallpaperId` INTEGER NOT NULL, `zipperId` INTEGER NOT NULL, `rowId` INTEGER NOT NULL, " +
                "`mivoNexId` INTEGER, `soundId` INTEGER, `lastUpdateTime` INTEGER NOT NULL, " +
                "`wallpaper_id` INTEGER, `wallpaper_url` TEXT, `wallpaper_background` TEXT, `wallpaper_preview` TEXT, " +
                "`wallpaper_categoryId` INTEGER, `wallpaper_isTrending` INTEGER, `wallpaper_isLock` INTEGER, " +
                "`zipper_id` INTEGER, `zipper_url` TEXT, `zipper_thumbnail` TEXT, `zipper_isLock` INTEGER, " +
                "`row_id` INTEGER, `row_url` TEXT, `row_thumbnail` TEXT, `row_isLock` INTEGER, " +
                "`lock_id` INTEGER, `lock_url` TEXT, `lock_isLock` INTEGER, " +
                "`sound_id` INTEGER, `sound_name` TEXT, `sound_sound` TEXT, `sound_thumbnail` TEXT, `sound_isLock` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `wallpapers` (`id` INTEGER NOT NULL, `url` TEXT NOT NULL, " +
                "`background` TEXT NOT NULL, `preview` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, " +
                "`isTrending` INTEGER NOT NULL, `isLock` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `zippers` (`id` INTEGER NOT NULL, `url` TEXT NOT NULL, " +
                "`thumbnail` TEXT NOT NULL, `isLock` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `rows` (`id` INTEGER NOT NULL, `url` TEXT NOT NULL, " +
                "`thumbnail` TEXT NOT NULL, `isLock` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `pinlock_background` (`id` INTEGER NOT NULL, `url` TEXT NOT NULL, " +
                "`isLock` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `sounds` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sound` TEXT NOT NULL, " +
                "`thumbnail` TEXT NOT NULL, `isLock` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, " +
                "`thumbnail` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        )
    }
}
