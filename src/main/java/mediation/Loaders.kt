/*
 * Each class pairs one network's ad unit with an optional loader of the same chain, and also
 * implements the format's own interface, so a loader can be passed wherever that ad type is
 * expected. Full-screen formats extend FullscreenAdWrapper and inline ones extend InlineAdWrapper,
 * and each wrapper is given the unit and the fallback.
 */
package mediation

import app.fragment.AppOpenAd
import app.fragment.BannerAd
import app.fragment.BannerAdaptiveAd
import app.fragment.BannerAdaptiveRectangleAd
import app.fragment.BannerCollapsibleAd
import app.fragment.InterstitialAd2
import app.fragment.NativeAd2
import app.fragment.RewardedAd2

// One loader per format: it shows its unit and, when the unit did not show, its fallback.
// The banner variants fall back to the plain banner loader.
internal class InterstitialLoader(unit: InterstitialAd2, fallback: InterstitialLoader?) : FullscreenAdWrapper(unit, fallback), InterstitialAd2
internal class RewardedLoader(unit: RewardedAd2, fallback: RewardedLoader?) : FullscreenAdWrapper(unit, fallback), RewardedAd2
internal class AppOpenLoader(unit: AppOpenAd, fallback: AppOpenLoader?) : FullscreenAdWrapper(unit, fallback), AppOpenAd
internal class BannerLoader(unit: BannerAd, fallback: BannerLoader?) : InlineAdWrapper(unit, fallback), BannerAd
internal class BannerAdaptiveLoader(unit: BannerAdaptiveAd, fallback: BannerLoader?) : InlineAdWrapper(unit, fallback), BannerAdaptiveAd
internal class BannerAdaptiveRectangleLoader(unit: BannerAdaptiveRectangleAd, fallback: BannerLoader?) : InlineAdWrapper(unit, fallback), BannerAdaptiveRectangleAd
internal class BannerCollapsibleLoader(unit: BannerCollapsibleAd, fallback: BannerLoader?) : InlineAdWrapper(unit, fallback), BannerCollapsibleAd
/**
 * Native ads chain only to other NativeLoader instances, never to a banner; a null fallback ends
 * the chain.
 */
internal class NativeLoader(unit: NativeAd2, fallback: NativeLoader?) : InlineAdWrapper(unit, fallback), NativeAd2
