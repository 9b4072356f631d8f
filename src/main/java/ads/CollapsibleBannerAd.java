/*
 * Declares a collapsible banner ad unit whose type reports AdType.BANNER_COLLAPSIBLE_BOTTOM; the
 * ad unit id goes straight to the parent.
 */
package ads;

import app.fragment.BannerCollapsibleAd;

import com.android.haki.ads.base.AdType;

public final class CollapsibleBannerAd extends BannerNetwork implements BannerCollapsibleAd {
   @Override
   public AdType type() {
      return AdType.BANNER_COLLAPSIBLE_BOTTOM;
   }

   public CollapsibleBannerAd(String adUnitId) {
      super(adUnitId);
   }
}
