package app.download

import catalog.ProductIds
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import common.AppPrefs
import i8.z_2
import premium.PremiumManager

/**
 * Syncs the stored premium flag with the purchases reported by billing.
 */
class PurchaseStateRefresher(val resetPending: Boolean?, val purchases: List<Purchase?>?) :
    suspend (z_2) -> Unit {

    override suspend fun invoke(p1: z_2) {
        // Any non-null resetPending, including false, clears premium and skips the billing query.
        resetPending?.let {
            AppPrefs.proMember = false
            PremiumManager.getInstance().isEmpty = true
            return
        }
        if (purchases != null) return
        val billing = PremiumManager.billing
        checkPurchase(billing.queryPurchases())
    }

    @Suppress("UNCHECKED_CAST")
    private fun checkPurchase(result: Any?) {
        // Keep only purchases that contain at least one of the app's products.
        val filter = (result as Iterable<Purchase>).filter { it.a().isNotEmpty() && it.a().any { p -> ProductIds.all.contains(p) } }
        println("checkPurchase: ${Gson().toJson(filter.map { it.a() })}")
        // Premium is set if any kept purchase has b() equal to 1.
        val contains = filter.map { it.b() }.contains(1)
        AppPrefs.proMember = contains
        // isEmpty is always the opposite of proMember after a check.
        PremiumManager.getInstance().isEmpty = !contains
        // This flag is only set, never cleared, here.
        if (contains) AppPrefs.prevPendingPrompt = true
    }
}
