package mediation

import com.android.haki.ads.base.Network

/**
 * Holds one loader per ad format for a single network. Both collapsible positions get separate
 * loader instances.
 */
data class HakiMediation(
    val network: Network,
    var interstitial: InterstitialLoader = InterstitialLoader(),
    var rewarded: RewardedLoader = RewardedLoader(),
    var appOpen: AppOpenLoader = AppOpenLoader(),
    var banner: BannerLoader = BannerLoader(),
    var bannerAdaptive: BannerAdaptiveLoader = BannerAdaptiveLoader(),
    var bannerAdaptiveRectangle: BannerAdaptiveRectangleLoader = BannerAdaptiveRectangleLoader(),
    var bannerCollapsibleBottom: BannerCollapsibleLoader = BannerCollapsibleLoader(),
    var bannerCollapsibleTop: BannerCollapsibleLoader = BannerCollapsibleLoader(),
    var native: NativeLoader = NativeLoader()
)
