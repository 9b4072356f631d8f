/*
 * Runs the step that follows a home-screen ad, chosen by kind. It can open the category list,
 * toggle the lock screen, unlock and open the PIN screen, open the full preview, open premium, or
 * open the PIN screen directly. Every navigation uses a safe call on resolveNavController, so a
 * missing controller only skips the navigation.
 */
package app.presentation.home

import action.SimpleAction
import app.fragment.AdSession
import com.example.app.R
import android.os.Bundle
import com.example.app.presentation.home.HomeFragment
import app.dialog.OverlayPermissionDialog
import app.download2.AppPreferences
import helpers.PermissionState
import util.ToastUtils

// Runs after the ad shown for a home click has finished
class HomeNavigationAction(private val fragment: HomeFragment, private val kind: Int) :
    (AdSession) -> Unit {
    /**
     * Only kind 2 inspects the result (it needs the reward); the others run whatever the ad outcome was.
     */
    override fun invoke(result: AdSession) {
        when (kind) {
            0 -> {
                val bundle = Bundle()
                bundle.putInt("categoryId", 1)
                fragment.resolveNavController()?.navigate(R.id.categoryFragment, bundle, null)
            }
            // Overlay state is refreshed before it is read, so a permission granted since the last
            // check counts; without the permission, a dialog asks for it and the toggle does not
            // happen.
            1 -> if (PermissionState.run { refresh(fragment.requireContext()); isOverlayGranted.value }) {
                fragment.viewModel.setLockScreen(!AppPreferences.isLockScreen)
            } else {
                val dialog = OverlayPermissionDialog()
                dialog.onPermissionGranted = SimpleAction(3)
                dialog.showSafely(fragment.parentFragmentManager)
            }
            2 -> {
                // Only a watched rewarded ad unlocks the PIN feature.
                if (result.reward == null) return
                // The flag is saved before navigating, so it stays set even when no nav controller
                // is found.
                AppPreferences.isUnlockFeaturePin = true
                fragment.resolveNavController()?.navigate(R.id.pinFragment, null, null)
            }
            3 -> fragment.resolveNavController()?.navigate(R.id.fullPreviewFragment, null, null)
            4 -> if (AppPreferences.isPremium) {
                fragment.context?.let { ToastUtils.show(it, R.string.already_premium) }
            } else {
                fragment.resolveNavController()?.navigate(R.id.premiumFragment, null, null)
            }
            else -> fragment.resolveNavController()?.navigate(R.id.pinFragment, null, null)
        }
    }
}
