package app.theme.store

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.example.app.data.model.SoundModel
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room DAO for `sounds`; its bodies are DatabaseTask kinds 8 (insert) and 7 (read). */
class SoundDao(@JvmField val database: RoomDatabase) {
    @JvmField val insertAdapter = EntityAdapter(database, 4)
    @JvmField val unlockStatement = SqlStatementFactory(database, 2)

    suspend fun insert(list: List<SoundModel>) {
        CoroutinesRoom.execute(database, true, DatabaseTask(8, this, list) as Callable<Any>)
    }

    fun flow(): Flow<List<SoundModel>> = CoroutinesRoom.createFlow(database, false, arrayOf("sounds"),
        DatabaseTask(7, this, RoomSQLiteQuery.acquire("SELECT * FROM sounds", 0)) as Callable<List<SoundModel>>)

    /** Clears isLock of the row with this id. */
    suspend fun unlock(id: Int) {
        CoroutinesRoom.execute(database, true, UpdateTask(id, 2, this) as Callable<Any>)
    }
}
