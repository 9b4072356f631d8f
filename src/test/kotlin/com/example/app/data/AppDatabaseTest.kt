/*
 * Checks AppDatabase by writing data, closing the database and reading it back from disk. Each
 * open uses the app's database name, the migrations and the destructive fallbacks. Themes are read
 * through ThemeQueryCallable inside a Room flow on the themes table: kind 0 gives a list and kind
 * 1 a single row. One test covers every table's inserts and queries plus themes with and without
 * their optional parts; the other covers unlocking a single item by id.
 */
package com.example.app.data

import android.app.Application
import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import app.data.migrations.DatabaseMigrations
import app.theme.store.ThemeQueryCallable
import com.example.app.data.model.CategoryModel
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.SoundModel
import com.example.app.data.model.ThemeModel
import com.example.app.data.model.WallpaperModel
import com.example.app.data.model.ZipperModel
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    /**
     * Every database open() builds is recorded here, and close() closes all of them, including
     * ones a test already closed. open() applies DatabaseMigrations.ALL first and rebuilds an
     * empty schema when no migration path exists, whether upgrading or downgrading.
     */
    private val opened = mutableListOf<AppDatabase>()

    /** Opens the database as the app's DependencyFactory does. */
    private fun open(): AppDatabase = Room.databaseBuilder(
        ApplicationProvider.getApplicationContext<Application>(), AppDatabase::class.java, "app_database_v2"
    ).addMigrations(*DatabaseMigrations.ALL)
        .fallbackToDestructiveMigration()
        .fallbackToDestructiveMigrationOnDowngrade()
        .build().also { opened += it }

    @After
    fun close() = opened.forEach { it.close() }

    private suspend fun themes(db: AppDatabase, sql: String, kind: Int): Any? {
        // The callable is cast so it can be passed to createFlow, which watches the themes table;
        // first() takes only the first result.
        val callable = ThemeQueryCallable(db.themeDao(), RoomSQLiteQuery.acquire(sql, 0), kind) as Callable<Any?>
        return CoroutinesRoom.createFlow(db, false, arrayOf("themes"), callable).first()
    }

    private val wallpapers = listOf(
        WallpaperModel(1, "u1.jpg", "b1", "p1", 7, true, true),
        WallpaperModel(2, "u2.jpg", "b2", "p2", 8, false, false),
    )
    private val zippers = listOf(ZipperModel(1, "z1.json", "t1", true), ZipperModel(2, "z2.json", "t2"))
    private val rows = listOf(RowModel(1, "r1.json", "t1", true), RowModel(2, "r2.json", "t2"))
    private val sounds = listOf(SoundModel(1, "s1", "s1.mp3", "t1", true), SoundModel(2, "s2", "s2.mp3", "t2"))
    private val backgrounds = listOf(MivoNexModel(1, "l1.png", true), MivoNexModel(2, "l2.png"))
    private val categories = listOf(CategoryModel(1, "Cute", "c1", 2), CategoryModel(2, "Cool", "c2", 1))

    @Test
    fun storesEveryKindAndThemesWithTheirParts() = runBlocking {
        val db = open()
        db.wallpaperDao().insert(wallpapers)
        db.zipperDao().insert(zippers)
        db.rowDao().insert(rows)
        db.soundDao().insert(sounds)
        db.mivoNexDao().insert(backgrounds)
        db.categoryDao().insert(categories)
        // full has every part, while partial leaves the background and sound null, so nullable
        // parts are checked through storage too.
        val full = ThemeModel.newInstance(wallpapers[0], rows[0], zippers[0], backgrounds[0], sounds[0])
        val partial = ThemeModel.newInstance(wallpapers[1], rows[1], zippers[1], null, null)
        db.themeDao().insert(full)
        db.themeDao().insert(partial)
        // Closing before reading back makes every assert read from the file instead of the open
        // instance.
        db.close()

        val again = open()
        assertEquals(wallpapers, again.wallpaperDao().flow().first())
        assertEquals(listOf(wallpapers[0]), again.wallpaperDao().trending().first())
        // byCategory(8) must return only wallpaper 2, the one built with 8.
        assertEquals(listOf(wallpapers[1]), again.wallpaperDao().byCategory(8).first())
        assertEquals(zippers, again.zipperDao().flow().first())
        assertEquals(rows, again.rowDao().flow().first())
        assertEquals(sounds, again.soundDao().flow().first())
        assertEquals(backgrounds, again.mivoNexDao().flow().first())
        // The expected category order is the reverse of insertion, Cool before Cute, so the query
        // does not sort by ascending id.
        assertEquals(categories.reversed(), again.categoryDao().flow().first())

        val stored = themes(again, "SELECT * FROM themes", 0) as List<ThemeModel>
        // Insertion gives the themes ids 1 and 2, so each expected value is the original with its
        // id filled in.
        assertEquals(listOf(full.copy(id = 1), partial.copy(id = 2)), stored)

        // lastUpdateTime is set one past the partial theme's, so the changed theme becomes the
        // newest one the LIMIT 1 query must return: if partial has T, changed has T + 1.
        val changed = stored[0].copy(sound = sounds[1], soundId = 2, lastUpdateTime = partial.lastUpdateTime + 1)
        again.themeDao().update(changed)
        assertEquals(changed, themes(again, "SELECT * FROM themes ORDER BY lastUpdateTime DESC LIMIT 1", 1))
    }

    @Test
    fun unlockKeepsOnlyThatItemUnlockedAfterReload() = runBlocking {
        val db = open()
        // Every item is stored locked first, so only the unlock calls can turn a flag false.
        db.wallpaperDao().insert(wallpapers.map { it.copy(isLock = true) })
        db.zipperDao().insert(zippers.map { it.copy(isLock = true) })
        db.rowDao().insert(rows.map { it.copy(isLock = true) })
        db.soundDao().insert(sounds.map { it.copy(isLock = true) })
        db.mivoNexDao().insert(backgrounds.map { it.copy(isLock = true) })
        db.wallpaperDao().unlock(2)
        db.zipperDao().unlock(2)
        db.rowDao().unlock(2)
        db.soundDao().unlock(2)
        db.mivoNexDao().unlock(2)
        db.close()

        val again = open()
        // The expected [true, false] means item 1 keeps its lock and item 2 loses it, in each of
        // the five tables.
        val expected = listOf(true, false)
        assertEquals(expected, again.wallpaperDao().flow().first().map { it.isLock })
        assertEquals(expected, again.zipperDao().flow().first().map { it.isLock })
        assertEquals(expected, again.rowDao().flow().first().map { it.isLock })
        assertEquals(expected, again.soundDao().flow().first().map { it.isLock })
        assertEquals(expected, again.mivoNexDao().flow().first().map { it.isLock })
    }
}
