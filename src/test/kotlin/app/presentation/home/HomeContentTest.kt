/*
 * Tests two home-screen pieces: the wallpaper preview list built from synced content, and
 * rebinding the header item. Setup matches the sync test's, plus AppPreferences.init before the
 * component is built. The first test waits for a category view model to store five wallpapers,
 * picks one, and runs RandomWallpapersLoader against a preview view model's state. The second
 * inflates a single header view and binds two different items to it in turn, as a recycled list
 * row would be.
 */
package app.presentation.home

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository
import app.di.AppComponent
import app.download.CategoryViewModel
import app.download2.AppPreferences
import app.reward.PreviewWallpaperViewModel
import app.reward.RandomWallpapersLoader
import app.ui.items.HeaderTitleItem
import com.example.app.R
import com.example.app.data.AppDatabase
import common.AppContextHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.RunningApp

/** The wallpaper preview's list from the stand-in backend (the screens themselves: HomeScreensTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeContentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val running = RunningApp()
    private lateinit var component: AppComponent
    private lateinit var local: LocalRepository
    private lateinit var content: ContentRepository

    @Before
    fun start() {
        running.startBackend()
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
        running.stop()
    }

    @Test
    fun previewListsTheOpenedWallpaperFirstWithItsCategory() = runBlocking {
        component.create(CategoryViewModel::class.java)
        // Waiting for exactly five wallpapers makes sure the list is complete before one is
        // picked.
        running.idleUntil { runBlocking { local.wallpapers().first().size == 5 } }
        // Wallpaper 2 shares its category with wallpaper 1, so it has to be put first.
        val opened = local.wallpapers().first().first { it.id == 2 }
        val preview = component.create(PreviewWallpaperViewModel::class.java)
        // The loader is built with the view model and the opened wallpaper and then invoked; the
        // state is read straight after, with no wait.
        RandomWallpapersLoader(preview, opened)()
        val state = preview.state.value
        assertEquals(opened.id, state.randomWallpapers.first().id)
        // Every listed wallpaper, not only the first, must share the opened one's category.
        assertTrue(state.randomWallpapers.all { it.categoryId == opened.categoryId })
    }

    @Test
    fun aHeaderWithoutSeeAllBoundToARecycledViewHidesTheLinkItHad() {
        val view = LayoutInflater.from(app).inflate(R.layout.item_header_title, null)
        var opened = 0
        // The first bind gives the view a see-all handler; binding an item without one to the same
        // view must hide the link and drop the old handler, so the click below leaves the counter
        // at 0.
        HeaderTitleItem("Trending", onSeeAll = { opened++ }).bind(view)
        HeaderTitleItem("Categories").bind(view)
        // The !! fails at once if the layout has no tvSeeAll view.
        val seeAll = view.findViewById<View>(R.id.tvSeeAll)!!
        assertEquals(View.GONE, seeAll.visibility)
        seeAll.performClick()
        assertEquals(0, opened)
    }
}
