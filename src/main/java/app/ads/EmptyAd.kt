package app.ads

import android.content.Context
import app.fragment.Ad
import app.fragment.AppOpenAd
import app.fragment.BannerAd
import app.fragment.BannerAdaptiveAd
import app.fragment.BannerAdaptiveRectangleAd
import app.fragment.BannerCollapsibleAd
import app.fragment.InterstitialAd2
import app.fragment.NativeAd2
import app.fragment.RewardedAd2
import app.fragment.AdListener
import app.fragment.AdRequest2
import app.fragment.AdSession
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.Network

/**
 * What a switched-off placement or a missing unit id shows: nothing. A show completes at once,
 * unloaded. It stands in for an ad of any type, so a loader can wrap it.
 */
open class EmptyAd(private val requestedType: AdType = AdType.EMPTY) : Ad, InterstitialAd2, RewardedAd2, AppOpenAd, BannerAd,
    BannerAdaptiveAd, BannerAdaptiveRectangleAd, BannerCollapsibleAd, NativeAd2 {
    override fun network() = Network.ADMOB
    override fun type() = AdType.EMPTY
    override fun adUnitId(): String? = null
    override fun load() {}
    override fun show(context: Context?, request: AdRequest2, listener: AdListener, onCompleted: (AdSession) -> Unit) {
        onCompleted(AdSession(this).also { it.request = request })
    }
    override fun toString() = "EmptyAd($requestedType)"
}
