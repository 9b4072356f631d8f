/*
 * Tests the PIN setup screen inside a Robolectric MainActivity. Each test opens the screen, taps a
 * PIN on the pad twice, then checks three things: the PIN stored in AppPreferences, the navigation
 * destination and the prompt text.
 */
package com.example.app.presentation.pin

import android.widget.TextView
import app.download2.AppPreferences
import com.example.app.MyApplication
import com.example.app.R
import com.example.app.presentation.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.RunningApp

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PinSetupTest {
    private val app = RunningApp()
    private lateinit var activity: MainActivity

    /** Opens the PIN setup screen from the app's start, as the home screen's PIN entry does. */
    @Before
    fun openPinSetup() {
        activity = app.start()
        activity.navController.navigate(R.id.pinFragment)
        app.idleFor(300)
    }

    @After
    fun stop() = app.stop()

    private fun enter(pin: String) {
        // The pad is looked up under the activity's decor view, so the keys must be attached to
        // the activity window when this runs.
        app.enterPin(activity.window.decorView, pin)
        // Runs the main looper for 300 ms so that work posted by the taps is done before the test
        // reads the screen.
        app.idleFor(300)
    }

    private fun prompt() = activity.findViewById<TextView>(R.id.tvEnterPin)!!.text

    @Test
    fun anEqualConfirmationIsSavedAsTheLockScreenPinAndLeaves() {
        enter("1234")
        assertEquals(activity.getString(R.string.confirm_pin), prompt())
        enter("1234")
        assertEquals("1234", AppPreferences.savedPin)
        // Any destination other than the PIN screen counts as leaving; the test does not check
        // where navigation goes.
        assertNotEquals(R.id.pinFragment, app.destination())
    }

    @Test
    fun aDifferentConfirmationStartsOverAndSavesNothing() {
        enter("1234")
        enter("5678")
        assertEquals("", AppPreferences.savedPin)
        assertEquals(R.id.pinFragment, app.destination())
        assertEquals(activity.getString(R.string.enter_pin), prompt())
    }
}
