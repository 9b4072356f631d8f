/*
 * Interceptor that adds preloading to show: it wraps the caller's listener with an AdPreloadAction
 * of kind 0 before passing the request to the base class, so showing an ad starts loading its
 * replacement.
 */
package ads2

import android.content.Context
import app.fragment.AdListener
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.fragment.Ad
import app.listeners.withListeners
import app.logging.Logger
import app.placement.AdPlacementInfo
import timber.log.Timber

class AdReloadInterceptor(
	placement: AdPlacementInfo,
	next: Ad,
) : BaseAdInterceptor(placement, next) {
	override fun show(context: Context?, request: AdRequest2, listener: AdListener, onCompleted: (AdSession) -> Unit) {
		super.show(context, request, listener.withListeners(configure = AdPreloadAction(this, 0)), onCompleted)
	}
	
	override val log: Timber.Tree by Logger("AdReloadInterceptor")
}
