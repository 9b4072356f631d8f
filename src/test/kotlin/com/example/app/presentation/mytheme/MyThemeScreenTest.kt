/*
 * Checks the My themes tab: two themes saved on the first two catalogue wallpapers are listed in
 * the view model's order, and tapping the second opens the editor with that theme. After
 * syncCatalogue the test inserts the themes straight into themeDao and opens the tab by its
 * bottom-navigation id. It waits until the view model's list holds two, then reads the Epoxy list
 * item by item. Only ItemWallpaperModel items are kept, so any other rows in the list are skipped.
 */
package com.example.app.presentation.mytheme

import android.view.View
import app.ui.items.ItemWallpaperModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.example.app.MyApplication
import com.example.app.R
import com.example.app.data.model.ThemeModel
import com.example.app.presentation.MainActivity
import com.example.app.presentation.preview.PreviewFragment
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

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class MyThemeScreenTest {
    private val app = RunningApp()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = app.start()
    }

    @After
    fun stop() = app.stop()

    @Test
    fun savedThemesAreListedAndTheTappedOneOpensInTheEditor() {
        // Two themes stored as the editor's save stores them, on two catalogue wallpapers.
        app.syncCatalogue()
        runBlocking {
            val wallpapers = app.local.wallpapers().first()
            val row = app.local.rows().first().first()
            val zipper = app.local.zippers().first().first()
            // Both themes use the same row and zipper, so they differ only by wallpaper.
            wallpapers.take(2).forEach { app.local.themeDao.insert(ThemeModel.newInstance(it, row, zipper, null, null)) }
        }

        activity.findViewById<View>(R.id.myThemeFragment)!!.performClick()
        app.idleFor(300)
        val fragment = app.screen() as MyThemeFragment
        assertTrue(app.idleUntil { fragment.viewModel.value.themesFlow.value.myThemes.size == 2 })
        // An extra 300 ms lets the list catch up with the view model before its items are read.
        app.idleFor(300)
        val list = fragment.binding!!.recyclerView
        // The saved themes' items, by position: (position, wallpaper id).
        val listed = (0 until list.adapter!!.itemCount).mapNotNull { position ->
            app.item(list, position)
            val model = (list.findViewHolderForAdapterPosition(position) as EpoxyViewHolder).model
            (model as? ItemWallpaperModel)?.let { position to it.wallpaper.id }
        }
        val themes = fragment.viewModel.value.themesFlow.value.myThemes
        // Wallpaper ids are compared in order, so a list in a different order from myThemes fails.
        assertEquals(themes.map { it.wallpaperId }, listed.map { it.second })

        // listed[1].first is the adapter position of the second theme's item, which is not
        // necessarily position 1.
        app.clickThroughAd(app.item(list, listed[1].first))
        assertTrue(app.idleUntil { app.destination() == R.id.previewFragment })
        val editor = app.screen() as PreviewFragment
        assertTrue(app.idleUntil { editor.viewModel.themeFlow.value.theme != null })
        // Both the id and the wallpaper id must match themes[1], so opening another saved theme
        // fails.
        assertEquals(themes[1].id, editor.viewModel.themeFlow.value.theme!!.id)
        assertEquals(themes[1].wallpaperId, editor.viewModel.themeFlow.value.theme!!.wallpaperId)
    }
}
