package app.fragment

import app.placement.AdPlacementInfo
import com.android.haki.ads.base.HakiAdView
import com.google.android.gms.ads.nativead.NativeAdOptions

/** Whether a fullscreen show puts up the loading dialog while it waits for the load. */
sealed interface LoadingDialogType
object WithLoadingDialog : LoadingDialogType
object NoLoadingDialog : LoadingDialogType

class AdRequest2(val timeoutMillis: Long = 10_000L) {
    /** The view an inline ad goes into. */
    var adView: HakiAdView? = null
    /** A fallback that takes precedence over the loader's own. */
    var ad: Ad? = null
    var startTime = 0L
    var fallbackShown = false
    var type: LoadingDialogType = WithLoadingDialog
    var placement: AdPlacementInfo? = null
    var nativeAdOptions: NativeAdOptions = NativeAdOptions.Builder().build()
    /** Adds the caller's own parameters to the placement's tracking events. */
    var callback: ((com.google.firebase.analytics.ParametersBuilder) -> Any?)? = null
}
