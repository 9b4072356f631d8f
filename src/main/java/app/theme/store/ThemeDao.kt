/*
 * Suspending writes to the themes table: insert and update each hand the same ThemeWriteCallable
 * class, told apart by its last argument, to Room, which runs it inside a transaction.
 */
package app.theme.store

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.example.app.data.model.ThemeModel
import java.util.concurrent.Callable

/** Room DAO for `themes`; writes through ThemeWriteCallable, reads through ThemeQueryCallable. */
class ThemeDao(@JvmField val database: RoomDatabase) {
    @JvmField val insertAdapter = EntityAdapter(database, 0)
    @JvmField val updateAdapter = ThemeUpdateAdapter(database)

    suspend fun insert(theme: ThemeModel) {
        CoroutinesRoom.execute(database, true, ThemeWriteCallable(this, theme, 0) as Callable<Any>)
    }

    suspend fun update(theme: ThemeModel) {
        // Only the last argument differs from insert.
        CoroutinesRoom.execute(database, true, ThemeWriteCallable(this, theme, 1) as Callable<Any>)
    }
}
