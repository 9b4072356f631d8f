package com.example.app.services

import android.util.Log
import android.widget.Toast
import app.download2.AppPreferences
import pin.PinLockListener

/** The lock screen's PIN pad: the saved PIN removes the overlay, any other PIN only shows a toast. */
class LockScreenPinListener(private val service: LockScreenService) : PinLockListener {

    override fun onPinDelete() {
        Log.d("LockScreenService", "Pin Delete")
    }

    override fun onPinEnter() {
        Log.d("LockScreenService", "Pin Enter")
    }

    override fun onPinEmpty() {
        Log.d("LockScreenService", "Pin Empty")
    }

    /**
     * Exact string comparison with the saved PIN. On mismatch the lock screen stays and only a
     * toast is shown.
     */
    override fun onComplete(pin: String) {
        val storedPin = AppPreferences.savedPin
        if (pin == storedPin) {
            service.removeLockScreen()
        } else {
            Toast.makeText(service.applicationContext, "Sai mật khẩu", Toast.LENGTH_SHORT).show()
        }
    }
}
