package app.billing

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import z1.a_2
import z1.c_2
import z1.e_2

class BillingConnectionListener(
    val manager: BillingManager,
    val continuation: CancellableContinuation<a_2>
) : c_2 {

    /**
     * Only logs; the pending continuation is left alone, so a caller waiting to connect keeps
     * waiting.
     */
    override fun onBillingServiceDisconnected() {
        manager.log.i("HakiBillingManager discontected!")
    }

    override fun onBillingSetupFinished(billingResult: e_2) {
        if (billingResult.a == 0) {
            manager.log.i("HakiBillingManager connected!")
            // Resumed only on code 0; any other setup result leaves connectIfNeeded waiting until
            // its 60 s timeout returns null.
            continuation.resume(manager.billingClient)
        }
    }
}
