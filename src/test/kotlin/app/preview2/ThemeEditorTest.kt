/*
 * Exercises the theme editor's PreviewViewModel and the full preview screen on an on-disk Room
 * database filled directly by the test. Setup inserts one wallpaper and two each of rows, zippers,
 * sounds and backgrounds. It also writes files for the wallpaper and for every second item, so
 * choosing those needs no download. editor() builds a view model, runs LibraryLoader and waits for
 * a theme. Tests then choose items, save, and read the result through latestTheme() and the paths
 * saved in AppPreferences. The full-preview helpers attach the fragment to a bare activity and
 * drive it with synthetic touch events and virtual time.
 */
package app.preview2

import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import app.data.repository.ContentRepository
import app.data.repository.LocalRepository
import app.di.SupabaseConfig
import app.download2.AppPreferences
import app.theme.store.ThemeQueryCallable
import com.example.app.R
import com.example.app.data.AppDatabase
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.SoundModel
import com.example.app.data.model.ThemeModel
import com.example.app.data.model.WallpaperModel
import com.example.app.data.model.ZipperModel
import com.example.app.presentation.full_preview.FullPreviewFragment
import com.google.firebase.FirebaseApp
import common.AppContextHolder
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeEditorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var db: AppDatabase
    private lateinit var local: LocalRepository

    private val wallpaper = WallpaperModel(1, "https://example.invalid/w1.json", "", "", 1, true)
    private val rows = listOf(RowModel(1, "https://example.invalid/r1.json", ""), RowModel(2, "https://example.invalid/r2.json", ""))
    private val zippers = listOf(ZipperModel(1, "https://example.invalid/z1.json", ""), ZipperModel(2, "https://example.invalid/z2.json", ""))
    private val sounds = listOf(SoundModel(1, "one", "https://example.invalid/s1.mp3", ""), SoundModel(2, "two", "https://example.invalid/s2.mp3", ""))
    private val backgrounds = listOf(MivoNexModel(1, "https://example.invalid/b1.png"), MivoNexModel(2, "https://example.invalid/b2.png"))

    @Before
    fun start() = runBlocking {
        AppContextHolder.appContext = app
        // The database is opened under the app's file name with no migrations; stop() closes it
        // after each test.
        db = Room.databaseBuilder(app, AppDatabase::class.java, "app_database_v2").build()
        local = LocalRepository(db.categoryDao(), db.wallpaperDao(), db.rowDao(), db.soundDao(),
            db.themeDao(), db.mivoNexDao(), db.zipperDao())
        // The inserts go through the repository's own DAO fields, so the view model built later
        // sees the same rows.
        local.wallpaperDao.insert(listOf(wallpaper))
        local.rowDao.insert(rows)
        local.zipperDao.insert(zippers)
        local.soundDao.insert(sounds)
        local.mivoNexDao.insert(backgrounds)
        // The files are already downloaded, so choosing an item fetches nothing.
        val lottie = app.resources.openRawResource(R.raw.row).readBytes()
        // All five files get the same bytes, read once from R.raw.row; only index 1 of each list
        // has a file, which is why tests choose the second item whenever nothing must be fetched.
        listOf(wallpaper.file, rows[1].file, zippers[1].file, sounds[1].file, backgrounds[1].file).forEach {
            // The item's directory is created first, because writeBytes fails when the parent
            // directory does not exist.
            it.parentFile!!.mkdirs()
            it.writeBytes(lottie)
        }
    }

    @After
    fun stop() = db.close()

    /**
     * Runs the main looper's pending tasks every 20 ms until done() holds or 20 seconds pass; on
     * timeout it returns quietly and leaves the asserts that follow to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Reads the newest theme with the same callable the theme DAO uses; kind 1 yields a single
     * ThemeModel or null, while kind 0 yields a list.
     */
    private fun latestTheme(): ThemeModel? = runBlocking {
        // The bind-argument count is 0 because the query has no placeholders.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM themes ORDER BY lastUpdateTime DESC LIMIT 1", 0)
        // With inTransaction false, Room runs the callable once off the calling thread and returns
        // its result to this runBlocking.
        CoroutinesRoom.execute(db, false, null, ThemeQueryCallable(local.themeDao, query, 1)) as ThemeModel?
    }

    /** The editor opened on [wallpaper], or with no wallpaper on the latest theme with [row] chosen. */
    private fun editor(row: RowModel? = null, wallpaper: WallpaperModel? = this.wallpaper): PreviewViewModel {
        // Each editor gets a fresh client with Postgrest installed, built from SupabaseConfig's
        // current url and key values.
        val content = ContentRepository(createSupabaseClient(SupabaseConfig.url.value, SupabaseConfig.key.value) {
            install(Postgrest)
        })
        val viewModel = PreviewViewModel(local, content)
        // Only row and wallpaper are passed to LibraryLoader; the theme is not read straight after
        // load(), and idleUntil waits for themeFlow to hold one.
        runBlocking { LibraryLoader(viewModel, null, row, null, wallpaper, null).load() }
        idleUntil { viewModel.themeFlow.value.theme != null }
        return viewModel
    }

    @Test
    fun loadingFillsEachTabWithItsOwnList() {
        val viewModel = editor()
        assertEquals(rows, viewModel.rowItems)
        assertEquals(zippers, viewModel.zipperItems)
        assertEquals(sounds, viewModel.soundItems)
        // The background tab starts with the ADD_BACKGROUND entry, followed by the stored
        // backgrounds in order.
        assertEquals(MivoNexModel.ADD_BACKGROUND().id, viewModel.mivoNexItems.first().id)
        assertEquals(backgrounds, viewModel.mivoNexItems.drop(1))
        // A wallpaper without a saved theme starts with the first row and zipper.
        val theme = viewModel.themeFlow.value.theme!!
        assertEquals(1, theme.wallpaperId)
        assertEquals(rows[0], theme.row)
        assertEquals(zippers[0], theme.zipper)
    }

    @Test
    fun choosingItemsAndSavingStoresTheThemeAndTheLockScreenPaths() {
        val viewModel = editor()
        runBlocking {
            // The background and row go through the download helpers, whose files already exist;
            // the zipper and sound are applied straight on the view model.
            downloadMivoNex(viewModel, backgrounds[1])
            downloadRow(viewModel, rows[1])
            viewModel.applyZipper(zippers[1])
            viewModel.applySound(sounds[1])
            // hasAppliedTheme is set before saving, and the asserts below then expect every chosen
            // part's file path in its lock-screen preference.
            AppPreferences.hasAppliedTheme = true
            viewModel.saveTheme()
        }
        val saved = latestTheme()!!
        // The order is wallpaper, row, zipper, sound, background: the wallpaper stays 1 and every
        // other part is the chosen second item.
        assertEquals(listOf(1, 2, 2, 2, 2), listOf(saved.wallpaperId, saved.rowId, saved.zipperId, saved.soundId, saved.mivoNexId))
        assertEquals(rows[1].file.absolutePath, AppPreferences.rowPref)
        assertEquals(zippers[1].file.absolutePath, AppPreferences.zipperPref)
        assertEquals(sounds[1].file.absolutePath, AppPreferences.soundPref)
        assertEquals(backgrounds[1].file.absolutePath, AppPreferences.backgroundPinLock)
        assertEquals(wallpaper.file.absolutePath, AppPreferences.wallpaperPref)
    }

    @Test
    fun aRowOpenedOnTheLatestThemeIsSavedUnderItsOwnId() {
        // The first editor saves a theme for the wallpaper so that a latest theme exists; the
        // second opens with no wallpaper and row 2, and must take that theme with the row swapped
        // in.
        runBlocking { editor().saveTheme() }
        val viewModel = editor(rows[1], wallpaper = null)
        assertEquals(2, viewModel.themeFlow.value.theme!!.rowId)
        runBlocking { viewModel.saveTheme() }
        // After saving, row 2 is in both the stored theme and rowPref.
        assertEquals(2, latestTheme()!!.rowId)
        assertEquals(rows[1].file.absolutePath, AppPreferences.rowPref)
    }

    @Test
    fun aPickedImageIsStoredAsANewBackgroundWithItsOwnCopy() {
        val viewModel = editor()
        val picked = File(app.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // start is the next custom background id; the picked image must be saved under it, and the
        // counter must move on by one. For example, 1000 becomes the theme's mivoNexId and the
        // preference then reads 1001.
        val start = AppPreferences.customBackgroundIdPref
        runBlocking {
            // Id 0 with the picked file's absolute path marks an image taken from the device
            // rather than a stored background.
            downloadMivoNex(viewModel, MivoNexModel(0, picked.absolutePath))
            viewModel.saveTheme()
        }
        val saved = latestTheme()!!
        assertEquals(start.toInt(), saved.mivoNexId)
        assertEquals(start + 1, AppPreferences.customBackgroundIdPref)
        // A later pick overwrites the picked file; the theme keeps its own copy.
        picked.writeBytes(byteArrayOf(9))
        // After the picked file is overwritten, backgroundPinLock must name a separate copy that
        // still holds 1, 2, 3.
        assertEquals(saved.mivoNex!!.file.absolutePath, AppPreferences.backgroundPinLock)
        assertArrayEquals(byteArrayOf(1, 2, 3), File(AppPreferences.backgroundPinLock).readBytes())
    }

    @Test
    fun anUnlockAfterTheRewardClearsTheLockInStorageAndInTheList() {
        runBlocking {
            // The locked items are inserted before editor() runs, so they appear in the tab lists
            // the loader builds.
            local.rowDao.insert(listOf(RowModel(3, "https://example.invalid/r3.json", "", isLock = true)))
            local.zipperDao.insert(listOf(ZipperModel(3, "https://example.invalid/z3.json", "", isLock = true)))
            local.soundDao.insert(listOf(SoundModel(3, "three", "https://example.invalid/s3.mp3", "", isLock = true)))
        }
        val viewModel = editor()
        runBlocking {
            // Rows and sounds are unlocked through updater objects and zippers through a function,
            // all inside runBlocking, so every unlock finishes before the asserts.
            RowUpdater(viewModel, viewModel.rowItems.first { it.id == 3 }).update()
            updateZipper(viewModel, viewModel.zipperItems.first { it.id == 3 })
            SoundUpdater(viewModel, viewModel.soundItems.first { it.id == 3 }).update()
        }
        // Each part is unlocked in its own tab's list.
        assertFalse(viewModel.rowItems.first { it.id == 3 }.isLock)
        assertFalse(viewModel.zipperItems.first { it.id == 3 }.isLock)
        assertFalse(viewModel.soundItems.first { it.id == 3 }.isLock)
        // The row is checked again in the database, which shows the unlock is stored and not only
        // changed in the list.
        assertFalse(runBlocking { local.rows().first() }.first { it.id == 3 }.isLock)
    }

    private fun openFullPreview(): Pair<FragmentActivity, FullPreviewFragment> {
        // The screen reports itself to analytics, as in the app.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        // A bare FragmentActivity hosts the fragment, and the fragment is given the seeded
        // repository before it is added.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FullPreviewFragment().apply { localRepository = local }
        // commitNow attaches the fragment synchronously, so its binding exists for the wait below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Waits until both the zipper and the wallpaper animations have loaded their compositions.
        idleUntil { fragment.binding?.zipperAnimation?.composition != null && fragment.binding?.wallpaperAnimation?.composition != null }
        // The system's animations off (a device setting): Lottie ends each animation as soon as it plays.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        return activity to fragment
    }

    private fun swipe(fragment: FullPreviewFragment, fraction: Float) {
        val overlay = fragment.binding!!.overlayView
        // fraction is a share of the display height: 0.1 drags a tenth of the screen and 0.6 drags
        // sixty percent.
        val y = fragment.resources.displayMetrics.heightPixels * fraction
        // The drag starts at the top edge and moves straight down to y, with event times of 0, 10
        // and 20 ms.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 0f, 0))
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, y, 0))
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10f, y, 0))
        // A hundred 100 ms steps advance the main looper by ten seconds of virtual time, so
        // scheduled frames and callbacks run.
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    @Test
    fun theFullPreviewShowsTheSavedThemeAndWithAnimationsOffLeavesOnlyOnALongSwipe() {
        val viewModel = editor()
        runBlocking {
            downloadRow(viewModel, rows[1])
            viewModel.applyZipper(zippers[1])
            viewModel.saveTheme()
        }
        val (activity, fragment) = openFullPreview()
        // The screen shows the theme saved above, and its row animation has loaded.
        assertEquals(2, fragment.theme!!.rowId)
        assertNotNull(fragment.binding!!.rowAnimation.composition)

        swipe(fragment, 0.1f)
        assertFalse(activity.isFinishing)
        // A 10% drag stays under the threshold: the activity stays open and progress returns to 0.
        assertEquals(0f, fragment.progress)

        // Past the 30% threshold the close animation plays; it ends at once, and the screen leaves (here the
        // activity, as no nav graph holds the fragment).
        swipe(fragment, 0.6f)
        assertTrue(activity.isFinishing)
    }
}
