package com.android.haki.notification

import android.Manifest
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

object NotificationHelper {
    /**
     * Asks for the notification permission (Android 13 and later) and hands the answer to
     * [onResult]; earlier versions need no permission and answer true. Call it from onCreate.
     */
    fun requestNotificationPermission(activity: ComponentActivity, onResult: (Boolean) -> Unit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return onResult(true)
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission(), onResult)
            .launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
