/*
 * Room access to the wallpapers table. Batch inserts and unlocks run as suspending transactions.
 * The three reads share one helper that builds a bound query and wraps it in a flow.
 */
package app.theme.store

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.example.app.data.model.WallpaperModel
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room DAO for `wallpapers`; inserts through DatabaseTask kind 9, reads through WallpaperQuery. */
class WallpaperDao(@JvmField val database: RoomDatabase) {
    @JvmField val insertAdapter = EntityAdapter(database, 1)
    @JvmField val unlockStatement = SqlStatementFactory(database, 4)

    suspend fun insert(list: List<WallpaperModel>) {
        CoroutinesRoom.execute(database, true, DatabaseTask(9, this, list) as Callable<Any>)
    }

    fun flow(): Flow<List<WallpaperModel>> = query("SELECT * FROM wallpapers")

    fun trending(): Flow<List<WallpaperModel>> = query("SELECT * FROM wallpapers WHERE isTrending = 1")

    fun byCategory(categoryId: Int): Flow<List<WallpaperModel>> =
        query("SELECT * FROM wallpapers WHERE categoryId = ?", categoryId.toLong())

    /**
     * Acquires a statement with one placeholder per argument and binds the arguments in order from
     * position 1, as SQLite numbers them; byCategory(3) binds 3 at position 1.
     */
    private fun query(sql: String, vararg args: Long): Flow<List<WallpaperModel>> {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, arg -> statement.bindLong(i + 1, arg) }
        // The flow re-runs the query whenever the wallpapers table is invalidated, and
        // WallpaperQuery kind 1 maps all rows to a list.
        return CoroutinesRoom.createFlow(database, false, arrayOf("wallpapers"),
            WallpaperQuery(this, statement, 1) as Callable<List<WallpaperModel>>)
    }

    /** Clears isLock of the wallpaper with this id. */
    suspend fun unlock(id: Int) {
        CoroutinesRoom.execute(database, true, UpdateTask(id, 3, this) as Callable<Any>)
    }
}
