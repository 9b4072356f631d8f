package testing

import ads2.FrequencyInterceptor
import analytics.AnalyticsLogger
import app.ads.AdSdkHolder
import app.fragment.FullscreenAdBase
import app.lifecycle.PluginLifecycle
import com.android.haki.system.HakiContentProviderInitializer
import org.robolectric.Robolectric

/**
 * Starts the app as a new process would: Robolectric keeps static state between tests, so the one-time state of the
 * last test (the ad framework, its process observers, the frequency cap, the showing flag) goes first; then the host
 * creates the manifest's start-up provider, which runs the initializer.
 */
fun startNewProcess() {
    AdSdkHolder.initialized = false
    AnalyticsLogger.listeners.clear()
    (PluginLifecycle::class.java.getDeclaredField("observers").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
    FrequencyInterceptor.lastShownTime = 0
    FullscreenAdBase.showingFlag.clear()
    Robolectric.setupContentProvider(HakiContentProviderInitializer::class.java)
}
