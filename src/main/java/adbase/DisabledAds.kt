package adbase

import app.ads.EmptyAd
import com.android.haki.ads.base.AdType

/** The network ad of a placement that is switched on; the debug label shows its unit. */
interface EnabledAd

/** What a placement becomes while the ad manager is off (in Firebase Test Lab). */
class HakiOsDisabledAd(type: AdType) : EmptyAd(type)

/** What a placement becomes once ads are switched off for this install (a test ad seen on a release build). */
class ActivationDisabledAd(type: AdType) : EmptyAd(type)

/** What a placement switched off by its own settings becomes; the framework has no such switch yet, so none is built. */
class PlacementDisabledAd(type: AdType) : EmptyAd(type)
