package app.ads

import app.ads3.AdManager
import app.fragment.Ad
import com.android.haki.ads.base.AdType

/** The app's ad framework: set up once at start with the ad manager. */
object AdSdkHolder {
    lateinit var adManager: AdManager

    val initialized get() = ::adManager.isInitialized

    /** Shows debug toasts and labels. */
    var isDebugMode = false

    val config = Config()

    class Config {
        /** Switched off when a test ad is detected on a release device. */
        var isAds2Enabled = true
    }

    /** The ad of placement [key], wrapped in the framework's interceptors. */
    fun createAd(key: String, type: AdType): Ad =
        if (initialized && config.isAds2Enabled) adManager.createAd(key, type) else type.emptyAd()
}
