package app.download

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository
import app.di.SupabaseConfig
import app.download2.httpFileDownloader
import app.files.FileHelper
import com.example.app.data.AppDatabase
import common.AppContextHolder
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import supabase.LocalSupabaseServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentSyncTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = LocalSupabaseServer(File("backend-data"))
    private lateinit var db: AppDatabase
    private lateinit var content: ContentRepository

    @Before
    fun start() {
        server.start()
        System.setProperty("supabase.url", server.url())
        AppContextHolder.appContext = app
        db = Room.databaseBuilder(app, AppDatabase::class.java, "app_database_v2").build()
        content = ContentRepository(createSupabaseClient(SupabaseConfig.url.value, SupabaseConfig.key.value) {
            install(Postgrest)
        })
    }

    @After
    fun stop() {
        db.close()
        server.stop()
    }

    private fun local() = LocalRepository(db.categoryDao(), db.wallpaperDao(), db.rowDao(), db.soundDao(),
        db.themeDao(), db.mivoNexDao(), db.zipperDao())

    /** Runs the main looper, where the view model's coroutines resume, until done() holds. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun syncFillsEveryTableFromTheServerAndFetchesTheFirstFiles() = runBlocking {
        val local = local()
        CategoryViewModel(app, FileHelper(app), content, local)
        idleUntil {
            runBlocking {
                local.zippers().first().firstOrNull()?.isDownloaded == true &&
                    local.lockBackgrounds().first().firstOrNull()?.isDownloaded == true
            }
        }
        val zippers = local.zippers().first()
        assertEquals(listOf(1, 2, 3), zippers.map { it.id })
        assertEquals(listOf(1, 2, 3), local.categories().first().map { it.id })
        assertEquals(5, local.wallpapers().first().size)
        assertEquals(listOf(1, 3), local.getTrendingWallpapers().first().map { it.id })
        assertEquals(3, local.rows().first().size)
        assertEquals(3, local.getAllSounds().first().size)
        val backgrounds = local.lockBackgrounds().first()
        assertEquals(3, backgrounds.size)
        assertTrue(local.wallpapers().first()[0].url.startsWith(server.url()))
        assertTrue(backgrounds[0].isDownloaded)
    }

    @Test
    fun downloadReportsCompletionOrErrorAndKeepsNoFileOnError() = runBlocking {
        val wallpaper = content.getWallpapers()[0]
        val done = flow { httpFileDownloader(wallpaper.url, wallpaper.fileDir, wallpaper.file.name) }.toList()
        assertEquals(100, done.last().progress)
        assertTrue(wallpaper.isDownloaded)

        val missing = File(wallpaper.fileDir, "missing.png")
        val failed = flow { httpFileDownloader(server.url() + "/media/none.png", missing.parentFile!!, missing.name) }.toList()
        assertNotNull(failed.last().error)
        assertFalse(missing.exists())
    }

    @Test
    fun increaseCountReachesTheServer() = runBlocking {
        content.increaseRowCount(2)
        assertEquals(1, server.count("rows", 2))
        assertEquals(0, server.count("rows", 1))
    }
}
