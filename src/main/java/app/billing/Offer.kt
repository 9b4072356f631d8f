/*
 * Describes one offer: id, billing-flow token, tags and prices.
 */
package app.billing

data class Offer(
    val id: String,
    val offerToken: String,
    val tags: ArrayList<String>,
    val prices: ArrayList<Price>
)
