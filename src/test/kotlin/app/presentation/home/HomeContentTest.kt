package app.presentation.home

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.category.tabs.CategoryTabViewModel
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository
import app.di.AppComponent
import app.download.CategoryViewModel
import app.download2.AppPreferences
import app.reward.PreviewWallpaperViewModel
import app.reward.RandomWallpapersLoader
import app.reward.WallpaperUpdater
import com.example.app.data.AppDatabase
import common.AppContextHolder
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
    private lateinit var component: AppComponent
    private lateinit var local: LocalRepository
    private lateinit var content: ContentRepository

    @Before
    fun start() {
        server.start()
        System.setProperty("supabase.url", server.url())
        AppContextHolder.appContext = app
        AppPreferences.init(app)
        // The app's own component builds the repositories and view models, as the screens get them.
        component = AppComponent(app)
        content = component.contentRepositoryProvider.get() as ContentRepository
        local = component.localRepositoryProvider.get() as LocalRepository
    }

    @After
    fun stop() {
        (component.databaseProvider.get() as AppDatabase).close()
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
        val catalogue = component.create(CategoryViewModel::class.java)
        val home = component.create(HomeViewModel::class.java)
        idleUntil { home.uiState.value.categories.size >= 2 && home.uiState.value.trendingWallpapers.size >= 2 }
        assertEquals(listOf(1, 2, 3), home.uiState.value.categories.map { it.id })
        assertEquals(listOf(1, 3), home.uiState.value.trendingWallpapers.map { it.id })

        // The category screen's state and a category's grid come from the same catalogue.
        val job = CoroutineScope(Dispatchers.Main).launch { catalogue.routeState().collect {} }
        val tab = component.create(CategoryTabViewModel::class.java).apply { categoryId = 1 }
        val tabJob = CoroutineScope(Dispatchers.Main).launch { tab.loadWallpapers() }
        idleUntil { catalogue.uiState.value.categories.isNotEmpty() && tab.uiState.value.wallpapers.isNotEmpty() }
        job.cancel(); tabJob.cancel()
        assertEquals(3, catalogue.uiState.value.categories.size)
        assertTrue(tab.uiState.value.wallpapers.all { it.categoryId == 1 })
    }

    @Test
    fun previewListsTheOpenedWallpaperFirstAndAnUnlockIsStored() = runBlocking {
        component.create(CategoryViewModel::class.java)
        idleUntil { runBlocking { local.wallpapers().first().size == 5 } }
        val opened = local.wallpapers().first().last()
        val preview = component.create(PreviewWallpaperViewModel::class.java)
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
