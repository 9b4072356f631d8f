package ads2

import android.app.Activity
import app.fragment.AdSession
import app.runtime.AdRuntime
import app.util.ActivityUtils
import com.applovin.adview.AppLovinFullscreenActivity
import com.google.android.gms.ads.AdActivity

/**
 * Scans the live ad SDK fullscreen window, if usable, then the session's view.
 */
class TestAdCheck(private val interceptor: TestAdInterceptor, private val ad: AdSession) {

    fun check() {
        val currentActivity: Activity? = AdRuntime.currentActivity
            ?.takeIf { !it.isFinishing && !it.isDestroyed }
        // Only the ad SDKs' own fullscreen activities are scanned
        val result = if (currentActivity is AdActivity || currentActivity is AppLovinFullscreenActivity) currentActivity else null
        if (result != null && ActivityUtils.isUsable(result)) {
            interceptor.checkForTestAd(result.window.decorView.rootView)
        }
        interceptor.checkForTestAd(ad.view)
        // Incremented on every check, whether or not a test ad was found.
        TestAdInterceptor.testAdDetectedCount += 1
    }
}
