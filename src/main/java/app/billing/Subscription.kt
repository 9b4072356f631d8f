package app.billing

import android.support.v4.media.session.a_2

data class Subscription(
    val productId: String,
    val title: String,
    val price: Price,
    val basePlanId: String,
    val offers: List<*>,
    val offerToken: String,
    val productDetails: z1.j_2
) : a_2() {
    /**
     * Returns productDetails exactly as stored in this instance.
     */
    override fun l(): z1.j_2 = productDetails
}
