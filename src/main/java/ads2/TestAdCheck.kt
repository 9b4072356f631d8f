/*
 * Runs one test-ad scan for a shown session. It scans the current activity's window, but only when
 * that activity is not finishing or destroyed and is one of the two ad SDK fullscreen activities.
 * It also scans the session's ad view. A hit in either adds one to the persisted detection count.
 */
package ads2

import android.app.Activity
import app.fragment.AdSession
import app.ads4.AdConfig
import utils.ActivityUtils
import com.applovin.adview.AppLovinFullscreenActivity
import com.google.android.gms.ads.AdActivity

class TestAdCheck(private val interceptor: TestAdInterceptor, private val session: AdSession) {

    fun check() {
        val currentActivity: Activity? = AdConfig.currentActivity()
            ?.takeIf { !it.isFinishing && !it.isDestroyed }
        // Only the ad SDKs' own fullscreen activities are scanned
        val adActivity = if (currentActivity is AdActivity || currentActivity is AppLovinFullscreenActivity) currentActivity else null
        val inWindow = adActivity != null && ActivityUtils.isUsable(adActivity) &&
            interceptor.checkForTestAd(adActivity.window.decorView.rootView)
        // The ad view is scanned even when the window already matched, so each check logs its own
        // result.
        val inView = interceptor.checkForTestAd(session.adView)
        // Counts detections only.
        if (inWindow || inView) TestAdInterceptor.testAdDetectedCount += 1
    }
}
