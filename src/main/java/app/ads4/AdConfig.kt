package app.ads4

import android.app.Activity
import android.app.Application
import android.content.Context
import app.ads.AdActionHandler
import app.ads.AdSdkHolder
import app.ads.SessionTracker
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.lifecycle.PluginLifecycle
import com.android.haki.ads.base.AdType
import common.AppContextHolder
import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Ref

object AdConfig {
    fun getAppContext(): Context = AppContextHolder.appContext

    fun getApplication(): Application = AppContextHolder.appContext as Application

    fun currentActivity(): Activity? = PluginLifecycle.currentActivity

    /**
     * Shows the ad of placement [key] on the current activity, then calls [callback] with the
     * session, whatever became of the ad. A rewarded ad whose reward has not arrived when it
     * closes waits up to 3 s for it.
     */
    fun showAd(key: String, type: AdType? = AdType.INTERSTITIAL, callback: (AdSession) -> Unit) {
        val activity = currentActivity()
        val reward = Ref.ObjectRef<CompletableDeferred<AdSession>>().also { it.element = CompletableDeferred() }
        // With no activity nothing shows, so there is no reward to wait for.
        val done: (AdSession) -> Unit = if (activity != null) AdActionHandler(reward, callback, activity, 0) else callback
        AdSdkHolder.createAd(key, type ?: AdType.INTERSTITIAL)
            .show(activity, AdRequest2(), SessionTracker(reward, 0), done)
    }
}
