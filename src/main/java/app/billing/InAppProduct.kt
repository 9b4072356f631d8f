/*
 * Holds a one-time product's id, price, title and store ProductDetails as a Product.
 */
package app.billing

import com.android.billingclient.api.ProductDetails

data class InAppProduct private constructor(
    val productId: String,
    val price: Price,
    val basePlanId: String,
    val title: String,
    override val productDetails: ProductDetails,
    val offerToken: String
) : Product() {

    /**
     * Fills basePlanId and offerToken with empty strings, because launchBillingFlow reads an offer
     * token only for a Subscription.
     */
    constructor(productId: String, price: Price, title: String, productDetails: ProductDetails) :
        this(productId, price, "", title, productDetails, "")

    override fun toString(): String =
        "InApp(productId=$productId, price=$price, basePlanId=$basePlanId, title=$title, " +
            "productDetails=$productDetails, offerToken=$offerToken)"
}
