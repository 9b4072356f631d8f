package app.download

import app.ads.AdSdkHolder
import app.download2.AppPreferences
import app.products.ProductIds
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

/**
 * Syncs the stored premium flag with the purchases reported by billing.
 */
class PurchaseStateRefresher(val resetPending: Boolean?, val purchases: List<Purchase?>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Any non-null resetPending, including false, clears premium and skips the billing query.
        resetPending?.let {
            AppPreferences.isPremium = false
            return
        }
        if (purchases != null) return
        val billing = AdSdkHolder.billingManager
        checkPurchase(billing.queryAllPurchases())
    }

    private fun checkPurchase(result: List<Purchase>) {
        // Keep only purchases that contain at least one of the app's products.
        val filter = result.filter { it.products.isNotEmpty() && it.products.any { p -> ProductIds.ids.contains(p) } }
        println("checkPurchase: ${Gson().toJson(filter.map { it.products })}")
        // Premium is set if any kept purchase is in the purchased state.
        AppPreferences.isPremium = filter.map { it.purchaseState }.contains(Purchase.PurchaseState.PURCHASED)
    }
}
