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
import logging.Logger

/**
 * Builds ad objects per network and type. Repeated calls with the same network, type and unit id
 * return the same instance.
 */
class AdFactory {
    private val log by Logger()

    private companion object {
        // Ads created so far, shared by all factories and keyed by network, ad type and unit id
        val cache = LinkedHashMap<String, Ad>()
    }

    fun create(network: Network, adType: AdType, unitId: String?): Ad {
        log.d("create ad $network $adType $unitId")
        // A null unit id gives an empty ad that is never cached, so each such call makes a new
        // one.
        if (unitId == null) {
            log.e("unitId is null")
            return adType.emptyAd()
        }

        // The key joins network, type and unit id with underscores. Collapsible top and bottom
        // therefore get separate cached instances even where they share a class.
        return cache["${network}_${adType}_$unitId"] ?: run {
            val ad = when (network) {
                Network.APPLOVIN -> when (adType) {
                    AdType.BANNER -> BannerNetwork(unitId)
                    // The AppLovin collapsible class gets no ad type, so top and bottom are told
                    // apart only by their cache key.
                    AdType.BANNER_COLLAPSIBLE_BOTTOM, AdType.BANNER_COLLAPSIBLE_TOP -> CollapsibleBannerAd(
                        unitId
                    )

                    AdType.BANNER_ADAPTIVE_RECTANGLE -> MrecBannerAd(unitId)
                    AdType.BANNER_ADAPTIVE -> AdaptiveBannerAd(unitId)
                    AdType.NATIVE -> NativeNetwork(unitId)
                    AdType.INTERSTITIAL -> InterstitialNetwork(unitId)
                    AdType.REWARDED -> RewardedNetwork(unitId)
                    AdType.APP_OPEN -> AppOpenNetwork(unitId)
                    // Empty ads for a real unit id are cached like any other.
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
            // This returns from create itself, not only from run.
            return ad
        }
    }
}
