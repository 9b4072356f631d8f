package revenue

import app.fragment.AdSession
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/** Puts a paid impression's revenue on the session and reports it to the session's listeners. */
class PaidEventListener(private val session: AdSession) : MaxAdRevenueListener, OnPaidEventListener {
    override fun onAdRevenuePaid(ad: MaxAd) = paid(AdSession.Revenue(ad.revenue, "USD"))

    override fun onPaidEvent(value: AdValue) = paid(AdSession.Revenue(value.valueMicros / 1_000_000.0, value.currencyCode))

    private fun paid(revenue: AdSession.Revenue) {
        session.revenue = revenue
        session.listener.onSessionUpdated(session)
        session.listener.onAdPaid(session)
    }
}
