/*
 * Turns a home-screen click kind into an ad request whose callback is a HomeNavigationAction
 * holding the follow-up step. Click kinds and navigation kinds do not match one to one: click 0
 * leads to navigation 3, click 3 to navigation 0, and click 4 to navigation 1. The PIN-lock case
 * reads AppPreferences first, and it may skip the ad, show one, or loop back through click kind 1.
 */
package app.presentation.home

import app.ads4.AdConfig
import androidx.lifecycle.viewModelScope
import com.android.haki.ads.base.AdType
import com.example.app.R
import com.example.app.presentation.home.HomeFragment
import app.dialog.WatchAdDialog
import kotlinx.coroutines.launch
import app.download2.AppPreferences

class HomeClickAction(private val fragment: HomeFragment, private val kind: Int) :
    Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> AdConfig.showAd(
                "scHome_Preview_CLICK",
                AdType.INTERSTITIAL,
                callback = HomeNavigationAction(fragment, 3)
            )
            // This ad is rewarded so that navigation kind 2 can find a reward on the session and
            // unlock the PIN feature.
            1 -> AdConfig.showAd(
                "scHome_UnlockPin_CLICK",
                AdType.REWARDED,
                callback = HomeNavigationAction(fragment, 2)
            )
            // No type is passed here, so showAd's own default type applies.
            2 -> AdConfig.showAd(key = "scHome_Premium_CLICK", callback = HomeNavigationAction(fragment, 4))
            3 -> AdConfig.showAd(
                key = "scHome_CategoryAll_CLICK",
                type = AdType.INTERSTITIAL,
                callback = HomeNavigationAction(fragment, 0)
            )
            4 -> AdConfig.showAd(
                key = "scHome_LockScreen_CLICK",
                callback = HomeNavigationAction(fragment, 1)
            )
            // Pin lock: open it when unlocked, otherwise offer a rewarded ad to unlock it
            else -> if (AppPreferences.isUnlockFeaturePin) if (AppPreferences.hasLockPin) fragment.viewModel.viewModelScope.launch(
                block = LockCoroutine(2)
            ) else AdConfig.showAd(
                key = "scHome_PinLock_CLICK",
                type = AdType.INTERSTITIAL,
                callback = HomeNavigationAction(fragment, 5)
            ) else fragment.showDialog(
                WatchAdDialog().apply {
                    title = fragment.getString(R.string.locked_to_screen_lock_feature)
                    animationRes = R.raw.pin_lock
                    // Watching the ad reruns this class with kind 1, whose rewarded ad leads to
                    // navigation kind 2.
                    watchAdListener = HomeClickAction(fragment, 1)
                }
            )
        }
    }
}
