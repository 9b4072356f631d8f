package com.example.app.presentation.customize

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.data.repository.LocalRepository
import app.di.AppComponent
import app.download2.AppPreferences
import com.airbnb.epoxy.Carousel
import com.example.app.MyApplication
import com.example.app.R
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.ZipperModel
import com.example.app.presentation.MainActivity
import com.example.app.presentation.onboarding.OnboardingMainFragment
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import supabase.LocalSupabaseServer
import testing.startNewProcess

/**
 * The customize hub and its zipper, row and lock-background lists, from the app's start.
 * Ignored until a screen on the start path creates the shared CategoryViewModel, whose init
 * fills Room from the backend; until then the hub's lists stay empty.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class CustomizeTest {
    private val server = LocalSupabaseServer(File("backend-data"))
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun startUp() {
        server.start()
        System.setProperty("supabase.url", server.url())
        startNewProcess()
        OnboardingMainFragment.isCompleted = true
        AppPreferences.languageCode = "en"
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        server.stop()
    }

    private fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return controller!!.get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(what: String, done: () -> Boolean) = idleUntil({ what }, done)

    private fun idleUntil(what: () -> String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for ${what()}", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Lets an ad's loading dialog run out, then closes the ad as a user would. */
    private fun closeAd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        idle()
    }

    private fun MainActivity.destination() = navController.currentDestination?.id

    private fun MainActivity.fragment() =
        supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun MainActivity.openCustomize(): View {
        findViewById<View>(R.id.customizeFragment)!!.performClick()
        idle()
        assertEquals(R.id.customizeFragment, destination())
        val list = findViewById<RecyclerView>(R.id.recycler)!!
        idleUntil({ "the carousels: list ${list.adapter?.itemCount} children ${list.childCount} h ${list.height} db ${runBlocking { repo().zippers().first().size }} vm ${(fragment() as CustomizeFragment).viewModel.uiState.value.zipperItems.size} carousels ${list.all().filterIsInstance<Carousel>().map { it.adapter?.itemCount }}" }) { list.all().filterIsInstance<Carousel>().sumOf { it.adapter?.itemCount ?: 0 } >= 6 }
        return list
    }

    private fun View.header(title: Int) = all().filter { it.id == R.id.tvTitle }
        .first { (it as TextView).text == context.getString(title) }.parent as View

    @Ignore("The Customize list holds its 11 models but lays out only its first row under Robolectric (RecyclerView in a NestedScrollView): open in issue 8")
    @Test
    fun customizeShowsTheThreeCarouselsAndSeeAllOpensEachList() {
        val activity = launch()
        var list = activity.openCustomize()
        val carousels = list.all().filterIsInstance<Carousel>()
        // Zipper and row carousels hold the backend's three items each; the backgrounds follow.
        assertEquals(listOf(3, 3), carousels.map { it.adapter!!.itemCount })
        assertEquals(3, list.all().count { it.id == R.id.ivLockAd })

        val seeAll = listOf(
            R.string.title_zipper to R.id.zipperFragment,
            R.string.title_row to R.id.rowFragment,
        )
        for ((title, screen) in seeAll) {
            list.header(title).findViewById<View>(R.id.tvSeeAll)!!.performClick()
            closeAd()
            assertEquals(screen, activity.destination())
            activity.navController.popBackStack()
            idle()
            list = activity.findViewById(R.id.recycler)!!
        }
        (list.all().first { it.id == R.id.tvSeeAllButton }.parent as View).performClick()
        closeAd()
        assertEquals(R.id.mivoNexFragment, activity.destination())
    }

    private fun repo() = (ApplicationProvider.getApplicationContext<MyApplication>().generatedComponent() as AppComponent)
        .localRepositoryProvider.get() as LocalRepository

    private fun zipperStored(id: Int): ZipperModel = runBlocking {
        ((ApplicationProvider.getApplicationContext<MyApplication>().generatedComponent() as AppComponent)
            .localRepositoryProvider.get() as LocalRepository)
            .zippers().first().first { it.id == id }
    }

    @Ignore("The Customize list holds its 11 models but lays out only its first row under Robolectric (RecyclerView in a NestedScrollView): open in issue 8")
    @Test
    fun aLockedZipperIsUnlockedByTheRewardedAdThenDownloadedAndPreviewed() {
        val activity = launch()
        val list = activity.openCustomize()
        val zippers = list.all().filterIsInstance<Carousel>().first()
        val locked = zippers.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(View.VISIBLE, locked.findViewById<View>(R.id.ivLock)!!.visibility)
        locked.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layoutWatchAd)!!.performClick()
        closeAd()

        idleUntil("the preview") { activity.destination() == R.id.previewFragment }
        val shown = activity.fragment().requireArguments().getSerializable("zipper") as ZipperModel
        assertEquals(3, shown.id)
        assertTrue(shown.isDownloaded)
        assertFalse(zipperStored(3).isLock)

        // After a restart the zipper is still unlocked and shows no lock.
        controller!!.pause().stop().destroy()
        val again = launch().openCustomize().all().filterIsInstance<Carousel>().first()
        assertEquals(View.GONE, again.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.ivLock)!!.visibility)
    }

    @Ignore("The Customize list holds its 11 models but lays out only its first row under Robolectric (RecyclerView in a NestedScrollView): open in issue 8")
    @Test
    fun aPickedImageBecomesABackgroundAndIsSelectedWithoutADownload() {
        val activity = launch()
        val list = activity.openCustomize()
        (list.all().first { it.id == R.id.tvSeeAllButton }.parent as View).performClick()
        closeAd()
        assertEquals(R.id.mivoNexFragment, activity.destination())

        val picked = File(activity.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        activity.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        closeAd()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val backgrounds = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        idleUntil("the picked background in the list") { backgrounds.all().count { it.id == R.id.ivLockAd } == 4 }
        closeAd()

        assertEquals(R.id.previewFragment, activity.destination())
        val shown = activity.fragment().requireArguments().getSerializable("background") as MivoNexModel
        assertEquals(0, shown.id)
        assertTrue(shown.file.readBytes().contentEquals(byteArrayOf(1, 2, 3)))
    }
}
