package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.download2.AppPreferences
import com.example.app.services.LockScreenService

/**
 * Registered at runtime by LockScreenService. Screen off and screen on show the lock overlay while
 * the user has the lock screen on; showLockScreen ignores a second call while it is shown.
 */
class ScreenReceiver(private val service: LockScreenService) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON -> {
                if (AppPreferences.isLockScreen) {
                    service.showLockScreen()
                }
            }
        }
    }
}
