package com.example.app.presentation.pin

import android.os.Looper
import android.view.View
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
import com.android.haki.system.HakiContentProviderInitializer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PinSetupTest {
    private lateinit var controller: ActivityController<MainActivity>

    /** The host starts the manifest's start-up provider before any activity. */
    @Before
    fun startUp() {
        Robolectric.setupContentProvider(HakiContentProviderInitializer::class.java)
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /** Opens the PIN setup screen from the app's start, as the home screen's PIN entry does. */
    private fun openPinSetup(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val activity = controller.get()
        activity.navController.navigate(R.id.pinFragment)
        idle()
        return activity
    }

    private fun MainActivity.enter(pin: String) {
        for (digit in pin) {
            val key = if (digit == '0') 11 else digit - '0'
            findViewById<View>(resources.getIdentifier("flk$key", "id", packageName))!!.performClick()
        }
        idle()
    }

    @Test
    fun anEqualConfirmationIsSavedAsTheLockScreenPinAndLeaves() {
        val activity = openPinSetup()
        activity.enter("1234")
        assertEquals(activity.getString(R.string.confirm_pin), activity.findViewById<TextView>(R.id.tvEnterPin)!!.text)
        activity.enter("1234")
        assertEquals("1234", AppPreferences.savedPin)
        assertNotEquals(R.id.pinFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aDifferentConfirmationStartsOverAndSavesNothing() {
        val activity = openPinSetup()
        activity.enter("1234")
        activity.enter("5678")
        assertEquals("", AppPreferences.savedPin)
        assertEquals(R.id.pinFragment, activity.navController.currentDestination?.id)
        assertEquals(activity.getString(R.string.enter_pin), activity.findViewById<TextView>(R.id.tvEnterPin)!!.text)
    }
}
