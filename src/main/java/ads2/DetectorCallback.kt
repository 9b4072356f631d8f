/*
 * A two-stage callback for the test ad detector. Kind 0 takes an AdVisitor and installs a kind 1
 * callback as its onComplete; kind 1 takes the finished AdSession. While the checker is enabled,
 * it turns the checker off after more than five detections. Otherwise, if this interceptor has not
 * detected a test ad yet, it posts DeferredAction kind 0 to the main looper after 500 ms.
 */
package ads2

import app.fragment.AdSession
import app.ads.AdVisitor
import android.os.Handler
import android.os.Looper
import app.analytics2.AnalyticsTracker

class DetectorCallback(val interceptor: TestAdInterceptor, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                (value as AdVisitor).onComplete = DetectorCallback(interceptor, 1)
            }

            else ->  {
                val ad = value as AdSession

                if (AnalyticsTracker.enableTestAdChecker) {
                    if (TestAdInterceptor.testAdDetectedCount > 5L) {
                        AnalyticsTracker.enableTestAdChecker = false
                        interceptor.log.d("Skips test ad detector cause it's detected more than 5 times")
                    } else if (!interceptor.isTestAdDetected()) {
                        // The test ad check starts after a short delay on the main looper
                        val action = DeferredAction(0, interceptor, ad)
                        val mainLooper = Looper.getMainLooper()
                        Handler(mainLooper).postDelayed({ action.invoke() }, 500L)
                    }
                }
            }
        }
    }
}
