package app.logging

import android.app.Activity
import androidx.lifecycle.Lifecycle
import app.lifecycle.AppPlugin
import android.os.Bundle

/** A plugin that writes the activities' lifecycle and each analytics event to the log. */
class LogObserver : AppPlugin {
    private val log by Logger("HakiLogObserver")

    override fun onActivityEvent(activity: Activity, event: Lifecycle.Event) {
        log.v("${activity.javaClass.simpleName}: $event")
    }

    override fun onEventRecorded(name: String, err: Exception?, params: Bundle) {
        log.v("event $name")
    }
}
