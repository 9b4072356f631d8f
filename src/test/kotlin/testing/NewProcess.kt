package testing

import ads2.FrequencyInterceptor
import analytics.AnalyticsLogger
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import app.ads.AdSdkHolder
import app.fragment.FullscreenAdBase
import app.lifecycle.PluginLifecycle
import com.android.haki.system.HakiContentProviderInitializer
import org.robolectric.Robolectric

/**
 * Starts the app as a new process would: Robolectric keeps static state between tests, so the one-time state of the
 * last test (the ad framework, its process observers, the frequency cap, the showing flag, androidx.startup and the
 * process lifecycle) goes first; then the host creates the manifest's start-up providers: the app's, which runs
 * the initializer, and androidx.startup's, which starts the process lifecycle.
 */
fun startNewProcess() {
    AdSdkHolder.initialized = false
    AnalyticsLogger.listeners.clear()
    (PluginLifecycle::class.java.getDeclaredField("observers").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
    FrequencyInterceptor.lastShownTime = 0
    FullscreenAdBase.showingFlag.clear()
    // androidx.startup's initializers and the process lifecycle (its state and activity counts) are one-time too.
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    val process = ProcessLifecycleOwner.get()
    val fresh = listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true, "registry" to LifecycleRegistry(process))
    for ((name, value) in fresh) ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
    Robolectric.setupContentProvider(HakiContentProviderInitializer::class.java)
    Robolectric.setupContentProvider(InitializationProvider::class.java)
}
