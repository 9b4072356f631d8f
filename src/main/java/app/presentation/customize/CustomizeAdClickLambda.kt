/*
 * Maps a kind number to an ad placement name and to the CustomizeClickLambda kind that runs after
 * the ad. Kind 0 leads to the background list, 1 to the zipper list, 2 to the gallery picker, and
 * any other value to the row list.
 */
package app.presentation.customize

import app.ads4.AdConfig
import com.android.haki.ads.base.AdType
import com.example.app.presentation.customize.CustomizeFragment

// Logs the click, shows an ad where given, then runs the matching click callback.
class CustomizeAdClickLambda(
    private val fragment: CustomizeFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Kinds 0 and 1 and the else branch ask for an interstitial explicitly.
        when (kind) {
            0 -> {
                AdConfig.showAd(
                    "scCustomize_BackgroundAll_CLICK",
                    AdType.INTERSTITIAL,
                    CustomizeClickLambda(fragment = fragment, kind = 2)
                )
            }

            1 -> {
                AdConfig.showAd(
                    "scCustomize_ZipperAll_CLICK",
                    AdType.INTERSTITIAL,
                    CustomizeClickLambda(fragment = fragment, kind = 1)
                )
            }

            2 -> {
                // Unlike the other branches, this one passes no ad type, leaving that parameter of
                // AdConfig.showAd at its default.
                AdConfig.showAd(
                    "scCustomize_BackgroundAdd_CLICK",
                    callback = CustomizeClickLambda(fragment = fragment, kind = 3)
                )
            }

            else -> {
                AdConfig.showAd(
                    "scCustomize_RowAll_CLICK",
                    AdType.INTERSTITIAL,
                    CustomizeClickLambda(fragment = fragment, kind = 4)
                )
            }
        }
    }
}
