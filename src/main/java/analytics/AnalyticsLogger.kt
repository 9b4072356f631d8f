/*
 * Sends each analytics event to Firebase Analytics, Crashlytics, Timber and every registered
 * listener in one call. logException and logScreenView build a parameter bundle and pass it
 * through logEvent. logError skips Analytics and reports only to Crashlytics, Timber and the
 * listeners' onLogged. bundleToString renders a bundle as "name: json" for the text sinks. The
 * shared listeners list is read on every logEvent and logError call.
 */
package analytics

import android.os.Bundle
import app.lifecycle.AppPlugin
import com.google.firebase.analytics.FirebaseAnalytics.Event.SCREEN_VIEW
import com.google.firebase.analytics.FirebaseAnalytics.Param.SCREEN_CLASS
import com.google.firebase.analytics.FirebaseAnalytics.Param.SCREEN_NAME
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.Firebase
import json.JsonSerializer
import timber.log.Timber
import java.util.ArrayList

object AnalyticsLogger {

    fun logEvent(name: String, e: Exception?, extras: Bundle) {
        val extrasString = bundleToString(extras, name)
        // Only Analytics gets the name cut to 40 characters; Crashlytics and Timber get the full
        // name through extrasString.
        Firebase.analytics.logEvent(name.take(40), extras)
        Firebase.crashlytics.log(extrasString)
        Timber.tag("FirebaseEvent").v(extrasString)
        // The exception goes to Crashlytics only when one is given; logScreenView always passes
        // null here.
        if (e != null) {
            Timber.tag("FirebaseEvent").e(e, name)
            Firebase.crashlytics.recordException(e)
        }
        // Listeners run after every sink and receive the same extras bundle that Analytics was
        // given.
        for (listener in listeners) {
            listener.onEventRecorded(name, e, extras)
        }
    }

    fun bundleToString(bundle: Bundle, name: String): String {
        return try {
            // An empty bundle skips Gson, so "name" and an empty bundle give just "name: ".
            StringBuilder().append(name).append(": ")
                .append(if (bundle.size() > 0) JsonSerializer.gson.toJson(bundle) else "")
                .toString()
        } catch (e: Exception) {
            // JSON serialization failed: list the entries one per line instead
            val strBuilder = StringBuilder().append(name).append(": ")
            // The leading newline puts the first entry on its own line below "name: ".
            val bundleString = StringBuilder("\n")
            for (key in bundle.keySet()) {
                bundleString.append("\t" + key + " : " + bundle[key] + "\n")
            }
            strBuilder.append(bundleString.toString()).toString()
        }
    }

    fun logException(e: Exception) {
        val builder = ParametersBuilder()
        // A null message becomes the text "null", and any message is cut to its first 100
        // characters.
        builder.param("page_location", e.message.toString().take(100))
        logEvent("hk_log_exception", e, builder.bundle)
    }

    /** A fault caught at run time: Crashlytics, Timber and the listeners' onLogged. */
    fun logError(message: String, t: Throwable) {
        // The bundle is always empty, so formatted is just "message: ".
        val bundle = ParametersBuilder().bundle
        val formatted = bundleToString(bundle, message)
        Firebase.crashlytics.log(formatted)
        Timber.v(formatted)
        Timber.e(t, message)
        Firebase.crashlytics.recordException(t)
        for (listener in listeners) {
            listener.onLogged(message, t, bundle)
        }
    }

    fun logScreenView(screenName: String, screenClass: String? = null) {
        val builder = ParametersBuilder()
        // The screen name and class are each cut to their first 100 characters.
        builder.param(SCREEN_NAME, screenName.take(100))
        if (screenClass != null) {
            builder.param(SCREEN_CLASS, screenClass.take(100))
        }
        logEvent(SCREEN_VIEW, null, builder.bundle)
    }

    /**
     * logEvent calls onEventRecorded and logError calls onLogged on each listener, in insertion
     * order.
     */
    val listeners: ArrayList<AppPlugin> = arrayListOf()
}
