package utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

object ActivityUtils {
    /** The activity behind [context], unwrapping context wrappers; null if there is none. */
    fun findActivity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> context.baseContext?.let { findActivity(it) }
        else -> null
    }

    /** Whether the activity can still show something: neither finishing nor destroyed. */
    fun isUsable(activity: Activity) = !activity.isFinishing && !activity.isDestroyed

    fun isDebuggable(context: Context) = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    fun isEmulator(context: Context) =
        Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator") || Build.PRODUCT.contains("sdk")

    /** A boolean meta-data value of the application's manifest entry. */
    fun getMetaData(context: Context, key: String, default: Boolean): Boolean =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getBoolean(key, default) ?: default

    /** Starts the app's launcher activity in a new, cleared task, so nothing under [activity] stays. */
    fun clearTask(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
