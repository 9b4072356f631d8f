package com.example.app.presentation.preview

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.preview2.PreviewViewModel
import app.theme.store.ThemeQueryCallable
import com.example.app.MyApplication
import com.example.app.R
import com.example.app.data.model.ThemeModel
import com.example.app.presentation.MainActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import android.widget.TextView
import com.airbnb.epoxy.Carousel
import org.junit.After
import app.dialog.WatchAdDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import testing.RunningApp

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ThemeEditorScreenTest {
    private val app = RunningApp()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = app.start()
    }

    @After
    fun stop() = app.stop()

    /** Picks tab [tab] and taps the item at [position] of its carousel. */
    private fun choose(tab: Int, position: Int) {
        activity.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(tab)!!.select()
        app.idleFor(300)
        // Each tab's page is the first child of the outer list and is itself a RecyclerView
        // carousel; the cast fails if the page is built any other way.
        val carousel = activity.findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(0) as RecyclerView
        // clickThroughAd closes any interstitial the tap shows, so the next choose starts again on
        // the editor.
        app.clickThroughAd(app.item(carousel, position))
    }

    @Test
    fun choosingEachPartAndSavingStoresTheThemeAndShowsSuccess() {
        // The editor opens on a wallpaper, as the wallpaper preview's button opens it; the unlocked background 3,
        // row 2, zipper 2 and sound 2 are chosen (position 0 of the backgrounds is "add your own").
        app.syncCatalogue()
        val wallpaper = runBlocking { app.local.wallpapers().first() }.first()
        activity.navController.navigate(R.id.previewFragment, Bundle().apply { putSerializable("wallpaper", wallpaper) })
        app.idleFor(300)
        val viewModel: PreviewViewModel = (app.screen() as PreviewFragment).viewModel
        // Choices act on the theme the view model loads, so the test waits for it (up to 20 s
        // inside idleUntil).
        assertTrue(app.idleUntil { viewModel.themeFlow.value.theme != null })

        choose(0, 3)
        choose(1, 1)
        choose(2, 1)
        choose(3, 1)
        val theme = viewModel.themeFlow.value.theme!!
        // Downloads run on real threads; this wait's result is not asserted, so a timeout only
        // shows up later at the saved-theme check.
        app.idleUntil { theme.row?.isDownloaded == true && theme.mivoNex?.isDownloaded == true }

        ShadowSettings.setCanDrawOverlays(true)
        app.clickThroughAd(activity.findViewById(R.id.rightIcon2)!!)
        assertTrue(app.idleUntil { app.destination() == R.id.successFragment })

        val saved = savedThemes().single()
        // Worked example: choose(0, 3) gives mivoNexId 3 because position 0 is the add-your-own
        // tile; on the other tabs position 1 gives id 2.
        assertEquals(listOf(wallpaper.id, 3, 2, 2, 2), listOf(saved.wallpaperId, saved.mivoNexId, saved.rowId, saved.zipperId, saved.soundId))

        // Success suggests zippers; the locked zipper 3 offers its rewarded ad.
        val suggestions = activity.findViewById<RecyclerView>(R.id.rvSuccess)!!
        assertTrue(app.idleUntil { (suggestions.adapter?.itemCount ?: 0) > 1 })
        val zippers = app.item(suggestions, 1) as Carousel
        assertTrue(app.idleUntil { zippers.adapter?.itemCount == 3 })
        // Each state the list is built from keeps the one spacing decoration.
        assertEquals(1, suggestions.itemDecorationCount)
        app.tap(app.item(zippers, 2))
        app.idleFor(300)
        val dialog = app.fragments().filterIsInstance<WatchAdDialog>().single().dialog!!
        assertEquals(activity.getString(R.string.watch_ad_to_unlock), dialog.findViewById<TextView>(R.id.tvName)!!.text)
    }

    @Suppress("UNCHECKED_CAST")
    private fun savedThemes() = runBlocking {
        val dao = app.local.themeDao
        // Runs the query through Room's coroutine helper instead of a DAO method, with no
        // cancellation signal; the unchecked cast relies on ThemeQueryCallable giving a list of
        // ThemeModel.
        CoroutinesRoom.execute(dao.database, false, null,
            ThemeQueryCallable(dao, RoomSQLiteQuery.acquire("SELECT * FROM themes", 0), 0)) as List<ThemeModel>
    }
}
