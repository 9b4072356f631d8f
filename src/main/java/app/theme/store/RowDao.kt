package app.theme.store

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.example.app.data.model.RowModel
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room DAO for `rows`; its bodies are DatabaseTask kinds 6 (insert) and 5 (read). */
class RowDao(@JvmField val database: RoomDatabase) {
    @JvmField val insertAdapter = EntityAdapter(database, 3)
    @JvmField val unlockStatement = SqlStatementFactory(database, 1)

    suspend fun insert(list: List<RowModel>) {
        CoroutinesRoom.execute(database, true, DatabaseTask(6, this, list) as Callable<Any>)
    }

    fun flow(): Flow<List<RowModel>> = CoroutinesRoom.createFlow(database, false, arrayOf("rows"),
        DatabaseTask(5, this, RoomSQLiteQuery.acquire("SELECT * FROM rows", 0)) as Callable<List<RowModel>>)

    /** Clears isLock of the row with this id. */
    suspend fun unlock(id: Int) {
        CoroutinesRoom.execute(database, true, UpdateTask(id, 1, this) as Callable<Any>)
    }
}
