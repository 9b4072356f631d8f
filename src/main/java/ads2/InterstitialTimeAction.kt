/*
 * Kind 0 hooks a kind 1 instance onto the AdVisitor's onDismissed, and kind 1 records the
 * dismissal time, shared across FrequencyInterceptor instances, for interstitials only.
 */
package ads2

import app.fragment.AdVisitor
import com.android.haki.ads.base.AdType

class InterstitialTimeAction(
	val owner: FrequencyInterceptor,
	val kind: Int,
) : (Any?) -> Unit {
	override fun invoke(arg: Any?) {
		when (kind) {
			0 -> {
				val callback = arg as AdVisitor
				callback.onDismissed = InterstitialTimeAction(owner, 1)
			}
			else -> {
				if (owner.ad.type() == AdType.INTERSTITIAL) {
					FrequencyInterceptor.lastShownTime = System.currentTimeMillis()
				}
			}
		}
	}
}
