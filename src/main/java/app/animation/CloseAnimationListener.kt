package app.animation

import app.download2.AppPreferences
import com.example.app.services.LockScreenService

/**
 * Runs when the lock screen's close animation ends. Without a PIN the overlay is removed; with a
 * PIN it stays open on the PIN pad, and the right PIN removes it.
 */
class CloseAnimationListener(private val service: LockScreenService) : () -> Unit {
    override fun invoke() {
        if (!AppPreferences.hasLockPin) {
            service.removeLockScreen()
        }
    }
}
