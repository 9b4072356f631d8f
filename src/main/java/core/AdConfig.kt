package core

import com.example.app.R
import common.AppContextHolder
import config.NetworkConfig

/** The app's ad unit ids, from its resources (res/values/ads.xml). */
val AdConfig: NetworkConfig
    get() = AppContextHolder.appContext.resources.let { r ->
        NetworkConfig(
            admobInterstitialId = r.getString(R.string.admob_interstitial_id),
            admobRewardedId = r.getString(R.string.admob_rewarded_id),
            admobAppOpenId = r.getString(R.string.admob_app_open_id),
            admobBannerId = r.getString(R.string.admob_banner_id),
            admobBannerAdaptiveId = r.getString(R.string.admob_banner_adaptive_id),
            admobBannerCollapsibleId = r.getString(R.string.admob_banner_collapsible_id),
            admobNativeId = r.getString(R.string.admob_native_id),
            applovinInterstitialId = r.getString(R.string.applovin_interstitial_id),
            applovinRewardedId = r.getString(R.string.applovin_rewarded_id),
            applovinAppOpenId = r.getString(R.string.applovin_app_open_id),
            applovinBannerId = r.getString(R.string.applovin_banner_id),
            applovinBannerAdaptiveId = r.getString(R.string.applovin_banner_adaptive_id),
            applovinBannerCollapsibleId = r.getString(R.string.applovin_banner_collapsible_id),
            applovinNativeId = r.getString(R.string.applovin_native_id),
        )
    }
