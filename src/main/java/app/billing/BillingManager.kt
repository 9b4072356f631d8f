package app.billing

import W5.h_2
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.logging.Logger
import com.android.billingclient.api.Purchase
import com.example.app.presentation.MainActivity
import com.google.android.gms.internal.play_billing.zzbe
import com.google.android.gms.internal.play_billing.zzco
import j.p_2
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import z1.a_2
import z1.b_2
import z1.d_2
import z1.e_2
import z1.j_2
import z1.m_2
import z1.y_2

class BillingManager(context: Context) : m_2 {
    val log by Logger("HakiBillingManager")
    /**
     * Registers this manager as the purchases listener, so purchase updates arrive in
     * onPurchasesUpdated.
     */
    val billingClient: b_2 = g0.f_2(context.applicationContext).run {
        c = this@BillingManager
        a = d2.f_2(25)
        this
    }.a()
    var activity: MainActivity? = null
    val knownProductIds = ArrayList<String>()

    suspend fun queryProductDetails(
        productIds: List<String>,
        productType: String
    ): List<android.support.v4.media.session.a_2> {
        // Returns before connecting, because an empty product list would make the query below
        // throw.
        if (productIds.isEmpty()) return emptyList()

        val billingClient = connectIfNeeded()

        // After 60 s this gives up and returns an empty list. A null client never resumes the
        // continuation, so only the timeout ends that case.
        return withTimeoutOrNull(60000L) {
            suspendCancellableCoroutine<List<android.support.v4.media.session.a_2>> { cont ->
                if (billingClient != null) {
                    val productInfoList = productIds.map { productId ->
                        d1.d_2(21, false).apply {
                            b = productId
                            c = productType
                        }.t0()
                    }
                    q2.b_2().apply {
                        a(productInfoList)
                    }.let { query ->
                        if (query.a_4 == null) {
                            throw IllegalArgumentException("Product list must be set to a non empty list.")
                        }
                        // Each returned entry is converted with toProduct before the caller sees
                        // it.
                        billingClient.d(p_2(query)) { _, productDetailsList ->
                            cont.resume(productDetailsList.map { it.toProduct() })
                        }
                    }
                }
            }
        }.orEmpty()
    }

    suspend fun queryPurchasesByType(productType: String): List<Purchase> {
        val billingClient = connectIfNeeded()
        // Same 60 s limit as the details query; a timeout or a null client yields an empty list.
        val queryPurchasesResult: List<Purchase>? = withTimeoutOrNull(60000L) {
            suspendCancellableCoroutine<List<Purchase>> { cont ->
                if (billingClient != null) {
                    s4.e_2().apply { a = productType }.run b@{
                        if (a == null) {
                            throw IllegalArgumentException("Product type must be set")
                        }
                        h_2(this@b).let { query ->
                            billingClient.e(query) { _, list ->
                                cont.resume(list)
                            }
                        }
                    }
                }
            }
        }
        return queryPurchasesResult.orEmpty()
    }

    /**
     * Detail entries that are not Subscription are dropped.
     */
    suspend fun queryOfferedSubscriptions(productIds: List<String>) =
        queryProductDetails(productIds, "subs").filterIsInstance<Subscription>()

    suspend fun launchBillingFlow(
        activity: FragmentActivity,
        product: android.support.v4.media.session.a_2,
        offer: Offer?
    ): e_2? {
        // Returns null when no connection is made within 60 s.
        val billingClient =
            connectIfNeeded() ?: return null
        val productDetailsParams = d1.b_2(21, false).apply {
            val productDetails = product.l()
            b = productDetails
            // Pre-fills c from the product details when present; subscriptions overwrite it below.
            productDetails.a()?.d?.let {
                c = it
            }
            if (product is Subscription) {
                // An offer passed in takes precedence over the product's own offer token.
                val offerToken = offer?.offerToken ?: product.offerToken
                if (TextUtils.isEmpty(offerToken)) {
                    throw IllegalArgumentException("offerToken can not be empty")
                }
                c = offerToken
            }
            zzbe.zzc(b, "ProductDetails is required for constructing ProductDetailsParams.")
            // When i is set, c must be set too, or construction fails.
            if ((b as j_2).i != null) {
                zzbe.zzc(
                    c,
                    "offerToken is required for constructing ProductDetailsParams for subscriptions."
                )
            }
        }
        // Always holds exactly one entry, so the empty check below never throws.
        val productDetailsParamsList = ArrayList(listOf(d_2(productDetailsParams)))
        val empty = productDetailsParamsList.isEmpty()
        if (empty) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        productDetailsParamsList.forEach(y_2())

        return billingClient.c(
            activity, B0.o_2().apply {
                // c is true when the first entry's a.d() is not empty.
                c = !empty && !productDetailsParamsList[0].a.d().isEmpty()
                // No old purchase token/id and no external transaction id are passed
                val hasOldPurchaseInfo =
                    if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
                val noExternalTransactionId = TextUtils.isEmpty(null)
                if (hasOldPurchaseInfo != 0 && !noExternalTransactionId) {
                    throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                }
                d = d4.b_2(24)
                e = ArrayList()
                b = zzco.zzk(productDetailsParamsList)
            }
        )
    }

    /**
     * Runs sequentially, subscriptions first. Each query connects and times out on its own.
     */
    suspend fun queryAllPurchases() =
        queryPurchasesByType("subs") + queryPurchasesByType("inapp")

    suspend fun connectIfNeeded(): a_2? = billingClient.run {
        // state 2: already connected
        if (synchronized(a) {
                b
            } == 2) {
            billingClient
        } else {
            withTimeoutOrNull(60000L) {
                suspendCancellableCoroutine<a_2> { cont ->
                    billingClient.h(BillingConnectionListener(this@BillingManager, cont))
                }
            }
        }
    }

    override fun onPurchasesUpdated(
        result: e_2,
        purchases: List<Purchase>?
    ) {
        // purchase state 1: purchased
        purchases?.find { it.b() == 1 }?.let { purchase ->
            val products = purchase.a()
            val json = purchase.c
            // Purchases of a known product id are consumed; all others are acknowledged unless
            // already acknowledged.
            val knownProductId =
                if (products.isEmpty())
                    null
                else
                    products.find {
                        it in knownProductIds
                    }
            if (knownProductId != null) {
                if (purchase.b() == 1) {
                    // Prefers the "token" field and falls back to "purchaseToken".
                    val purchaseToken = json.optString("token", json.optString("purchaseToken"))
                        ?: throw IllegalArgumentException("Purchase token must be set")
                    val consumeParams = s4.e_2().apply {
                        a = purchaseToken
                    }
                    billingClient.g(PurchaseAcknowledger(purchase), consumeParams)
                }
            } else if (purchase.b() == 1 && !json.optBoolean("acknowledged", true)) {
                val purchaseToken = json.optString("token", json.optString("purchaseToken"))
                    ?: throw IllegalArgumentException("Purchase token must be set")
                val acknowledgeParams = g0.o_2().apply {
                    a = purchaseToken
                }
                billingClient.f(acknowledgeParams, PurchaseAcknowledger(purchase))
            }
        }
        // Always forwarded, including failed results and null purchase lists.
        activity?.onPurchasesUpdated(result, purchases)
    }
}
