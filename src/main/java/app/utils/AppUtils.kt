/*
 * Small app-wide helpers for relaunching the app, showing short toasts and reporting caught errors
 * to Crashlytics.
 */
package app.utils

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

object AppUtils {
    /** Starts the app again from its launcher activity, on a fresh task. */
    fun relaunch(context: Context) {
        // Returns without doing anything when the package has no launcher intent.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        // Clearing the task drops the current activities; NEW_TASK also lets a non-activity
        // context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun recordError(e: Throwable) {
        Firebase.crashlytics.recordException(e)
    }
}
