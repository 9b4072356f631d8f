/*
 * Callback whose action depends on mode. Mode 0 goes back through the fragment. Mode 1 launches
 * PremiumPurchaseBlock in the fragment's lifecycle scope when a subscription is selected. Any
 * other mode fills the given EpoxyController with one ItemPackPremium per fragment item.
 */
package app.item

import androidx.lifecycle.lifecycleScope
import app.products.ProductIds
import com.airbnb.epoxy.EpoxyController
import com.example.app.presentation.premium.PremiumFragment
import kotlinx.coroutines.launch

class PremiumActionHandler(private val fragment: PremiumFragment, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> fragment.onBackPressed(null)
            1 -> {
                val subscription = fragment.subscriptionHelper
                // With no selected subscription, mode 1 does nothing.
                if (subscription != null) {
                    fragment.lifecycleScope.launch(block = PremiumPurchaseBlock(fragment, subscription))
                }
            }
            else -> {
                // Builds one premium item model per available subscription.
                val controller = arg as EpoxyController
                // Only the product matching ProductIds.ids[1] gets POPULAR, and none become
                // BEST_VALUE here. isSale is true whenever offers exist, so sale rows strike
                // through the base price. The arg must be an EpoxyController, or the cast above
                // throws.
                fragment.items.forEachIndexed { _, item ->
                    ItemPackPremium(
                        item = item,
                        isSelect = fragment.subscriptionHelper == item,
                        type = if (item.productId == ProductIds.ids[1]) PremiumType.POPULAR else PremiumType.NORMAL,
                        priceOld = item.price.formattedPrice,
                        isSale = item.offers.isNotEmpty()
                    ) {
                        fragment.selectSubscription(item)
                    }.addTo(controller)
                }
            }
        }
    }
}
