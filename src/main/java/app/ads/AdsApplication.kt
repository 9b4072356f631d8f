/*
 * Builds the ad factory for two networks. createAdFactory makes one MediationConfig for AdMob and
 * one for AppLovin, in that order. Each config holds a loader for every ad format, built from
 * AdFactory.createAd, and the list of both configs is wrapped in an AdFactory. Unit ids come from
 * the given NetworkConfig, except that AdMob switches to test units when test mode is on. The
 * class never calls createAdFactory itself; onCreate only stores the application context for
 * global access.
 */
package app.ads

import app.fragment.AppOpenAd
import app.fragment.BannerAd
import app.fragment.BannerAdaptiveAd
import app.fragment.BannerAdaptiveRectangleAd
import app.fragment.BannerCollapsibleAd
import app.fragment.InterstitialAd2
import app.fragment.NativeAd2
import app.fragment.RewardedAd2
import android.app.Application
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.Network
import config.NetworkConfig
import app.logging.AdLog
import app.logging.Logger
import common.AppContextHolder
import mediation.AdFactory
import mediation.AppOpenLoader
import mediation.BannerAdaptiveLoader
import mediation.BannerAdaptiveRectangleLoader
import mediation.BannerCollapsibleLoader
import mediation.BannerLoader
import mediation.InterstitialLoader
import mediation.MediationConfig
import mediation.NativeLoader
import mediation.RewardedLoader
import timber.log.Timber
import utils.ActivityUtils

abstract class AdsApplication : Application() {

    /**
     * Comes from the Logger property delegate and is passed to each AdLog call below.
     */
    val log: Timber.Tree by Logger("HakiApplication")

