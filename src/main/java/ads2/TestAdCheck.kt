package ads2

import android.app.Activity
import app.fragment.AdSession
import app.ads4.AdConfig
import utils.ActivityUtils
import com.applovin.adview.AppLovinFullscreenActivity
import com.google.android.gms.ads.AdActivity

/**
 * Scans the live ad SDK fullscreen window, if usable, then the session's view.
 */
class TestAdCheck(private val interceptor: TestAdInterceptor, private val ad: AdSession) {

    fun check() {
        val currentActivity: Activity? = AdConfig.currentActivity()
            ?.takeIf { !it.isFinishing && !it.isDestroyed }
        // Only the ad SDKs' own fullscreen activities are scanned
        val result = if (currentActivity is AdActivity || currentActivity is AppLovinFullscreenActivity) currentActivity else null
        val inWindow = result != null && ActivityUtils.isUsable(result) &&
            interceptor.checkForTestAd(result.window.decorView.rootView)
        val inView = interceptor.checkForTestAd(ad.adView)
        // Counts detections only.
        if (inWindow || inView) TestAdInterceptor.testAdDetectedCount += 1
    }
}
