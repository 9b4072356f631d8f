/*
 * Base for ad units that report the AppLovin network; unlike AppLovinAdBase, subclasses may still
 * override network.
 */
package ads;

import adkit.AdUnitBase;

import com.android.haki.ads.base.Network;

public abstract class AppLovinNetworkAd extends AdUnitBase {
   @Override
   public Network network() {
      return Network.APPLOVIN;
   }

   public AppLovinNetworkAd(String adUnitId) {
      super(adUnitId);
   }
}