    fun createAdFactory(networkConfig: NetworkConfig): AdFactory {
        AdLog.info("Bắt đầu tạo adFactory default từ AndroidManifest va Remote Config", log)

        // The order of the adds fixes the order of the configs given to AdFactory: AdMob at index
        // 0, AppLovin at index 1.
        val mediationConfigs = ArrayList<MediationConfig>()
        // Google test ad units are used only in debuggable builds that enable the TEST_ADS meta-data flag
        val adsTestMode =
            ActivityUtils.isDebuggable(this) && ActivityUtils.getMetaData(
                this, "com.android.haki.TEST_ADS", true
            )

        // Each format is created by AdFactory.createAd and then cast to its concrete ad class. If
        // the factory returns a different type for an AdType, the cast throws ClassCastException
        // here and no factory is built.
        MediationConfig(Network.ADMOB).apply {
            interstitial = AdFactory.createAd(
                Network.ADMOB,
                AdType.INTERSTITIAL,
                if (adsTestMode) "ca-app-pub-3940256099942544/1033173712" else networkConfig.admobInterstitialId
            )
                .run { InterstitialLoader(this as InterstitialAd2, null) }

            rewarded = AdFactory.createAd(
                Network.ADMOB,
                AdType.REWARDED,
                if (adsTestMode) "ca-app-pub-3940256099942544/5224354917" else networkConfig.admobRewardedId
            )
                .run { RewardedLoader(this as RewardedAd2, null) }

            appOpen = AdFactory.createAd(
                Network.ADMOB,
                AdType.APP_OPEN,
                if (adsTestMode) "ca-app-pub-3940256099942544/9257395921" else networkConfig.admobAppOpenId
            )
                .run { AppOpenLoader(this as AppOpenAd, null) }

            // This must be assigned before the banner variants below, because they read it.
            banner = AdFactory.createAd(
                Network.ADMOB,
                AdType.BANNER,
                if (adsTestMode) "ca-app-pub-3940256099942544/6300978111" else networkConfig.admobBannerId
            )
                .run { BannerLoader(this as BannerAd, null) }

            // The banner variants take this config's plain banner loader as their second argument.
            // Moving them above the banner assignment would pass the property's earlier value
            // instead.
            bannerAdaptive = AdFactory.createAd(
                Network.ADMOB,
                AdType.BANNER_ADAPTIVE,
                if (adsTestMode) "ca-app-pub-3940256099942544/9214589741"
                else
                    networkConfig.admobBannerAdaptiveId
            )
                .run { BannerAdaptiveLoader(this as BannerAdaptiveAd, this@apply.banner) }

            // The rectangle uses the adaptive unit id in both modes, so both adaptive loaders
            // request the same unit.
            bannerAdaptiveRectangle = AdFactory.createAd(
                Network.ADMOB,
                AdType.BANNER_ADAPTIVE_RECTANGLE,
                if (adsTestMode)
                    "ca-app-pub-3940256099942544/9214589741"
                else
                    networkConfig.admobBannerAdaptiveId
            )
                .run { BannerAdaptiveRectangleLoader(this as BannerAdaptiveRectangleAd, this@apply.banner) }

            // The bottom and top collapsible banners share one unit id and differ only by AdType.
            bannerCollapsibleBottom = AdFactory.createAd(
                Network.ADMOB,
                AdType.BANNER_COLLAPSIBLE_BOTTOM,
                if (adsTestMode) "ca-app-pub-3940256099942544/2014213617"
                else
                    networkConfig.admobBannerCollapsibleId
            )
                .run { BannerCollapsibleLoader(this as BannerCollapsibleAd, this@apply.banner) }

            bannerCollapsibleTop = AdFactory.createAd(
                Network.ADMOB,
                AdType.BANNER_COLLAPSIBLE_TOP,
                if (adsTestMode) "ca-app-pub-3940256099942544/2014213617"
                else
                    networkConfig.admobBannerCollapsibleId
            )
                .run { BannerCollapsibleLoader(this as BannerCollapsibleAd, this@apply.banner) }


            nativeAd = AdFactory.createAd(
                Network.ADMOB,
                AdType.NATIVE,
                if (adsTestMode) "ca-app-pub-3940256099942544/2247696110" else networkConfig.admobNativeId
            )
                .run { NativeLoader(this as NativeAd2, null) }
        }.let(mediationConfigs::add)
        // Logged after the first add, so this debug line lists only the AdMob config; the later
        // debug line lists both.
        AdLog.info("Tạo AdFactory admob thành công", log)

        AdLog.debug("Tạo AdFactory admob thành công " + mediationConfigs.joinToString(), log)

        // AppLovin ids always come from networkConfig, so test mode has no effect on this network.
        MediationConfig(Network.APPLOVIN).apply {
            interstitial = AdFactory.createAd(Network.APPLOVIN, AdType.INTERSTITIAL, networkConfig.applovinInterstitialId)
                .run { InterstitialLoader(this as InterstitialAd2, null) }

            rewarded = AdFactory.createAd(Network.APPLOVIN, AdType.REWARDED, networkConfig.applovinRewardedId)
                .run { RewardedLoader(this as RewardedAd2, null) }

            appOpen = AdFactory.createAd(Network.APPLOVIN, AdType.APP_OPEN, networkConfig.applovinAppOpenId)
                .run { AppOpenLoader(this as AppOpenAd, null) }

            banner = AdFactory.createAd(Network.APPLOVIN, AdType.BANNER, networkConfig.applovinBannerId)
                .run { BannerLoader(this as BannerAd, null) }

            bannerAdaptive = AdFactory.createAd(
                Network.APPLOVIN, AdType.BANNER_ADAPTIVE, networkConfig.applovinBannerAdaptiveId
            )
                .run { BannerAdaptiveLoader(this as BannerAdaptiveAd, this@apply.banner) }

            bannerAdaptiveRectangle = AdFactory.createAd(
                Network.APPLOVIN, AdType.BANNER_ADAPTIVE_RECTANGLE, networkConfig.applovinBannerAdaptiveId
            )
                .run { BannerAdaptiveRectangleLoader(this as BannerAdaptiveRectangleAd, this@apply.banner) }

            bannerCollapsibleBottom = AdFactory.createAd(
                Network.APPLOVIN, AdType.BANNER_COLLAPSIBLE_BOTTOM, networkConfig.applovinBannerCollapsibleId
            )
                .run { BannerCollapsibleLoader(this as BannerCollapsibleAd, this@apply.banner) }

            bannerCollapsibleTop = AdFactory.createAd(
                Network.APPLOVIN, AdType.BANNER_COLLAPSIBLE_TOP, networkConfig.applovinBannerCollapsibleId
            )
                .run { BannerCollapsibleLoader(this as BannerCollapsibleAd, this@apply.banner) }


            nativeAd = AdFactory.createAd(Network.APPLOVIN, AdType.NATIVE, networkConfig.applovinNativeId)
                .run { NativeLoader(this as NativeAd2, null) }
        }.let(mediationConfigs::add)
        AdLog.info("Tạo AdFactory applovin thành công", log)

        AdLog.debug("Tạo AdFactory applovin thành công " + mediationConfigs.joinToString(), log)

        // No id is checked here; whatever networkConfig holds reaches AdFactory unchanged.
        return AdFactory(mediationConfigs)
    }

    override fun onCreate() {
        super.onCreate()
        // Set after super.onCreate, so code that reads AppContextHolder earlier in startup does
        // not see this context yet.
        AppContextHolder.appContext = applicationContext

    }
}
