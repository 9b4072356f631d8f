/*
 * Exercises the Customize tab: its zipper, row and background sections, the see-all links to their
 * full lists, unlocking a locked zipper through a rewarded ad, and choosing a background from the
 * catalogue or from a picked image. Each test starts the app in @Before and stops it in @After.
 * openCustomize syncs the catalogue, opens the tab and waits until the carousels hold at least six
 * items, so later lookups find laid-out views. header and seeAllBackgrounds find the see-all link
 * to click by walking the list's views. Stored state is read back through app.local flows, and
 * backend hits through app.server.count.
 */
package com.example.app.presentation.customize

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.items.BackgroundItem
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.example.app.MyApplication
import com.example.app.R
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.ZipperModel
import com.example.app.presentation.MainActivity
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.RunningApp

/** The customize hub and its zipper, row and lock-background lists, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class CustomizeTest {
    private val app = RunningApp()
    /**
     * Set in start(). The unlock test sets it again after its restart, so later lookups use the
     * new activity.
     */
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = app.start()
    }

    @After
    fun stop() = app.stop()

    /** Opens the Customize tab and waits for its zipper and row carousels to fill. */
    private fun openCustomize(): View {
        // The catalogue is synced before the tab is opened, and the wait below then needs at least
        // six carousel items.
        app.syncCatalogue()
        activity.findViewById<View>(R.id.customizeFragment)!!.performClick()
        app.idleFor(300)
        val list = activity.findViewById<RecyclerView>(R.id.recycler)!!
        // Six is three zippers plus three rows, as the next test asserts. The sum counts items
        // across both carousels, and a carousel with no adapter yet counts as zero.
        assertTrue(app.idleUntil { app.views(list).filterIsInstance<Carousel>().sumOf { it.adapter?.itemCount ?: 0 } >= 6 })
        return list
    }

    /**
     * Finds the header whose tvTitle text equals the string [title] and returns the title's
     * parent, which also holds that section's tvSeeAll link. first throws if no header matches.
     */
    private fun View.header(title: Int) = app.views(this).filter { it.id == R.id.tvTitle }
        .first { (it as TextView).text == context.getString(title) }.parent as View

    /**
     * The backgrounds section uses its own tvSeeAllButton rather than a titled header, so it is
     * found by id alone and the first match is taken.
     */
    private fun View.seeAllBackgrounds() = app.views(this).first { it.id == R.id.tvSeeAllButton }.parent as View

    @Test
    fun customizeShowsTheThreeCarouselsAndSeeAllOpensEachList() {
        var list = openCustomize()
        // Zipper and row carousels hold the backend's three items each; the three backgrounds follow.
        assertEquals(listOf(3, 3), app.views(list).filterIsInstance<Carousel>().map { it.adapter!!.itemCount })
        // Each background item has an ivLockAd view, so a count of three means all three
        // backgrounds are laid out.
        assertEquals(3, app.views(list).count { it.id == R.id.ivLockAd })

        // For the zipper list, then the row list, the see-all link must open its screen. Popping
        // back rebuilds the Customize view, so the list is looked up again before the next header
        // is searched.
        for ((title, screen) in listOf(R.string.title_zipper to R.id.zipperFragment, R.string.title_row to R.id.rowFragment)) {
            app.clickThroughAd(list.header(title).findViewById(R.id.tvSeeAll)!!)
            assertEquals(screen, app.destination())
            activity.navController.popBackStack()
            app.idleFor(300)
            list = activity.findViewById(R.id.recycler)!!
        }
        app.clickThroughAd(list.seeAllBackgrounds())
        assertEquals(R.id.mivoNexFragment, app.destination())
    }

    @Test
    fun aLockedZipperIsUnlockedByTheRewardedAdThenDownloadedAndPreviewed() {
        val zippers = app.views(openCustomize()).filterIsInstance<Carousel>().first()
        // Position 2 is the third zipper, which the test later reads as id 3. Its lock icon must
        // be visible before the tap.
        val locked = app.item(zippers, 2)
        assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.ivLock)!!.visibility)
        // The tap opens a dialog. Its watch-ad button is taken from the latest dialog after 300 ms
        // of idle time.
        app.tap(locked)
        app.idleFor(300)
        app.clickThroughAd(ShadowDialog.getLatestDialog().findViewById(R.id.layoutWatchAd)!!)

        // After the ad, the preview must receive zipper 3, already downloaded, as its "zipper"
        // argument.
        assertTrue(app.idleUntil { app.destination() == R.id.previewFragment })
        val shown = app.screen()!!.requireArguments().getSerializable("zipper") as ZipperModel
        assertEquals(3, shown.id)
        assertTrue(shown.isDownloaded)
        // The unlock is also written to local storage: the stored zipper 3 no longer has isLock.
        assertFalse(runBlocking { app.local.zippers().first() }.first { it.id == 3 }.isLock)

        // After a restart the zipper is still unlocked and shows no lock.
        app.stop()
        // The restart replaces the activity, so the field is reset before openCustomize looks up
        // views.
        activity = app.start()
        val again = app.views(openCustomize()).filterIsInstance<Carousel>().first()
        // The check expects GONE, not INVISIBLE, for an unlocked zipper's lock.
        assertEquals(View.GONE, app.item(again, 2).findViewById<View>(R.id.ivLock)!!.visibility)
    }

    @Test
    fun choosingABackgroundInItsListCountsItOnTheBackendAndOpensTheEditor() {
        app.clickThroughAd(openCustomize().seeAllBackgrounds())
        val backgrounds = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Background 3 is found by model type and id rather than by a fixed position, because
        // other models share the list. The result is -1 until the list is built.
        fun position() = (backgrounds.adapter as EpoxyControllerAdapter).copyOfModels.indexOfFirst { it is BackgroundItem && it.model.id == 3 }
        assertTrue(app.idleUntil { position() >= 0 })
        app.clickThroughAd(app.item(backgrounds, position()))
        assertTrue(app.idleUntil { app.destination() == R.id.previewFragment })
        assertEquals(3, (app.screen()!!.requireArguments().getSerializable("background") as MivoNexModel).id)
        // The backend count for pinlock_background id 3 must reach exactly one, so a single choice
        // is counted once.
        assertTrue(app.idleUntil { app.server.count("pinlock_background", 3) == 1 })
    }

    @Test
    fun aPickedImageBecomesABackgroundAndIsSelectedWithoutADownload() {
        app.clickThroughAd(openCustomize().seeAllBackgrounds())
        assertEquals(R.id.mivoNexFragment, app.destination())

        // Three known bytes are written to the cache so the stored copy can be compared byte for
        // byte at the end.
        val picked = File(activity.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val backgrounds = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Position 0 of the background list is the entry that asks for an image. Tapping it starts
        // an activity for result, which is read just below.
        app.clickThroughAd(app.item(backgrounds, 0))
        val request = shadowOf(activity).nextStartedActivityForResult
        // Robolectric delivers the result to the request just recorded, with the picked file's uri
        // as data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The picked image joins the backend's three backgrounds and is selected at once: the interstitial, then the
        // theme editor, whose list now holds it beside its "add background" entry.
        assertTrue(app.idleUntil { (backgrounds.adapter as EpoxyControllerAdapter).copyOfModels.count { it is BackgroundItem } == 4 })
        // The interstitial shown before the editor is closed only after the list has grown to
        // four.
        app.closeAd()

        assertEquals(R.id.previewFragment, app.destination())
        val shown = app.screen()!!.requireArguments().getSerializable("background") as MivoNexModel
        // It is stored as an own background with its own copy of the image.
        assertTrue(shown in runBlocking { app.local.lockBackgrounds().first() })
        // Contents are compared, not paths, because the stored background holds its own copy of
        // the file.
        assertTrue(shown.file.readBytes().contentEquals(byteArrayOf(1, 2, 3)))
    }
}
