/*
 * Checks OverlayPermissionDialog on a bare AppCompatActivity; the plain Application in the config
 * keeps the app's own start-up code from running.
 */
package app.dialog

import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.example.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OverlayPermissionDialogTest {
    @Test
    fun grantOpensTheOverlaySettingsAndCallsBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var granted = false
        val dialog = OverlayPermissionDialog()
        dialog.onPermissionGranted = { granted = true }
        dialog.showSafely(activity.supportFragmentManager)
        // Idling the main looper commits the fragment transaction, so dialog is non-null when it
        // is read below.
        shadowOf(Looper.getMainLooper()).idle()

        dialog.dialog!!.findViewById<View>(R.id.btnGrantPermission)!!.performClick()
        // Idle again so the dismissal has run before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.action)
        // The data URI has the form package:<name>, which points the settings screen at this app.
        assertEquals("package:${activity.packageName}", started.dataString)
        assertTrue(granted)
        assertFalse(dialog.isAdded)
    }
}
