/*
 * Debug stage of the interceptor chain that takes a FrequencyInterceptor as its next stage.
 * Besides the optional completion wrapping, it can label a debug overlay with a tappable message.
 */
package ads2

import app.ads.AdActionHandler
import android.content.Context
import android.view.View
import app.fragment.AdListener
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.fragment.DebugOverlayView
import app.ads.AdSdkHolder
import app.logging.Logger
import app.placement.AdPlacementInfo
import timber.log.Timber

/**
 * When debug is on, completion is wrapped in AdActionHandler kind 5 so this interceptor sees the
 * session. Otherwise the chain runs unchanged.
 */
class DebugInterceptor(placement: AdPlacementInfo, next: FrequencyInterceptor) : BaseAdInterceptor(placement, next) {
	override fun show(context: Context?, request: AdRequest2, listener: AdListener, onCompleted: (AdSession) -> Unit) {
		if (!AdSdkHolder.isDebugMode) {
			
			super.show(context, request, listener, onCompleted)
			
		} else {
		
			val completion = AdActionHandler(context, onCompleted, this, 5)
			super.show(context, request, listener, completion)
			
		}
		
	}
	override val log: Timber.Tree by Logger("DebugInterceptor")

	/**
	 * Views that are not DebugOverlayView are ignored. The label is built later by a posted
	 * DispatchRunnable of kind 0 on the view's message queue, not during this call.
	 */
	fun showLabel(view: View, message: String) = with(view) {
		if (this is DebugOverlayView) {
			post(
				DispatchRunnable(this, message, this@DebugInterceptor, 0)
			)
		}
	}
}
