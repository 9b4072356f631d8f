package app.ads4

import android.app.Activity
import android.app.Application
import android.content.Context
import app.ads.AdSdkHolder
import app.ads.SessionTracker
import app.ads.delayedLaunch
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.lifecycle.PluginLifecycle
import com.android.haki.ads.base.AdType
import common.AppContextHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
        AdSdkHolder.createAd(key, type ?: AdType.INTERSTITIAL)
            .show(activity, AdRequest2(), SessionTracker(reward, 0)) { session ->
                if (!reward.element.isCompleted && session.source.type() == AdType.REWARDED && activity != null) {
                    CoroutineScope(Dispatchers.Main).launch {
                        delayedLaunch(reward, { _, s, _ -> callback(s) }, session, activity)
                    }
                } else {
                    callback(session)
                }
            }
    }
}
