package ads2

import actions.CompletionAction
import android.content.Context
import android.view.View
import app.fragment.AdListener
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.fragment.DebugOverlayView
import debug.DebugSettings
import logging.Logger
import placement.AdPlacementInfo
import timber.log.Timber

/**
 * When debug is on, completion is wrapped in CompletionAction so this interceptor sees the
 * session. Otherwise the chain runs unchanged.
 */
class DebugInterceptor(placement: AdPlacementInfo, next: FrequencyInterceptor) : BaseAdInterceptor(placement, next) {
	override fun intercept(context: Context?, request: AdRequest2, listener: AdListener, onCompleted: (AdSession) -> Unit) {
		if (!DebugSettings.enabled.get()) {
			
			super.intercept(context, request, listener, onCompleted)
			
		} else {
		
			val completion = CompletionAction(context, onCompleted, this, 5)
			super.intercept(context, request, listener, completion)
			
		}
		
	}
	private val log: Timber.Tree by Logger("DebugInterceptor")
	override fun logger(): Timber.Tree = log

	/**
	 * Only a DebugOverlayView shows the message, added later via post; other views are ignored.
	 */
	fun View.showMessageOnView(message: String) {
		if (this is DebugOverlayView) {
			post(
				DispatchRunnable(this, message, this@DebugInterceptor, 0)
			)
		}
	}
}
