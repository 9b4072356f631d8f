/*
 * Holds, for one ad network, a loader for each ad format; every format slot is mutable and stays
 * null until a loader is assigned.
 */
package mediation

import com.android.haki.ads.base.Network

/**
 * Top and bottom collapsible banners use the same loader type but keep separate slots.
 */
internal data class MediationConfig(
    val network: Network,
    var interstitial: InterstitialLoader? = null,
    var rewarded: RewardedLoader? = null,
    var appOpen: AppOpenLoader? = null,
    var banner: BannerLoader? = null,
    var bannerAdaptive: BannerAdaptiveLoader? = null,
    var bannerAdaptiveRectangle: BannerAdaptiveRectangleLoader? = null,
    var bannerCollapsibleBottom: BannerCollapsibleLoader? = null,
    var bannerCollapsibleTop: BannerCollapsibleLoader? = null,
    var nativeAd: NativeLoader? = null
)
