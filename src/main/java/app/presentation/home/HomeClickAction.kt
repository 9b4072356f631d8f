package app.presentation.home

import app.ads4.AdConfig
import androidx.lifecycle.viewModelScope
import com.android.haki.ads.base.AdType
import com.example.app.R
import com.example.app.presentation.home.HomeFragment
import app.dialog.WatchAdDialog
import kotlinx.coroutines.launch
import app.download2.AppPreferences

/**
 * Click handler for one home entry. Kinds 0 to 4 each pick an ad key, an ad type and a
 * HomeNavigationAction kind; any other kind takes the pin-lock branch.
 */
class HomeClickAction(private val fragment: HomeFragment, private val kind: Int) :
    Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> AdConfig.showAdForClick(
                "scHome_Preview_CLICK",
                AdType.INTERSTITIAL,
                action = HomeNavigationAction(fragment, 3)
            )
            1 -> AdConfig.showAdForClick(
                "scHome_UnlockPin_CLICK",
                AdType.REWARDED,
                action = HomeNavigationAction(fragment, 2)
            )
            // No type is passed, so AdConfig's default ad type applies.
            2 -> AdConfig.showAdForClick(key = "scHome_Premium_CLICK", action = HomeNavigationAction(fragment, 4))
            3 -> AdConfig.showAdForClick(
                key = "scHome_CategoryAll_CLICK",
                type = AdType.INTERSTITIAL,
                action = HomeNavigationAction(fragment, 0)
            )
            4 -> AdConfig.showAdForClick(
                key = "scHome_LockScreen_CLICK",
                action = HomeNavigationAction(fragment, 1)
            )
            // Pin lock: open it when unlocked, otherwise offer a rewarded ad to unlock it
            else -> if (AppPreferences.isUnlockFeaturePin) if (AppPreferences.hasLockPin()) fragment.viewModel.viewModelScope.launch(
                block = LockCoroutine(2)
            ) else AdConfig.showAdForClick(
                key = "scHome_PinLock_CLICK",
                type = AdType.INTERSTITIAL,
                action = HomeNavigationAction(fragment, 5)
            ) else fragment.showDialog(
                WatchAdDialog().apply {
                    message = fragment.getString(R.string.locked_to_screen_lock_feature)
                    imageRes = 2131886080
                    // Watching reruns kind 1: a rewarded ad, then navigation kind 2 sets
                    // isUnlockFeaturePin, so the next pin click skips this dialog.
                    onWatchAd = HomeClickAction(fragment, 1)
                }
            )
        }
    }
}
