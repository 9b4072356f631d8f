/*
 * Builds and looks up ad loaders for two networks. The instance method picks an already configured
 * loader out of a list of per-network configurations. The companion's createAd builds a
 * network-specific loader for an ad type and unit id. It caches that loader in a map shared across
 * the process, so a repeated request for the same network, type and unit id returns the same
 * object. A null unit id instead yields the type's empty ad, which is never cached.
 */
package mediation

import app.ads2.AdaptiveBannerProvider
import app.ads2.AppOpenProvider
import app.ads2.BannerProvider
import app.ads2.CollapsibleBannerProvider
import app.ads2.InterstitialProvider
import app.ads2.MrecBannerProvider
import app.ads2.NativeAdProvider
import app.ads2.RewardedAdProvider
import app.fragment.Ad
import ads.AdaptiveBannerAd
import ads.AppOpenNetwork
import ads.BannerNetwork
import ads.CollapsibleBannerAd
import ads.InterstitialNetwork
import ads.MrecBannerAd
import ads.NativeNetwork
import ads.RewardedNetwork
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.Network
import app.logging.Logger

class AdFactory internal constructor(private val configs: List<MediationConfig>) {

    /** The loader of [type] in [network]'s configuration, if it has one. */
    fun get(network: Network, type: AdType): Ad? {
        // Only the first configuration for a network is consulted; later duplicates are ignored,
        // and a network with no configuration gives null for every type.
        val config = configs.firstOrNull { it.network == network } ?: return null
        return when (type) {
            AdType.INTERSTITIAL -> config.interstitial
            AdType.REWARDED -> config.rewarded
            AdType.APP_OPEN -> config.appOpen
            AdType.BANNER -> config.banner
            AdType.BANNER_ADAPTIVE -> config.bannerAdaptive
            AdType.BANNER_ADAPTIVE_RECTANGLE -> config.bannerAdaptiveRectangle
            AdType.BANNER_COLLAPSIBLE_BOTTOM -> config.bannerCollapsibleBottom
            AdType.BANNER_COLLAPSIBLE_TOP -> config.bannerCollapsibleTop
            AdType.NATIVE -> config.nativeAd
            // The EMPTY type always yields null, whatever the configuration holds.
            AdType.EMPTY -> null
        }
    }

    companion object {
        private val log by Logger("AdFactory")

        // Ads created so far, shared by all factories and keyed by network, ad type and unit id
        private val cache = LinkedHashMap<String, Ad>()

        fun createAd(network: Network, adType: AdType, unitId: String?): Ad {
            log.d("create ad $network $adType $unitId")
            // The null-id case returns before the cache is touched, so nothing is stored for it.
            if (unitId == null) {
                log.e("unitId is null")
                return adType.emptyAd()
            }

            // The key joins the string forms of network, type and unit id with underscores. For
            // example, a second call with the same network, type and unit id finds the entry and
            // builds nothing new.
            return cache["${network}_${adType}_$unitId"] ?: run {
                val ad = when (network) {
                    Network.APPLOVIN -> when (adType) {
                        AdType.BANNER -> BannerNetwork(unitId)
                        // On AppLovin both collapsible positions map to one class that receives
                        // only the unit id, so top and bottom are not told apart here; the AdMob
                        // branch below passes the type along.
                        AdType.BANNER_COLLAPSIBLE_BOTTOM, AdType.BANNER_COLLAPSIBLE_TOP -> CollapsibleBannerAd(
                            unitId
                        )

                        AdType.BANNER_ADAPTIVE_RECTANGLE -> MrecBannerAd(unitId)
                        AdType.BANNER_ADAPTIVE -> AdaptiveBannerAd(unitId)
                        AdType.NATIVE -> NativeNetwork(unitId)
                        AdType.INTERSTITIAL -> InterstitialNetwork(unitId)
                        AdType.REWARDED -> RewardedNetwork(unitId)
                        AdType.APP_OPEN -> AppOpenNetwork(unitId)
                        // Unlike the null-id path, this empty ad is stored in the cache under its
                        // key.
                        AdType.EMPTY -> adType.emptyAd()
                    }

                    Network.ADMOB -> when (adType) {
                        AdType.BANNER -> BannerProvider(unitId)
                        AdType.BANNER_COLLAPSIBLE_BOTTOM, AdType.BANNER_COLLAPSIBLE_TOP -> CollapsibleBannerProvider(
                            unitId,
                            adType
                        )

                        AdType.BANNER_ADAPTIVE_RECTANGLE -> MrecBannerProvider(unitId)
                        AdType.BANNER_ADAPTIVE -> AdaptiveBannerProvider(unitId)
                        AdType.NATIVE -> NativeAdProvider(unitId)
                        AdType.INTERSTITIAL -> InterstitialProvider(unitId)
                        AdType.REWARDED -> RewardedAdProvider(unitId)
                        AdType.APP_OPEN -> AppOpenProvider(unitId)
                        AdType.EMPTY -> adType.emptyAd()
                    }
                }

                cache["${network}_${adType}_$unitId"] = ad
                // This returns from createAd itself, not only from run.
                return ad
            }
        }
    }
}
