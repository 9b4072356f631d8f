package app.placement

import com.android.haki.ads.base.AdType

/** The settings of one placement key; each value may be changed by remote config. */
class AdPlacementInfo(val id: String, adType: AdType, frequency: Long = -1L) {
    class Value<T>(var value: T)

    val adType = Value(adType)
    val type = Value(if (adType.isFullscreen) "fullscreen" else "inline")
    val format = Value(adType.name.lowercase())
    val enabled = Value(true)
    /** Minimum ms between two interstitials; negative means the remote interval. */
    val frequency = Value(frequency)
    /** The debug label's tag: the type of ad the placement loads. */
    val tag get() = adType.value.name

    override fun toString() = "AdPlacementInfo($id, ${adType.value})"
}
