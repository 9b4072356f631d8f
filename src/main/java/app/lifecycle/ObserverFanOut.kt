/*
 * Relays every plugin callback (ad events, ad sessions, logging, activity and process lifecycle)
 * to each AppPlugin held in PluginLifecycle.observers, in list order. Most methods only forward. A
 * few also update PluginLifecycle's shared state before forwarding: the started or resumed
 * activity, clearing of destroyed activities, and the initialized flag. The six main activity
 * callbacks also raise a generic onActivityEvent first. Because of that, observers get the generic
 * event before the specific callback for the same transition.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.AdsApplication
import app.fragment.AdSession
import app.lifecycle.PluginLifecycle._activity
import app.lifecycle.PluginLifecycle._mainActivity
import app.lifecycle.PluginLifecycle.initialized
import app.lifecycle.PluginLifecycle.log
import app.lifecycle.PluginLifecycle.observers
import app.placement.AdPlacementInfo

/**
 * Serves as both the app plugin entry point and a LifecycleEventObserver, so process lifecycle
 * events and plugin calls reach the same observer list.
 */
class ObserverFanOut : AppPlugin, LifecycleEventObserver {
    /** The process lifecycle (foreground and background) reaches the observers here. */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = onLifecycleStateChanged(source, event)

    override fun onSessionCreated(session: AdSession) {
        for (observer in observers) {
            observer.onSessionCreated(session)
        }
    }

    override fun onHandlerRegistered(application: AdsApplication?, handler: PluginLifecycle) {
        for (observer in observers) {
            observer.onHandlerRegistered(application, handler)
        }
    }

    override fun onLogged(message: String?, err: Throwable?, extra: Bundle?) {
        // Logged once here at verbose level, before fan-out, whatever the observer count,
        // including zero.
        log.v("onLogged: $message - $err - $extra")
        for (observer in observers) {
            observer.onLogged(message, err, extra)
        }
    }

    override fun onAdShowed(
        info: AdPlacementInfo?,
        session: AdSession
    ) {
        for (observer in observers) {
            observer.onAdShowed(info, session)
        }
    }

    /**
     * Also reached through onStateChanged, so process events and directly forwarded events look
     * the same to observers.
     */
    override fun onLifecycleStateChanged(source: LifecycleOwner?, state: Lifecycle.Event?) {
        for (observer in observers) {
            observer.onLifecycleStateChanged(source, state)
        }
    }

    override fun onAdClicked(
        info: AdPlacementInfo?,
        session: AdSession
    ) {
        for (observer in observers) {
            observer.onAdClicked(info, session)
        }
    }

    override fun onAdDismissed(
        info: AdPlacementInfo?,
        session: AdSession
    ) {
        for (observer in observers) {
            observer.onAdDismissed(info, session)
        }
    }

    override fun onSessionPaused(session: AdSession) {
        for (observer in observers) {
            observer.onSessionPaused(session)
        }
    }

    override fun onInitialized(application: Application) {
        // Set before forwarding so that PluginLifecycle.addObserver, when it runs after this
        // point, immediately calls onInitialized on observers added late.
        initialized = true
        for (observer in observers) {
            observer.onInitialized(application)
        }
    }

    override fun onSessionStarted(session: AdSession) {
        for (observer in observers) {
            observer.onSessionStarted(session)
        }
    }

    override fun onSessionStopped(session: AdSession) {
        for (observer in observers) {
            observer.onSessionStopped(session)
        }
    }

    override fun onAdShowFailed(
        info: AdPlacementInfo?,
        session: AdSession
    ) {
        for (observer in observers) {
            observer.onAdShowFailed(info, session)
        }
    }

