/*
 * Checks the content sync against a locally started backend, using the app's own AppComponent and
 * the repositories its providers hand out. The @Before step starts the backend and sets the
 * application context before the component is built. The @After step closes the Room database and
 * only then stops the backend. One test lets a category view model fill every local table, one
 * runs the file downloader once on success and once on failure, and one checks that a counter call
 * reaches the server.
 */
package app.download

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository
import app.di.AppComponent
import app.download2.httpFileDownloader
import com.example.app.data.AppDatabase
import common.AppContextHolder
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
import testing.RunningApp

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentSyncTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val running = RunningApp()
    private lateinit var component: AppComponent
    private lateinit var content: ContentRepository

    @Before
    fun start() {
        running.startBackend()
        // The context holder is filled before AppComponent is constructed, keeping this order for
        // anything the component reads from it.
        AppContextHolder.appContext = app
        // The app's own component builds the repositories and view models, as the screens get them.
        component = AppComponent(app)
        content = component.contentRepositoryProvider.get() as ContentRepository
    }

    @After
    fun stop() {
        (component.databaseProvider.get() as AppDatabase).close()
        running.stop()
    }

    @Test
    fun syncFillsEveryTableFromTheServerAndFetchesTheFirstFiles() = runBlocking {
        val local = component.localRepositoryProvider.get() as LocalRepository
        // The view model instance is not kept: the test only waits for its effects to show up in
        // the local tables.
        component.create(CategoryViewModel::class.java)
        // The wait ends once the first zipper and the first lock background report downloaded;
        // firstOrNull keeps an empty table from throwing, so the condition just stays false until
        // rows arrive.
        running.idleUntil {
            runBlocking {
                local.zippers().first().firstOrNull()?.isDownloaded == true &&
                    local.lockBackgrounds().first().firstOrNull()?.isDownloaded == true
            }
        }
        val zippers = local.zippers().first()
        assertEquals(listOf(1, 2, 3), zippers.map { it.id })
        assertEquals(listOf(1, 2, 3), local.categories().first().map { it.id })
        assertEquals(5, local.wallpapers().first().size)
        // Of the five wallpapers, only ids 1 and 3 are expected back as trending, in that order.
        assertEquals(listOf(1, 3), local.getTrendingWallpapers().first().map { it.id })
        assertEquals(3, local.rows().first().size)
        assertEquals(3, local.getAllSounds().first().size)
        val backgrounds = local.lockBackgrounds().first()
        assertEquals(3, backgrounds.size)
        // Stored wallpaper URLs must begin with the running server's address, so files are fetched
        // from the local backend.
        assertTrue(local.wallpapers().first()[0].url.startsWith(running.server.url()))
        assertTrue(backgrounds[0].isDownloaded)
    }

    @Test
    fun downloadReportsCompletionOrErrorAndKeepsNoFileOnError() = runBlocking {
        val wallpaper = content.getWallpapers()[0]
        // httpFileDownloader runs inside the flow builder, so it can emit its progress updates;
        // toList gathers every emission, and only the last must report 100.
        val done = flow { httpFileDownloader(wallpaper.url, wallpaper.fileDir, wallpaper.file.name) }.toList()
        assertEquals(100, done.last().progress)
        assertTrue(wallpaper.isDownloaded)

        val missing = File(wallpaper.fileDir, "missing.png")
        // The same downloader is pointed at a path the server does not serve; its last emission
        // must carry an error, and no file may be left at the target.
        val failed = flow { httpFileDownloader(running.server.url() + "/media/none.png", missing.parentFile!!, missing.name) }.toList()
        assertNotNull(failed.last().error)
        assertFalse(missing.exists())
    }

    @Test
    fun increaseCountReachesTheServer() = runBlocking {
        content.increaseRowCount(2)
        // Row 2's count becomes 1 while row 1's stays 0, so the call changes only the id it is
        // given.
        assertEquals(1, running.server.count("rows", 2))
        assertEquals(0, running.server.count("rows", 1))
    }
}
