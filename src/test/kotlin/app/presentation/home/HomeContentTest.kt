package app.presentation.home

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.category.tabs.CategoryTabViewModel
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository
import app.di.SupabaseConfig
import app.download.CategoryViewModel
import app.download2.AppPreferences
import app.files.FileHelper
import app.reward.PreviewWallpaperViewModel
import app.reward.RandomWallpapersLoader
import app.reward.WallpaperUpdater
import com.example.app.data.AppDatabase
import common.AppContextHolder
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import supabase.LocalSupabaseServer

/** The home feed, a category's grid and the wallpaper preview's list, from the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeContentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = LocalSupabaseServer(File("backend-data"))
    private lateinit var db: AppDatabase
    private lateinit var local: LocalRepository
    private lateinit var content: ContentRepository

    @Before
    fun start() {
        server.start()
        System.setProperty("supabase.url", server.url())
        AppContextHolder.appContext = app
        AppPreferences.init(app)
        db = Room.databaseBuilder(app, AppDatabase::class.java, "app_database_v2").build()
        content = ContentRepository(createSupabaseClient(SupabaseConfig.url.value, SupabaseConfig.key.value) {
            install(Postgrest)
        })
        local = LocalRepository(db.categoryDao(), db.wallpaperDao(), db.rowDao(), db.soundDao(),
            db.themeDao(), db.mivoNexDao(), db.zipperDao())
    }

    @After
    fun stop() {
        db.close()
        server.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun homeShowsTheBackendsCategoriesAndTrendingWallpapers() {
        val catalogue = CategoryViewModel(app, FileHelper(app), content, local)
        val home = HomeViewModel(local, content)
        idleUntil { home.uiState.value.categories.size >= 2 && home.uiState.value.trendingWallpapers.size >= 2 }
        assertEquals(listOf(1, 2, 3), home.uiState.value.categories.map { it.id })
        assertEquals(listOf(1, 3), home.uiState.value.trendingWallpapers.map { it.id })

        // The category screen's state and a category's grid come from the same catalogue.
        val job = CoroutineScope(Dispatchers.Main).launch { catalogue.routeState().collect {} }
        val tab = CategoryTabViewModel(local, content).apply { categoryId = 1 }
        val tabJob = CoroutineScope(Dispatchers.Main).launch { tab.loadWallpapers() }
        idleUntil { catalogue.uiState.value.categories.isNotEmpty() && tab.uiState.value.wallpapers.isNotEmpty() }
        job.cancel(); tabJob.cancel()
        assertEquals(3, catalogue.uiState.value.categories.size)
        assertTrue(tab.uiState.value.wallpapers.all { it.categoryId == 1 })
    }

    @Test
    fun previewListsTheOpenedWallpaperFirstAndAnUnlockIsStored() = runBlocking {
        CategoryViewModel(app, FileHelper(app), content, local)
        idleUntil { runBlocking { local.wallpapers().first().size == 5 } }
        val opened = local.wallpapers().first().last()
        val preview = PreviewWallpaperViewModel(local)
        RandomWallpapersLoader(preview, opened)()
        val state = preview.state.value
        assertEquals(opened.id, state.randomWallpapers.first().id)
        assertTrue(state.randomWallpapers.all { it.categoryId == opened.categoryId })

        val locked = opened.copy(isLock = true)
        WallpaperUpdater(preview, locked)()
        assertFalse(preview.state.value.wallpaper!!.isLock)
        assertFalse(local.wallpapers().first().first { it.id == opened.id }.isLock)
    }
}
