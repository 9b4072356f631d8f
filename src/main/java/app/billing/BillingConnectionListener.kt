package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class BillingConnectionListener(
    val manager: BillingManager,
    val continuation: CancellableContinuation<BillingClient?>
) : BillingClientStateListener {

    /** A caller still waiting to connect gets no client. */
    override fun onBillingServiceDisconnected() {
        manager.log.i("HakiBillingManager discontected!")
        if (continuation.isActive) continuation.resume(null)
    }

    /**
     * Resumes once: with the client on code 0, with null on any other result. A later call after a
     * reconnect finds the continuation done and leaves it.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (!continuation.isActive) return
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            manager.log.i("HakiBillingManager connected!")
            continuation.resume(manager.billingClient)
        } else {
            continuation.resume(null)
        }
    }
}
