package app.billing

import com.android.billingclient.api.ProductDetails

/** A product the store lists: a one-time product or a subscription. */
sealed class Product {
    /** What launchBillingFlow puts into the flow parameters. */
    abstract val productDetails: ProductDetails
}

/**
 * A subscription when the details carry subscription offers, else a one-time product. The base
 * plan (the offer without an offer id) gives a subscription its price and token; the other offers
 * are its special offers.
 */
fun ProductDetails.toProduct(): Product {
    val offers = subscriptionOfferDetails
        ?: return oneTimePurchaseOfferDetails!!.let {
            InAppProduct(productId, Price(it.priceAmountMicros, it.priceCurrencyCode, it.formattedPrice, ""), title, this)
        }
    fun prices(offer: ProductDetails.SubscriptionOfferDetails) = offer.pricingPhases.pricingPhaseList.mapTo(ArrayList()) {
        Price(it.priceAmountMicros, it.priceCurrencyCode, it.formattedPrice, it.billingPeriod)
    }
    val base = offers.firstOrNull { it.offerId == null } ?: offers.first()
    return Subscription(
        productId = productId,
        title = title,
        price = prices(base).last(),
        basePlanId = base.basePlanId,
        offers = offers.filter { it !== base }.map { Offer(it.offerId.orEmpty(), it.offerToken, ArrayList(it.offerTags), prices(it)) },
        offerToken = base.offerToken,
        productDetails = this,
    )
}
