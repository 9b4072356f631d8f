/*
 * Wraps an ad so that every show adds a PlacementEventListener beside the caller's listener. That
 * listener forwards lifecycle callbacks, tagged with this placement, to the app's plugins.
 */
package ads2

import android.content.Context
import app.fragment.Ad
import app.fragment.AdListener
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.listeners.withListeners
import app.logging.Logger
import app.placement.AdPlacementInfo
import timber.log.Timber

class PlacementEventInterceptor(
    placement: AdPlacementInfo, ad: Ad
) : BaseAdInterceptor(placement, ad) {

    override val log: Timber.Tree by Logger("PlacementEventInterceptor")

    override fun show(context: Context?, request: AdRequest2, listener: AdListener, onCompleted: (AdSession) -> Unit) {
        super.show(context, request, listener.withListeners(PlacementEventListener(this)), onCompleted)
    }
}
