package config

/** The ad unit ids of each network and format; a missing id gives an empty ad. */
data class NetworkConfig(
    val admobInterstitialId: String? = null,
    val admobRewardedId: String? = null,
    val admobAppOpenId: String? = null,
    val admobBannerId: String? = null,
    val admobBannerAdaptiveId: String? = null,
    val admobBannerCollapsibleId: String? = null,
    val admobNativeId: String? = null,
    val applovinInterstitialId: String? = null,
    val applovinRewardedId: String? = null,
    val applovinAppOpenId: String? = null,
    val applovinBannerId: String? = null,
    val applovinBannerAdaptiveId: String? = null,
    val applovinBannerCollapsibleId: String? = null,
    val applovinNativeId: String? = null,
)
