package app.item

import android.view.View
import app.events.sendEvent
import com.example.app.presentation.premium.PremiumFragment

class PremiumClickListener(
    private val fragment: PremiumFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Non-zero mode sends the subscribe event and then purchases; mode 0 sends the back event.
        if (mode != 0) {
            sendEvent("scPremium_SUBSCRIBE_CLICK", onDone = PremiumActionHandler(fragment, 1))
        } else {
            sendEvent("scPremium_BACK", onDone = PremiumActionHandler(fragment, 0))
        }
    }
}
