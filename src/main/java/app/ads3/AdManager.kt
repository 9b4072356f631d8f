package app.ads3

import adbase.ActivationDisabledAd
import adbase.HakiOsDisabledAd
import ads2.AdReloadInterceptor
import ads2.DebugInterceptor
import ads2.AdTrackingInterceptor
import ads2.FrequencyInterceptor
import ads2.PlacementEventInterceptor
import admanager.AppOpenManager
import ads2.TestAdInterceptor
import app.ads.AdSdkHolder
import app.fragment.Ad
import app.placement.AdPlacementInfo
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.Network
import mediation.AdFactory

/**
 * Builds each placement's ad: the [network]'s loader for the type (or what a switched-off placement
 * becomes), wrapped in the interceptors in the order their types fix (debug, frequency, test-ad,
 * tracking, app-wide placement events, reload).
 */
class AdManager(val adFactory: AdFactory, var network: Network) {
    lateinit var sdkManager: SdkManager
    lateinit var appOpenManager: AppOpenManager

    /** Off in Firebase Test Lab: every placement then shows nothing. */
    var enabled = true

    fun createAd(key: String, type: AdType): Ad {
        val placement = AdPlacementInfo(key, type)
        val loader = when {
            !enabled -> HakiOsDisabledAd(type)
            !AdSdkHolder.config.isAdsEnabled -> ActivationDisabledAd(type)
            else -> adFactory.get(network, type) ?: type.emptyAd()
        }
        return DebugInterceptor(placement, FrequencyInterceptor(
            placement,
            TestAdInterceptor(placement, AdTrackingInterceptor(placement, PlacementEventInterceptor(placement, AdReloadInterceptor(placement, loader))))
        ))
    }
}
