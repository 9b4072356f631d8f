package app.dialog

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.download2.AppPreferences
import com.example.app.MyApplication
import com.example.app.R
import com.example.app.presentation.MainActivity
import com.example.app.presentation.onboarding.OnboardingMainFragment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import testing.startNewProcess

/** The rating dialog from settings' "Rate us": stars, feedback to the database stand-in, then mail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class RatingDialogTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var dialog: RatingDialog
    private val database get() = File(activity.filesDir, "firebase-database.txt")

    @Before
    fun openFromSettings() {
        startNewProcess()
        OnboardingMainFragment.isCompleted = true
        AppPreferences.languageCode = "en"
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        database.delete()
        idle()
        activity.findViewById<android.view.View>(R.id.settingsFragment)!!.performClick()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvSetting)!!
        list.getChildAt(2).performClick()
        // The stars' intro runs about 750 ms.
        idleFor(2)
        dialog = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<RatingDialog>().single()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun rate(stars: Int, feedback: String) {
        val root = dialog.dialog!!.window!!.decorView
        root.findViewById<RecyclerView>(R.id.recyclerStars)!!.getChildAt(stars - 1).performClick()
        idle()
        root.findViewById<EditText>(R.id.editFeedback)!!.setText(feedback)
        root.findViewById<android.view.View>(R.id.textSubmit)!!.performClick()
        idle()
    }

    @Test
    fun aRatingWithFeedbackIsWrittenToTheDatabaseAndOpensTheFeedbackMail() {
        rate(3, "More zippers please")

        val line = database.readLines().single()
        assertTrue(line, line.startsWith("/feedbacks/"))
        assertTrue(line, line.contains("message=More zippers please"))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SENDTO, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aBlankFeedbackIsNotWrittenButTheRatingGoesOn() {
        rate(2, "   ")

        assertFalse(database.exists())
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        assertFalse(dialog.isAdded)
    }
}
