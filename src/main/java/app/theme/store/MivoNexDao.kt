/*
 * Reads and writes pinlock_background. Both inserts and unlock run as tasks inside a transaction
 * through CoroutinesRoom. flow queries every row again each time the table changes, so an insert
 * such as keepPickedBackground's reaches every collector.
 */
package app.theme.store

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.example.app.data.model.MivoNexModel
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room DAO for `pinlock_background`; its bodies are DatabaseTask kinds 3 and 4 (insert) and 2 (read). */
class MivoNexDao(@JvmField val database: RoomDatabase) {
    /**
     * Kind 5 uses INSERT OR REPLACE, so inserting an id already stored overwrites that background.
     */
    @JvmField val insertAdapter = EntityAdapter(database, 5)
    @JvmField val unlockStatement = SqlStatementFactory(database, 0)

    /**
     * Inserts one model through task kind 3.
     */
    suspend fun insert(model: MivoNexModel) {
        CoroutinesRoom.execute(database, true, DatabaseTask(3, this, model) as Callable<Any>)
    }

    /**
     * Inserts a whole list through task kind 4.
     */
    suspend fun insert(list: List<MivoNexModel>) {
        CoroutinesRoom.execute(database, true, DatabaseTask(4, this, list) as Callable<Any>)
    }

    fun flow(): Flow<List<MivoNexModel>> = CoroutinesRoom.createFlow(database, false, arrayOf("pinlock_background"),
        DatabaseTask(2, this, RoomSQLiteQuery.acquire("SELECT * FROM pinlock_background", 0)) as Callable<List<MivoNexModel>>)

    /** Clears isLock of the row with this id. */
    suspend fun unlock(id: Int) {
        // Passes the id together with kind 0, the same kind given to unlockStatement's factory.
        CoroutinesRoom.execute(database, true, UpdateTask(id, 0, this) as Callable<Any>)
    }
}
