package ads2

import android.content.Context
import app.fragment.AdListener
import app.fragment.AdRequest2
import app.fragment.AdSession
import logging.Logger
import placement.AdPlacementInfo
import timber.log.Timber

class AdReloadInterceptor(
	placement: AdPlacementInfo,
	next: AdLoadInterceptor,
) : BaseAdInterceptor(placement, next) {
	/**
	 * Wraps the listener so that, once an ad from this placement is shown, the next one is
	 * preloaded.
	 */
	override fun intercept(context: Context?, request: AdRequest2, listener: AdListener, onCompleted: (AdSession) -> Unit) {
		super.intercept(context, request, V0.t_2.g(listener, arrayOf<AdListener>(), AdPreloadAction(this, 0)), onCompleted)
	}
	
	private val log: Timber.Tree by Logger("AdReloadInterceptor")
	override fun logger(): Timber.Tree = log
}
