/*
 * Checks the full-screen theme preview's swipe: a short drag leaves it in place with progress 0,
 * and a long drag returns to the editor. The test stores a theme built from synced catalogue data,
 * opens it in the editor, and reaches the full preview through the editor's right icon. It waits
 * until all three Lottie layers have a composition and makes the window visible before swiping.
 * swipe sends a down, a move and an up to the overlay, then idles for three seconds.
 */
package com.example.app.presentation.full_preview

import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewRootImpl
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
class FullPreviewScreenTest {
    private val app = RunningApp()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = app.start()
    }

    @After
    fun stop() = app.stop()

    /** Drags down the overlay to [fraction] of the screen's height and lets go. */
    private fun swipe(preview: FullPreviewFragment, fraction: Float) {
        val overlay = preview.binding!!.overlayView
        // The drag starts at y = 0 and ends at [fraction] of the screen height, so the distance
        // equals that fraction. For example, 0.1 of an 800-pixel screen ends at 80.
        val y = preview.resources.displayMetrics.heightPixels * fraction
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 0f, 0))
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, y, 0))
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10f, y, 0))
        // Three seconds lets the motion started by the release settle before the caller asserts.
        app.idleFor(3000)
    }

    @Test
    fun aSavedThemeUnlocksAndLeavesOnASwipePastTheThresholdOnly() {
        // A saved theme opened in the editor, as My themes opens it; the editor's preview button opens it full screen.
        app.syncCatalogue()
        val theme = runBlocking {
            // Index 1 of the rows and zippers gives the ids 2 and 2 asserted later. The first
            // stored wallpaper is used, with null for the last two arguments.
            val row = app.local.rows().first()[1]
            val zipper = app.local.zippers().first()[1]
            ThemeModel.newInstance(app.local.wallpapers().first().first(), row, zipper, null, null)
                .also { app.local.themeDao.insert(it) }
        }
        activity.navController.navigate(R.id.previewFragment, Bundle().apply { putSerializable("theme", theme) })
        app.idleFor(300)
        val editor = app.screen() as PreviewFragment
        // The right icon is tapped only after the editor's view model holds the theme.
        assertTrue(app.idleUntil { editor.viewModel.themeFlow.value.theme != null })
        app.clickThroughAd(activity.findViewById(R.id.rightIcon)!!)
        assertTrue(app.idleUntil { app.destination() == R.id.fullPreviewFragment })
        val preview = app.screen() as FullPreviewFragment
        val layers = preview.binding!!.run { listOf(wallpaperAnimation, rowAnimation, zipperAnimation) }
        assertTrue(app.idleUntil { layers.all { it.composition != null } })
        // The full preview must carry the saved theme's row and zipper, index 1 of each list.
        assertEquals(listOf(2, 2), listOf(preview.theme!!.rowId, preview.theme!!.zipperId))
        // The host's part: the system shows the resumed activity's window (Robolectric leaves it hidden, and
        // Lottie plays only on a shown view).
        (activity.window.decorView.parent as ViewRootImpl).dispatchAppVisibility(true)
        app.idleFor(100)

        swipe(preview, 0.1f)
        assertEquals(R.id.fullPreviewFragment, app.destination())
        // A drag of 0.1 of the height stays below the threshold: the screen remains and progress
        // settles back to 0.
        assertEquals(0f, preview.progress)

        swipe(preview, 0.6f)
        // A drag of 0.6 passes the threshold, so the preview closes back to the editor.
        assertTrue(app.idleUntil { app.destination() == R.id.previewFragment })
    }
}