    override fun onAdPaid(info: AdPlacementInfo?, session: AdSession) {
        for (observer in observers) {
            observer.onAdPaid(info, session)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The generic event goes out before onActivityCreated, so an observer that handles both
        // sees ON_CREATE first.
        onActivityEvent(activity, Lifecycle.Event.ON_CREATE)
        for (observer in observers) {
            observer.onActivityCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // _activity is cleared only if it is this same activity. For example, if A resumes, then B
        // starts, then A is destroyed, _activity is still B and stays B.
        val curr = _activity
        if (curr != null && curr == activity) {
            _activity = null
        }
        // The main activity reference is cleared on its own check, so one destroyed activity can
        // clear both references.
        if (activity == _mainActivity) {
            _mainActivity = null
        }
        // State is cleared before the ON_DESTROY fan-out, so observers reading PluginLifecycle
        // during this event no longer see the destroyed activity.
        onActivityEvent(activity, Lifecycle.Event.ON_DESTROY)
        for (observer in observers) {
            observer.onActivityDestroyed(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        onActivityEvent(activity, Lifecycle.Event.ON_PAUSE)
        for (observer in observers) {
            observer.onActivityPaused(activity)
        }
    }

    /**
     * The pre and post callbacks only forward. They do not change the tracked activity or raise
     * onActivityEvent.
     */
    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        for (observer in observers) {
            observer.onActivityPostCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityPostDestroyed(activity: Activity) {
        for (observer in observers) {
            observer.onActivityPostDestroyed(activity)
        }
    }

    override fun onActivityPostPaused(activity: Activity) {
        for (observer in observers) {
            observer.onActivityPostPaused(activity)
        }
    }

    override fun onActivityPostResumed(activity: Activity) {
        for (observer in observers) {
            observer.onActivityPostResumed(activity)
        }
    }

    override fun onActivityPostSaveInstanceState(activity: Activity, outState: Bundle) {
        for (observer in observers) {
            observer.onActivityPostSaveInstanceState(activity, outState)
        }
    }

    override fun onActivityPostStarted(activity: Activity) {
        for (observer in observers) {
            observer.onActivityPostStarted(activity)
        }
    }

    override fun onActivityPostStopped(activity: Activity) {
        for (observer in observers) {
            observer.onActivityPostStopped(activity)
        }
    }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        for (observer in observers) {
            observer.onActivityPreCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityPreDestroyed(activity: Activity) {
        for (observer in observers) {
            observer.onActivityPreDestroyed(activity)
        }
    }

    override fun onActivityPrePaused(activity: Activity) {
        for (observer in observers) {
            observer.onActivityPrePaused(activity)
        }
    }

    override fun onActivityPreResumed(activity: Activity) {
        for (observer in observers) {
            observer.onActivityPreResumed(activity)
        }
    }

    override fun onActivityPreSaveInstanceState(activity: Activity, outState: Bundle) {
        for (observer in observers) {
            observer.onActivityPreSaveInstanceState(activity, outState)
        }
    }

    override fun onActivityPreStarted(activity: Activity) {
        for (observer in observers) {
            observer.onActivityPreStarted(activity)
        }
    }

    override fun onActivityPreStopped(activity: Activity) {
        for (observer in observers) {
            observer.onActivityPreStopped(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Both started and resumed make this the tracked activity, so the latest activity to start
        // or resume wins.
        _activity = activity
        onActivityEvent(activity, Lifecycle.Event.ON_RESUME)
        for (observer in observers) {
            observer.onActivityResumed(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        for (observer in observers) {
            observer.onActivitySaveInstanceState(activity, outState)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        _activity = activity
        onActivityEvent(activity, Lifecycle.Event.ON_START)
        for (observer in observers) {
            observer.onActivityStarted(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Stopping or pausing does not clear _activity. Only destruction does, and currentActivity
        // filters out finishing or destroyed activities when read.
        onActivityEvent(activity, Lifecycle.Event.ON_STOP)
        for (observer in observers) {
            observer.onActivityStopped(activity)
        }
    }

    override fun onSessionClosed(session: AdSession) {
        for (observer in observers) {
            observer.onSessionClosed(session)
        }
    }

    override fun onSessionFinished(session: AdSession) {
        for (observer in observers) {
            observer.onSessionFinished(session)
        }
    }

    override fun onAdRewarded(info: AdPlacementInfo?, session: AdSession) {
        for (observer in observers) {
            observer.onAdRewarded(info, session)
        }
    }

    /**
     * Calls on itself from the activity callbacks pass through here, so this method sets the event
     * order that observers see.
     */
    override fun onActivityEvent(activity: Activity, event: Lifecycle.Event) {
        for (observer in observers) {
            observer.onActivityEvent(activity, event)
        }
    }

    override fun onEventRecorded(name: String, err: Exception?, params: Bundle) {
        // Like onLogged, it logs once at verbose level before forwarding, so the record exists
        // even with no observers.
        log.v("onEventRecorded: $name - $err - $params")
        for (observer in observers) {
            observer.onEventRecorded(name, err, params)
        }
    }
}
