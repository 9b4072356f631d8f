/*
 * Wraps one Play BillingClient in suspend functions: each query or purchase first calls
 * connectIfNeeded, which returns the ready client or starts a connection and waits up to 60 s for
 * BillingConnectionListener to resume it. Async client callbacks are turned into coroutine
 * results, and a timeout or failed connection gives an empty list or null rather than an
 * exception. queryProductDetails records one-time product ids in knownProductIds, which
 * onPurchasesUpdated later uses to choose between consuming and acknowledging, before passing the
 * update to the attached activity.
 */
package app.billing

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.logging.Logger
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.example.app.presentation.MainActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * Registered as the client's listener, so purchase updates from the store arrive at
 * onPurchasesUpdated.
 */
class BillingManager(context: Context) : PurchasesUpdatedListener {
    val log by Logger("HakiBillingManager")
    /**
     * Built on the application context, so the client holds no reference to a passed Activity;
     * pending purchases are allowed for one-time products.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()
    /** The screen that hears of purchase updates after this manager has handled them (MainActivity). */
    var activity: MainActivity? = null

    /** The one-time products the app has asked for: their purchases are consumed. */
    val knownProductIds = ArrayList<String>()

    suspend fun queryProductDetails(
        productIds: List<String>,
        productType: String
    ): List<Product> {
        if (productIds.isEmpty()) return emptyList()
        // Subtracting the known set adds only new ids: known [a], asked [a, b] adds just b, so
        // repeated queries do not grow the list.
        if (productType == BillingClient.ProductType.INAPP) knownProductIds.addAll(productIds - knownProductIds.toSet())

        val billingClient = connectIfNeeded() ?: return emptyList()

        // After 60 s this gives up and returns an empty list.
        return withTimeoutOrNull(60000L) {
            suspendCancellableCoroutine<List<Product>> { cont ->
                val productInfoList = productIds.map { productId ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build()
                }
                val query = QueryProductDetailsParams.newBuilder().setProductList(productInfoList).build()
                billingClient.queryProductDetailsAsync(query) { _, productDetailsList ->
                    cont.resume(productDetailsList.map { it.toProduct() })
                }
            }
        }.orEmpty()
    }

    suspend fun queryPurchasesByType(productType: String): List<Purchase> {
        val billingClient = connectIfNeeded() ?: return emptyList()
        // Null here means the 60 s timeout passed before the store's callback arrived.
        val queryPurchasesResult: List<Purchase>? = withTimeoutOrNull(60000L) {
            suspendCancellableCoroutine<List<Purchase>> { cont ->
                val query = QueryPurchasesParams.newBuilder().setProductType(productType).build()
                billingClient.queryPurchasesAsync(query) { _, list ->
                    cont.resume(list)
                }
            }
        }
        return queryPurchasesResult.orEmpty()
    }

    /**
     * Queries with the subscription type, then keeps only the items that toProduct turned into
     * Subscription.
     */
    suspend fun queryOfferedSubscriptions(productIds: List<String>) =
        queryProductDetails(productIds, "subs").filterIsInstance<Subscription>()

    suspend fun launchBillingFlow(
        activity: FragmentActivity,
        product: Product,
        offer: Offer?
    ): BillingResult? {
        val billingClient =
            connectIfNeeded() ?: return null
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().apply {
            val productDetails = product.productDetails
            setProductDetails(productDetails)
            // Only a subscription needs an offer token: the given offer's token wins, else the
            // product's own, and an empty token throws before any flow starts.
            if (product is Subscription) {
                val offerToken = offer?.offerToken ?: product.offerToken
                if (TextUtils.isEmpty(offerToken)) {
                    throw IllegalArgumentException("offerToken can not be empty")
                }
                setOfferToken(offerToken)
            }
        }.build()

        // The result only tells whether the flow started; the purchase itself arrives later
        // through onPurchasesUpdated.
        return billingClient.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productDetailsParams)).build()
        )
    }

    /**
     * Runs the two queries one after the other, subscriptions first; a query that fails to connect
     * or times out adds an empty list.
     */
    suspend fun queryAllPurchases() =
        queryPurchasesByType("subs") + queryPurchasesByType("inapp")

    /** The connected client, or null when the store does not connect within 60 s or refuses. */
    suspend fun connectIfNeeded(): BillingClient? =
        if (billingClient.isReady) {
            billingClient
        } else {
            // On timeout the continuation is cancelled, so a late setup callback finds it inactive
            // and leaves it.
            withTimeoutOrNull(60000L) {
                suspendCancellableCoroutine<BillingClient?> { cont ->
                    billingClient.startConnection(BillingConnectionListener(this@BillingManager, cont))
                }
            }
        }

    override fun onPurchasesUpdated(
        result: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Only purchases in the PURCHASED state are handled here; pending ones reach the activity
        // untouched.
        purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }?.forEach { purchase ->
            val products = purchase.products
            val knownProductId =
                if (products.isEmpty())
                    null
                else
                    products.find {
                        it in knownProductIds
                    }
            // A purchase that includes a recorded one-time id is consumed so it can be bought
            // again; any other purchase is acknowledged once, and already acknowledged ones are
            // skipped.
            if (knownProductId != null) {
                val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient.consumeAsync(consumeParams, PurchaseAcknowledger(purchase))
            } else if (!purchase.isAcknowledged) {
                val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient.acknowledgePurchase(acknowledgeParams, PurchaseAcknowledger(purchase))
            }
        }
        // Runs right after the consume and acknowledge calls are issued, not after they finish,
        // and also when purchases is null.
        activity?.onPurchasesUpdated(result, purchases)
    }
}
