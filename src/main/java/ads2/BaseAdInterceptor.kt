/*
 * Base for decorators that wrap an Ad and present it as both a fullscreen and an inline ad. Every
 * call is passed straight to the wrapped ad, with show and load first logged under the subclass's
 * log. Subclasses override show to add their own listener and then call super, so wrappers can be
 * nested.
 */
package ads2

import android.content.Context
import app.fragment.Ad
import app.fragment.AdListener
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.fragment.FullscreenAd
import app.fragment.InlineAd
import app.logging.AdLog
import app.placement.AdPlacementInfo
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.Network
import timber.log.Timber

abstract class BaseAdInterceptor(
    val placement: AdPlacementInfo,
    val ad: Ad
) : FullscreenAd, InlineAd {

    abstract val log: Timber.Tree

    override fun show(context: Context?, request: AdRequest2, listener: AdListener, onCompleted: (AdSession) -> Unit) {
        AdLog.debug("show activity: $context, request: $request, listener: $listener", log)
        ad.show(context, request, listener, onCompleted)
    }

    override fun adUnitId(): String? {
        return ad.adUnitId()
    }

    override fun load() {
        AdLog.debug("load", log)
        ad.load()
    }

    override fun network(): Network {
        return ad.network()
    }

    override fun type(): AdType {
        return ad.type()
    }

    /**
     * Follows nested interceptors recursively and returns the first wrapped ad that is not an
     * interceptor.
     */
    fun getInnermostAd(): Ad {
        val ad = this.ad
        return if (ad is BaseAdInterceptor) {
            ad.getInnermostAd()
        } else {
            ad
        }
    }

    /**
     * Asks only the directly wrapped ad; through nested interceptors type() is passed down until
     * it reaches the innermost ad.
     */
    fun isEmptyAd(): Boolean {
        return ad.type() == AdType.EMPTY
    }

}
