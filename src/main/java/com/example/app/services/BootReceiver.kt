package com.example.app.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.download2.AppPreferences
import androidx.core.content.ContextCompat

/**
 * Restarts LockScreenService after boot, but only when the user has enabled the lock screen.
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // QUICKBOOT_POWERON is also accepted because some devices send it instead of
        // BOOT_COMPLETED.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED ||
            intent.action == "android.intent.action.QUICKBOOT_POWERON"
        ) {

            // Kiểm tra cài đặt người dùng, nếu bật service tự khởi động
            if (AppPreferences.isLockScreen) {
                // The action makes the service show the lock screen at once.
                val serviceIntent = Intent(context, LockScreenService::class.java)
                serviceIntent.action = Intent.ACTION_BOOT_COMPLETED

                // From O, background apps may not start services with startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(context, serviceIntent)
                } else {
                    context.startService(serviceIntent)
                }
            }
        }
    }
}
