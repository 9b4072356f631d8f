package admanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ads3.SdkManager
import app.ads4.AdConfig
import app.lifecycle.AppPlugin
import com.android.haki.ads.base.AdType

/**
 * Shows the app-open ad when the app comes back to the foreground, once the ad SDKs have started.
 * The first start is left to the splash screen.
 */
class AppOpenManager(val sdkManager: SdkManager) : AppPlugin {
    var enabled = false
    private var wasInBackground = false

    override fun onLifecycleStateChanged(source: LifecycleOwner?, state: Lifecycle.Event?) {
        when (state) {
            Lifecycle.Event.ON_STOP -> wasInBackground = true
            Lifecycle.Event.ON_START -> if (wasInBackground) {
                wasInBackground = false
                if (enabled && sdkManager.initialized) AdConfig.showAd("APP_OPEN", AdType.APP_OPEN) {}
            }
            else -> {}
        }
    }
}
