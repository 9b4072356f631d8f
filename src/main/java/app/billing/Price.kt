/*
 * Holds one price: micros amount, currency, display text, billing period.
 */
package app.billing

data class Price(
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val formattedPrice: String,
    val billingPeriod: String
)
