/*
 * Base for fullscreen ad units whose network is fixed to AppLovin by a final override.
 */
package ads;

import app.fragment.FullscreenAdBase;

import com.android.haki.ads.base.Network;

public abstract class AppLovinAdBase extends FullscreenAdBase {
   @Override
   public final Network network() {
      return Network.APPLOVIN;
   }

   public AppLovinAdBase(String adUnitId) {
      super(adUnitId);
   }
}
