// Stand-in for Google Play Billing (com.android.billingclient:billing 7.x): the client, its
// params, results, product details and purchases, with only the members the app calls. It lists
// the products of the app's data file res/raw/billing_products.json, answers unpaid, and owns a
// purchase only after a test's own call to BillingStub.purchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import org.json.JSONArray

class BillingResult(val responseCode: Int, val debugMessage: String = "")

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(result: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(result: BillingResult)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(result: BillingResult, purchaseToken: String)
}

class Purchase(val products: List<String>, val purchaseToken: String) {
    /**
     * Always PURCHASED in this stub. The real Purchase reads its state from the purchase JSON and
     * can report PENDING. isAcknowledged likewise starts false here, and only acknowledgePurchase
     * sets it.
     */
    val purchaseState = PurchaseState.PURCHASED
    var isAcknowledged = false
        internal set

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val title: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class OneTimePurchaseOfferDetails(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String)

    class SubscriptionOfferDetails(
        val basePlanId: String,
        val offerId: String?,
        val offerToken: String,
        val offerTags: List<String>,
        val pricingPhases: PricingPhases,
    )

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String,
    )
}

class PendingPurchasesParams private constructor() {
    class Builder {
        fun enableOneTimeProducts() = this
        fun build() = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = ""
            fun setProductId(productId: String) = apply { id = productId }
            fun setProductType(productType: String) = apply { type = productType }
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<Product> = emptyList()
        fun setProductList(productList: List<Product>) = apply { list = productList }
        fun build(): QueryProductDetailsParams {
            require(list.isNotEmpty()) { "Product list must be set to a non empty list." }
            return QueryProductDetailsParams(list)
        }
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder {
        private var type: String? = null
        fun setProductType(productType: String) = apply { type = productType }
        fun build() = QueryPurchasesParams(requireNotNull(type) { "Product type must be set" })
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder {
            private var details: ProductDetails? = null
            private var token: String? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            fun setOfferToken(offerToken: String) = apply { token = offerToken }
            fun build() = ProductDetailsParams(requireNotNull(details) { "ProductDetails is required" }, token)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<ProductDetailsParams> = emptyList()
        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) = apply { list = productDetailsParamsList }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token: String? = null
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(requireNotNull(token) { "Purchase token must be set" })
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token: String? = null
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = ConsumeParams(requireNotNull(token) { "Purchase token must be set" })
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

/** Answers at once on the caller's thread. */
class BillingClient private constructor(private val context: Context, private val listener: PurchasesUpdatedListener?) {
    var isReady = false
        private set

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        /**
         * This stub accepts a missing listener and ignores enablePendingPurchases. The real
         * Builder.build throws IllegalArgumentException when no listener was set or when pending
         * purchases were not enabled.
         */
        fun build() = BillingClient(context.applicationContext, listener).also { BillingStub.clients += it }
    }

    /**
     * Becomes ready and reports OK at once. The stub never calls onBillingServiceDisconnected,
     * which the real client calls when its connection to the Play service drops.
     */
    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        listener.onBillingSetupFinished(ok())
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val catalog = BillingStub.catalog(context)
        listener.onProductDetailsResponse(ok(), params.productList.mapNotNull { p ->
            catalog.find { it.productId == p.productId && it.productType == p.productType }
        })
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val types = BillingStub.catalog(context).associate { it.productId to it.productType }
        listener.onQueryPurchasesResponse(ok(), BillingStub.owned.filter { p -> p.products.all { types[it] == params.productType } })
    }

    /** Nobody pays here: the flow ends as if the user backed out. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // The real client returns OK once the purchase screen opens and reports a cancel later
        // through onPurchasesUpdated. Here both the return value and the listener carry
        // USER_CANCELED right away.
        val result = BillingResult(BillingResponseCode.USER_CANCELED, "No purchases through the stand-in")
        listener?.onPurchasesUpdated(result, null)
        return result
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = BillingStub.owned.find { it.purchaseToken == params.purchaseToken }
        purchase?.isAcknowledged = true
        listener.onAcknowledgePurchaseResponse(if (purchase != null) ok() else BillingResult(BillingResponseCode.ITEM_NOT_OWNED))
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val removed = BillingStub.owned.removeAll { it.purchaseToken == params.purchaseToken }
        listener.onConsumeResponse(if (removed) ok() else BillingResult(BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken)
    }

    internal fun purchased(purchase: Purchase) =
        listener?.onPurchasesUpdated(ok(), mutableListOf(purchase))

    private fun ok() = BillingResult(BillingResponseCode.OK)

    companion object {
        @JvmStatic fun newBuilder(context: Context) = Builder(context)
    }
}

/** The stand-in's store: the catalogue from the data file and the purchases a test made. */
object BillingStub {
    internal val clients = mutableListOf<BillingClient>()
    internal val owned = mutableListOf<Purchase>()

    /** A test's purchase of [productId]: owned from now on and reported to the clients' listeners. */
    fun purchase(productId: String): Purchase {
        val purchase = Purchase(listOf(productId), "token-$productId-${owned.size}")
        owned += purchase
        clients.forEach { it.purchased(purchase) }
        return purchase
    }

    /** Forgets every purchase. */
    fun reset() = owned.clear()

    internal fun catalog(context: Context): List<ProductDetails> {
        val res = context.resources
        val id = res.getIdentifier("billing_products", "raw", context.packageName)
        val json = JSONArray(res.openRawResource(id).bufferedReader().use { it.readText() })
        return (0 until json.length()).map { json.getJSONObject(it) }.map { p ->
            val price = p.getJSONObject("price")
            val phase = ProductDetails.PricingPhase(
                price.getString("formatted"), price.getLong("micros"), price.getString("currency"), p.optString("period", "")
            )
            // Each subscription here gets one offer with a single pricing phase and a made-up
            // offer token. Real subscriptions may list several offers, each with several phases
            // such as a free trial.
            val subs = p.getString("type") == BillingClient.ProductType.SUBS
            ProductDetails(
                p.getString("id"),
                p.getString("type"),
                p.getString("title"),
                if (subs) null else ProductDetails.OneTimePurchaseOfferDetails(phase.formattedPrice, phase.priceAmountMicros, phase.priceCurrencyCode),
                if (subs) listOf(
                    ProductDetails.SubscriptionOfferDetails(
                        p.getString("basePlan"), null, "offer-" + p.getString("id"), emptyList(), ProductDetails.PricingPhases(listOf(phase))
                    )
                ) else null,
            )
        }
    }
}
