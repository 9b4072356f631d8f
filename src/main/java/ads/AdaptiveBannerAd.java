/*
 * Declares an adaptive banner ad unit whose type reports AdType.BANNER_ADAPTIVE.
 */
package ads;

import app.fragment.BannerAdaptiveAd;

import com.android.haki.ads.base.AdType;

public final class AdaptiveBannerAd extends BannerNetwork implements BannerAdaptiveAd {
   @Override
   public AdType type() {
      return AdType.BANNER_ADAPTIVE;
   }

   public AdaptiveBannerAd(String adUnitId) {
      super(adUnitId);
   }
}
