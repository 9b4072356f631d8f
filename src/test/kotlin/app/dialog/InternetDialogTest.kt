/*
 * Robolectric tests of MainActivity's start with and without a network: offline it must show an
 * InternetDialog whose settings button closes it and opens wireless settings, and online it must
 * show no such dialog.
 */
package app.dialog

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.example.app.MyApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.RunningApp

/** The no-internet dialog that MainActivity's event collector opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class InternetDialogTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun offlineStartShowsTheDialogWhoseSettingOpensWirelessSettings() {
        val manager = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Set before start so the activity's connection check already sees no network.
        shadowOf(manager).setDefaultNetworkActive(false)
        val activity = app.start()

        val dialog = ShadowDialog.getLatestDialog() as InternetDialog
        app.clickThroughAd(dialog.binding!!.btnSetting)

        assertFalse(dialog.isShowing)
        // nextStartedActivity is read from the activity the dialog was opened over.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun onlineStartShowsNoDialog() {
        app.start()
        // The safe cast makes both no dialog and some other dialog count as no InternetDialog.
        assertNull(ShadowDialog.getLatestDialog() as? InternetDialog)
    }
}
