/*
 * Turns a preview screen button press into an action picked by the kind fixed at construction. The
 * install and save paths go through an interstitial ad, and the ad's callback does the real work.
 * Adding a background calls showAd without a type. The save path first checks the overlay
 * permission.
 */
package app.preview2

import android.provider.Settings
import action.SimpleAction
import app.ads4.AdConfig
import app.dialog.OverlayPermissionDialog
import app.ads2.DispatchLambda
import com.android.haki.ads.base.AdType
import com.example.app.presentation.preview.PreviewFragment

/**
 * kind picks the action: 0 installs, 1 saves, 2 adds a background, and any other value
 * navigates back.
 */
class PreviewClickAction(
    private val fragment: PreviewFragment,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Without a loaded theme the install tap does nothing and no ad is shown.
                val currentTheme = fragment.viewModel.themeFlow.value.theme ?: return

                AdConfig.showAd(
                    key = "scPreview_preview_CLICK",
                    type = AdType.INTERSTITIAL,
                    callback = DispatchLambda(22, fragment, currentTheme),
                )
            }

            1 -> {
                // Saving needs the overlay permission; ask for it first
                if (!Settings.canDrawOverlays(fragment.requireContext())) {
                    val overlayPermissionDialog = OverlayPermissionDialog()
                    overlayPermissionDialog.onPermissionGranted = SimpleAction(6)
                    overlayPermissionDialog.showSafely(fragment.parentFragmentManager)
                    // Returning here skips both the ad and the save for this tap. After a grant,
                    // only the dialog's onPermissionGranted callback runs.
                    return
                }

                // The ad callback hands its AdSession to PreviewItemAction kind 1, which launches
                // the save.
                AdConfig.showAd(
                    key = "scPreview_saveTheme_CLICK",
                    type = AdType.INTERSTITIAL,
                    callback = { PreviewItemAction(fragment, 1)(it) },
                )
            }

            2 -> {
                AdConfig.showAd(
                    key = "scPreview_addBackground_CLICK",
                    callback = { PreviewItemAction(fragment, 2)(it) },
                )
            }

            else -> {
                fragment.onBackPressed(null)
            }
        }
    }
}
