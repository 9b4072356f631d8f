/*
 * Holds the shared state for the plugin system: the observer list, the initialized flag and the
 * tracked activities. ObserverFanOut writes this state and relays callbacks to it. New observers
 * are registered and, if initialization has already happened, brought up to date.
 */
package app.lifecycle

import android.app.Activity
import app.ads.AdsApplication
import app.ads4.AdConfig
import app.lottie.WeakReferenceDelegate
import app.logging.Logger
import timber.log.Timber
import java.util.Collections

object PluginLifecycle {

    /**
     * The main activity comes first if it is usable. Otherwise the last started or resumed
     * activity is returned, but only while it is neither finishing nor destroyed.
     */
    val currentActivity: Activity?
        get() {
            val main = mainActivity
            if (main != null) return main
            val activity = _activity
            if (activity != null && activity.isFinishing.not() && activity.isDestroyed.not()) {
                return activity
            }
            return null
        }

    val mainActivity: Activity?
        get() {
            val activity = _mainActivity
            if (activity != null && activity.isFinishing.not() && activity.isDestroyed.not()) {
                return activity
            }
            return null
        }

    internal val log by Logger("HakiLifecycleOwner")

    internal var _activity: Activity? by WeakReferenceDelegate(12)

    internal var _mainActivity: Activity? by WeakReferenceDelegate(12)

    internal var initialized: Boolean = false

    internal val observers = Collections.synchronizedList(mutableListOf<AppPlugin>())

    /** Registered for the application's activity callbacks at start. */
    val fanOut = ObserverFanOut()

    fun addObserver(observer: AppPlugin) {
        Timber.d("Plugin new module: $observer")
        observers.add(observer)
        // The application is cast with as?, so the handler receives null when it is not an
        // AdsApplication. onInitialized is replayed only if the fan-out has already set
        // initialized.
        observer.onHandlerRegistered(AdConfig.getApplication() as? AdsApplication, this)
        if (initialized) {
            observer.onInitialized(AdConfig.getApplication())
        }
    }
}
