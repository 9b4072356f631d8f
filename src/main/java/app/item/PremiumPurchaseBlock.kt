package app.item

import app.ads.AdSdkHolder
import app.billing.Subscription
import com.example.app.presentation.premium.PremiumFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Subscribe: launches the store's purchase flow for [subscription], with its first offer when it
 * has one (the sale price the list shows). The outcome reaches MainActivity.onPurchasesUpdated.
 */
class PremiumPurchaseBlock(
    private val fragment: PremiumFragment,
    private val subscription: Subscription,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = fragment.activity ?: return
        AdSdkHolder.billingManager.launchBillingFlow(activity, subscription, subscription.offers.firstOrNull())
    }
}
