package helpers

import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.flow.MutableStateFlow

/** The runtime permissions the home screen acts on, as last checked. */
object PermissionState {
    /** Whether notifications may be posted (POST_NOTIFICATIONS on API 33+). */
    val isNotificationGranted = MutableStateFlow(false)

    /** Whether the app may draw over other apps, which the lock screen needs. */
    val isOverlayGranted = MutableStateFlow(false)

    /** Checks the overlay permission again, e.g. on return from the system settings. */
    fun refresh(context: Context) {
        isOverlayGranted.value = Settings.canDrawOverlays(context)
    }
}
