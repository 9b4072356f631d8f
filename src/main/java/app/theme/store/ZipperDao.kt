package app.theme.store

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.example.app.data.model.ZipperModel
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room DAO for `zippers`; its bodies are DatabaseTask kinds 11 (insert) and 10 (read). */
class ZipperDao(@JvmField val database: RoomDatabase) {
    @JvmField val insertAdapter = EntityAdapter(database, 2)
    @JvmField val unlockStatement = SqlStatementFactory(database, 5)

    suspend fun insert(list: List<ZipperModel>) {
        CoroutinesRoom.execute(database, true, DatabaseTask(11, this, list) as Callable<Any>)
    }

    fun flow(): Flow<List<ZipperModel>> = CoroutinesRoom.createFlow(database, false, arrayOf("zippers"),
        DatabaseTask(10, this, RoomSQLiteQuery.acquire("SELECT * FROM zippers", 0)) as Callable<List<ZipperModel>>)

    /** Clears isLock of the row with this id. */
    suspend fun unlock(id: Int) {
        CoroutinesRoom.execute(database, true, UpdateTask(id, 4, this) as Callable<Any>)
    }
}
