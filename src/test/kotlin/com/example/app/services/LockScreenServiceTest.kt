/*
 * Runs LockScreenService under Robolectric with a plain Application, so MyApplication's start-up
 * never runs. The test watches the overlay windows the service adds through the shadow
 * WindowManager. Setup turns the lock on and copies three raw JSON resources into filesDir as the
 * saved wallpaper, row and zipper layers; teardown turns the lock off and destroys the service the
 * test stored. Tests start the service, send SCREEN_OFF and mark the added windows visible by
 * hand, then swipe or type a PIN on the overlay. Separate tests check the boot receiver and the
 * service's self-restart against isLockScreen.
 */
package com.example.app.services

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewRootImpl
import androidx.test.core.app.ApplicationProvider
import app.download2.AppPreferences
import com.example.app.R
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import testing.RunningApp

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LockScreenServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Used only for its PIN-tapping helper; its activity and backend are never started here.
     */
    private val running = RunningApp()
    /**
     * Holds the service a test built so tearDown can destroy it; the restart test destroys its own
     * controllers instead.
     */
    private var controller: ServiceController<LockScreenService>? = null

    @Before
    fun setUp() {
        AppPreferences.init(app)
        AppPreferences.isLockScreen = true
        // The saved theme layers, as the theme editor stores them.
        AppPreferences.wallpaperPref = copyRaw(R.raw.wallpaper, "wallpaper.json")
        AppPreferences.rowPref = copyRaw(R.raw.row, "row.json")
        AppPreferences.zipperPref = copyRaw(R.raw.zipper, "zipper.json")
    }

    @After
    fun tearDown() {
        AppPreferences.isLockScreen = false
        controller?.destroy()
    }

    private fun copyRaw(res: Int, name: String): String {
        // Files go under filesDir/theme, and the preference stores the absolute path.
        val file = File(app.filesDir, "theme/$name")
        file.parentFile!!.mkdirs()
        app.resources.openRawResource(res).use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.absolutePath
    }

    private fun overlays(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views

    /** The host's part: the system shows an added overlay window (Robolectric leaves it hidden). */
    private fun showWindows() {
        // Each window's root view has a ViewRootImpl as its parent; a view with any other parent
        // is skipped.
        overlays().forEach { (it.parent as? ViewRootImpl)?.dispatchAppVisibility(true) }
        idle()
    }

    private fun idle(ms: Long = 0) {
        // Lottie parses on a worker thread and posts the composition to the main looper.
        repeat(20) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms / 20 + 1))
        }
    }

    private fun startAndTurnScreenOff(): LockScreenService {
        val started = Robolectric.buildService(LockScreenService::class.java).create().startCommand(0, 1)
        controller = started
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        idle()
        showWindows()
        return started.get()
    }

    private fun swipe(overlay: View, toY: Float) {
        val touchArea = overlay.findViewById<View>(R.id.touchArea)!!
        val t = SystemClock.uptimeMillis()
        // One pointer goes down at y 0, jumps to toY and lifts there, at x 10. All three events
        // share one event time, so the gesture has no duration.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to toY, MotionEvent.ACTION_UP to toY)) {
            touchArea.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10f, y, 0))
        }
        // Advances the looper about 2 s (see idle), so work the swipe posts has run before the
        // overlays are checked.
        idle(2000)
    }

    private fun enter(overlay: View, pin: String) {
        running.enterPin(overlay, pin)
        idle()
    }

    @Test
    fun screenOffShowsTheOverlayAndAFullSwipeRemovesIt() {
        startAndTurnScreenOff()
        assertEquals(1, overlays().size)
        val overlay = overlays().single()
        assertEquals(View.GONE, overlay.findViewById<View>(R.id.lockPinCodeView)!!.visibility)

        swipe(overlay, Resources.getSystem().displayMetrics.heightPixels.toFloat())

        assertTrue(overlays().isEmpty())
    }

    @Test
    fun withAPinOnlyTheRightPinRemovesTheOverlay() {
        AppPreferences.savedPin = "1234"
        try {
            startAndTurnScreenOff()
            val overlay = overlays().single()
            assertEquals(View.VISIBLE, overlay.findViewById<View>(R.id.lockPinCodeView)!!.visibility)

            // Swiping opens the zipper onto the PIN pad; the overlay stays.
            swipe(overlay, Resources.getSystem().displayMetrics.heightPixels * 0.5f)
            assertEquals(listOf(overlay), overlays())

            enter(overlay, "1111")
            assertEquals(listOf(overlay), overlays())

            enter(overlay, "1234")
            assertTrue(overlays().isEmpty())
        } finally {
            // Cleared in finally so the PIN does not carry over into other tests through the
            // shared preferences.
            AppPreferences.savedPin = ""
        }
    }

    @Test
    fun bootStartsTheServiceOnlyWithTheLockOnAndTheServiceShowsTheOverlay() {
        val receiver = BootReceiver()
        AppPreferences.isLockScreen = false
        receiver.onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNull(shadowOf(app).nextStartedService)

        AppPreferences.isLockScreen = true
        receiver.onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val started = shadowOf(app).nextStartedService
        assertEquals(LockScreenService::class.java.name, started.component?.className)

        // Builds the service from the intent the receiver started, so the test runs what boot
        // would run.
        controller = Robolectric.buildService(LockScreenService::class.java, started).create().startCommand(0, 1)
        idle()
        assertEquals(1, overlays().size)
    }

    @Test
    fun theServiceRestartsItselfOnlyWhileTheLockIsOn() {
        val service = Robolectric.buildService(LockScreenService::class.java).create().startCommand(0, 1)
        AppPreferences.isLockScreen = false
        service.destroy()
        assertNull(shadowOf(app).nextStartedService)

        AppPreferences.isLockScreen = true
        val second = Robolectric.buildService(LockScreenService::class.java).create().startCommand(0, 1)
        second.destroy()
        // Destroying the service while the lock is on leaves a start request for the same service
        // in the shadow application's queue.
        assertEquals(LockScreenService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }
}
