/*
 * Robolectric tests that open RatingDialog from settings, rate with feedback, and check what is
 * written to the database file and which intent starts. setUp reaches the dialog by clicking
 * through MainActivity and clears the file, so each test reads only its own lines.
 */
package app.dialog

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.example.app.MyApplication
import com.example.app.R
import com.example.app.presentation.MainActivity
import java.io.File
import com.google.firebase.FirebaseApp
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
import testing.RunningApp

/** The rating dialog from settings' "Rate us": stars, feedback to the database stand-in, then mail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RatingDialogTest {
    private val app = RunningApp()
    private lateinit var activity: MainActivity
    private lateinit var dialog: RatingDialog
    /** The stand-in's file, in the files of the app that Firebase was started with (the first test's, in this JVM). */
    private val database get() = File(FirebaseApp.getInstance().applicationContext.filesDir, "firebase-database.txt")

    @Before
    fun openFromSettings() {
        activity = app.start()
        // single() below would fail on lines left by an earlier test.
        database.delete()
        activity.findViewById<View>(R.id.settingsFragment)!!.performClick()
        app.idleFor(300)
        // Child 2 of the settings list is the entry that opens the rating dialog.
        app.tap(activity.findViewById<RecyclerView>(R.id.rvSetting)!!.getChildAt(2))
        // The stars' intro runs about 750 ms.
        app.idleFor(2000)
        // single() fails if no RatingDialog, or more than one, was added.
        dialog = app.fragments().filterIsInstance<RatingDialog>().single()
    }

    @After
    fun stop() = app.stop()

    private fun rate(stars: Int, feedback: String) {
        val root = dialog.dialog!!.window!!.decorView
        // Stars count from 1 and the list from 0: a rating of 3 clicks child 2.
        root.findViewById<RecyclerView>(R.id.recyclerStars)!!.getChildAt(stars - 1).performClick()
        app.idleFor(300)
        root.findViewById<EditText>(R.id.editFeedback)!!.setText(feedback)
        root.findViewById<View>(R.id.textSubmit)!!.performClick()
        app.idleFor(300)
    }

    @Test
    fun aRatingWithFeedbackIsWrittenToTheDatabaseAndOpensTheFeedbackMail() {
        rate(3, "More zippers please")

        val line = database.readLines().single()
        assertTrue(line, line.startsWith("/feedbacks/"))
        // The record sits under /feedbacks/ and holds the text as message=.
        assertTrue(line, line.contains("message=More zippers please"))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps an ACTION_SENDTO intent, the feedback mail.
        assertEquals(Intent.ACTION_SENDTO, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aBlankFeedbackIsNotWrittenButTheRatingGoesOn() {
        // Whitespace-only feedback counts as blank: nothing is written, so the file deleted in
        // setUp stays absent.
        rate(2, "   ")

        assertFalse(database.exists())
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        assertFalse(dialog.isAdded)
    }
}
