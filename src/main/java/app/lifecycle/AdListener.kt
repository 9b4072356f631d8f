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
 * A plugin of the app's lifecycle: activity callbacks, ad sessions and logged events, all
 * optional. Registered with PluginLifecycle.addObserver.
 */
interface AdListener : Application.ActivityLifecycleCallbacks {
    fun onSessionCreated(session: AdSession) {}
    fun onHandlerRegistered(application: AdsApplication?, handler: PluginLifecycle) {}
    fun onLogged(message: String?, err: Throwable?, extra: Bundle?) {}
    fun onSessionEnded(info: AdPlacementInfo?, session: AdSession) {}
    fun onLifecycleStateChanged(source: LifecycleOwner?, state: Lifecycle.Event?) {}
    fun onSessionAttached(info: AdPlacementInfo?, session: AdSession) {}
    fun onSessionResumed(info: AdPlacementInfo?, session: AdSession) {}
    fun onSessionPaused(session: AdSession) {}
    fun onInitialized(application: Application) {}
    fun onSessionStarted(session: AdSession) {}
    fun onSessionStopped(session: AdSession) {}
    fun onSessionDetached(info: AdPlacementInfo?, session: AdSession) {}
    fun onSessionSaved(info: AdPlacementInfo?, session: AdSession) {}
    fun onSessionClosed(session: AdSession) {}
    fun onSessionFinished(session: AdSession) {}
    fun onSessionReleased(info: AdPlacementInfo?, session: AdSession) {}
    fun onActivityEvent(activity: Activity, event: Lifecycle.Event) {}
    fun onEventRecorded(name: String, err: Exception?, params: Bundle) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
