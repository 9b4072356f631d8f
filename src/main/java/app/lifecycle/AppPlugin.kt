/*
 * Declares a plugin interface in which every callback has an empty default body, so an
 * implementation overrides only the events it needs. It also extends
 * Application.ActivityLifecycleCallbacks and gives that interface's seven required methods empty
 * bodies too, so a plugin compiles as activity callbacks with no further code.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ads.AdsApplication
import app.fragment.AdSession
import app.placement.AdPlacementInfo

/**
 * A plugin of the app's lifecycle: activity callbacks, ad sessions, each placement's ad events
 * (onAdShowed … onAdRewarded, with the placement) and logged events, all optional. Registered with
 * PluginLifecycle.addObserver.
 */
interface AppPlugin : Application.ActivityLifecycleCallbacks {
    /**
     * Session callbacks receive only the AdSession. The placement, when one was set, is reachable
     * through the session's request.
     */
    fun onSessionCreated(session: AdSession) {}
    /**
     * application may be null, so an implementation must handle being registered without one.
     */
    fun onHandlerRegistered(application: AdsApplication?, handler: PluginLifecycle) {}
    fun onLogged(message: String?, err: Throwable?, extra: Bundle?) {}
    /**
     * These ad event callbacks mirror AdListener's methods with an added AdPlacementInfo, which
     * may be null, so an implementation must handle an event that has no placement.
     */
    fun onAdShowed(info: AdPlacementInfo?, session: AdSession) {}
    fun onLifecycleStateChanged(source: LifecycleOwner?, state: Lifecycle.Event?) {}
    fun onAdClicked(info: AdPlacementInfo?, session: AdSession) {}
    fun onAdDismissed(info: AdPlacementInfo?, session: AdSession) {}
    fun onSessionPaused(session: AdSession) {}
    fun onInitialized(application: Application) {}
    fun onSessionStarted(session: AdSession) {}
    fun onSessionStopped(session: AdSession) {}
    fun onAdShowFailed(info: AdPlacementInfo?, session: AdSession) {}
    fun onAdPaid(info: AdPlacementInfo?, session: AdSession) {}
    fun onSessionClosed(session: AdSession) {}
    fun onSessionFinished(session: AdSession) {}
    fun onAdRewarded(info: AdPlacementInfo?, session: AdSession) {}
    fun onActivityEvent(activity: Activity, event: Lifecycle.Event) {}
    fun onEventRecorded(name: String, err: Exception?, params: Bundle) {}

    /**
     * Empty overrides, so a plugin that needs no activity events writes none of them.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
