/*
 * Holds a subscription's id, title, price, base plan, offers and offer token with its
 * ProductDetails.
 */
package app.billing

import com.android.billingclient.api.ProductDetails

data class Subscription(
    val productId: String,
    val title: String,
    val price: Price,
    val basePlanId: String,
    val offers: List<Offer>,
    val offerToken: String,
    override val productDetails: ProductDetails
) : Product()
