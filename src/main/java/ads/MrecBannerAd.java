/*
 * Declares a medium-rectangle banner that overrides createAdView to build its own AppLovin
 * MaxAdView in MREC format, and reports AdType.BANNER_ADAPTIVE_RECTANGLE.
 */
package ads;

import app.fragment.BannerAdaptiveRectangleAd;

import android.app.Activity;
import android.widget.FrameLayout;

import com.android.haki.ads.base.AdType;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

public final class MrecBannerAd extends BannerNetwork implements BannerAdaptiveRectangleAd {
   @Override
   public MaxAdView createAdView(Activity activity) {
      MaxAdView adView = new MaxAdView(this.adUnitId, MaxAdFormat.MREC, activity);
      // fixed 300x250 dp slot
      int width = AppLovinSdkUtils.dpToPx(activity, 300);
      // dpToPx scales by display density, so at density 2.0 the slot becomes 600 by 500 pixels.
      int height = AppLovinSdkUtils.dpToPx(activity, 250);
      // Explicit pixel sizes keep the view at exactly that size inside a FrameLayout parent.
      adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
      return adView;
   }

   @Override
   public AdType type() {
      return AdType.BANNER_ADAPTIVE_RECTANGLE;
   }

   public MrecBannerAd(String adUnitId) {
      super(adUnitId);
   }
}
