package app.billing

import z1.j_2

data class InAppProduct private constructor(
    val productId: String,
    val price: Price,
    val basePlanId: String,
    val title: String,
    val productDetails: j_2,
    val offerToken: String
) : android.support.v4.media.session.a_2() {

    /**
     * Used for one-time products: base plan id and offer token stay blank, because
     * launchBillingFlow reads an offer token only for Subscription.
     */
    constructor(productId: String, price: Price, title: String, productDetails: j_2) :
        this(productId, price, "", title, productDetails, "")

    /**
     * Supplies the product details that launchBillingFlow puts into the flow parameters.
     */
    override fun l(): j_2 = productDetails

    override fun toString(): String =
        "InApp(productId=$productId, price=$price, basePlanId=$basePlanId, title=$title, " +
            "productDetails=$productDetails, offerToken=$offerToken)"
}
