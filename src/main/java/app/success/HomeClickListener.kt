/*
 * Handles the home click on the success screen: index 0 shows an interstitial whose success
 * callback is a kind 1 MivoNexClickHandler.
 */
package app.success

import android.view.View
import app.ads4.AdConfig
import com.android.haki.ads.base.AdType
import com.example.app.R
import com.example.app.presentation.success.SuccessFragment

class HomeClickListener(
    private val fragment: SuccessFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any other index navigates home, and the safe call skips navigation when
        // resolveNavController returns null.
        when (index) {
            0 -> AdConfig.showAd(
                tag = "scSuccess_home_CLICK",
                adType = AdType.INTERSTITIAL,
                onSuccess = MivoNexClickHandler(fragment, 1)
            )
            else -> fragment.resolveNavController()?.l(R.id.homeFragment, null, null)
        }
    }
}
