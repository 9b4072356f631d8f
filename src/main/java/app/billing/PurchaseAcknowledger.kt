/*
 * Receives the store's answer after BillingManager asks it to consume or acknowledge a purchase,
 * and logs that purchase through Timber. One instance serves either call, because it implements
 * both listeners.
 */
package app.billing

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import timber.log.Timber

class PurchaseAcknowledger(val purchase: Purchase) : AcknowledgePurchaseResponseListener, ConsumeResponseListener {

    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        // Code 0 is BillingResponseCode.OK; other codes log nothing.
        if (result.responseCode == 0) {
            Timber.i("$purchase acknowledged success")
        }
    }

    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        Timber.i("$purchase Consume success")
    }
}
