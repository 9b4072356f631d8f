/*
 * Reads and writes the categories table. insert runs its task inside a transaction through
 * CoroutinesRoom. flow runs the query again each time Room reports a change to categories, ordered
 * by the `order` column.
 */
package app.theme.store

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.example.app.data.model.CategoryModel
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room DAO for `categories`; its bodies are DatabaseTask kinds 0 (insert) and 1 (read). */
class CategoryDao(@JvmField val database: RoomDatabase) {
    /**
     * Kind 6 builds an INSERT OR REPLACE into categories, so an id already stored is overwritten.
     */
    @JvmField val insertAdapter = EntityAdapter(database, 6)

    suspend fun insert(list: List<CategoryModel>) {
        CoroutinesRoom.execute(database, true, DatabaseTask(0, this, list) as Callable<Any>)
    }

    fun flow(): Flow<List<CategoryModel>> = CoroutinesRoom.createFlow(database, false, arrayOf("categories"),
        DatabaseTask(1, this, RoomSQLiteQuery.acquire("SELECT * FROM categories ORDER BY `order`", 0)) as Callable<List<CategoryModel>>)
}
