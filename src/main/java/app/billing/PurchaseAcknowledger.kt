package app.billing

import com.android.billingclient.api.Purchase
import timber.log.Timber
import z1.e_2

class PurchaseAcknowledger(val purchase: Purchase) {

    // Acknowledge callback of the billing library
    fun a(billingResult: e_2) {
        // Only response code 0 is logged; any other result produces no output.
        if (billingResult.a == 0) {
            Timber.i("$purchase acknowledged success")
        }
    }

    // Consume callback of the billing library
    fun b(billingResult: e_2, outToken: String) {
        Timber.i("$purchase Consume success")
    }
}
