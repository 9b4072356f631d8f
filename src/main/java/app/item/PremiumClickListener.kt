/*
 * On click, calls AdConfig.showAd with an ad key and a PremiumActionHandler. Mode 0 uses the back
 * key with handler mode 0; any other mode uses the subscribe key with handler mode 1.
 */
package app.item

import android.view.View
import app.ads4.AdConfig
import com.android.haki.ads.base.AdType
import com.example.app.presentation.premium.PremiumFragment

class PremiumClickListener(
    private val fragment: PremiumFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (mode != 0) {
            AdConfig.showAd("scPremium_SUBSCRIBE_CLICK", AdType.EMPTY, PremiumActionHandler(fragment, 1))
        } else {
            AdConfig.showAd("scPremium_BACK", AdType.EMPTY, PremiumActionHandler(fragment, 0))
        }
    }
}
