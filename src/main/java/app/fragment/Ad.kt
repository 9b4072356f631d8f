package app.fragment

import android.content.Context
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.Network

/**
 * One ad of one network, or a wrapper around one. show runs the whole flow (load if needed, show,
 * wait) and calls onCompleted exactly once with the session's result.
 */
interface Ad {
    fun network(): Network
    fun type(): AdType
    fun adUnitId(): String?
    fun load()
    fun show(context: Context?, request: AdRequest2, listener: AdListener, onCompleted: (AdSession) -> Unit)
}

interface FullscreenAd : Ad
interface InlineAd : Ad
interface InterstitialAd2 : FullscreenAd
interface RewardedAd2 : FullscreenAd
interface AppOpenAd : FullscreenAd
interface BannerAd : InlineAd
interface BannerAdaptiveAd : InlineAd
interface BannerAdaptiveRectangleAd : InlineAd
interface BannerCollapsibleAd : InlineAd
interface NativeAd2 : InlineAd

/** Reports the end of a network load, successful or not (see AdSession.loaded). */
fun interface AdCallback {
    fun onComplete(session: AdSession)
}

enum class AdLoadStatus {
    NETWORK_LOAD_FAILED, NETWORK_NO_FILL, SHOW_FAILED, ACTIVITY_KILLED, SHOW_IGNORED_BY_STRATEGY, SHOW_IGNORED_BY_OTHER, TIMEOUT
}

/** An ad error; reason is the network's own error object. */
class AdError(message: String?, val reason: Any? = null) : Exception(message) {
    val code: Int?
        get() = when (reason) {
            is com.applovin.mediation.MaxError -> reason.code
            is com.google.android.gms.ads.AdError -> reason.code
            else -> null
        }
}
