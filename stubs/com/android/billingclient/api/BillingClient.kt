// Stands in for the store's billing client (Play Billing Library 4, com.android.billingclient.api): it connects, lists prices of the products put in StandInStore, owns only the purchases a test records there, and every purchase flow ends without a purchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class BillingResult(val responseCode: Int, val debugMessage: String = "")

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

/**
 * Malformed JSON is not rejected here but throws from each getter, unlike the library's Purchase,
 * whose constructor throws JSONException; isAcknowledged also comes from StandInStore rather than
 * the JSON's acknowledged field that the library reads.
 */
class Purchase(val originalJson: String, val signature: String) {
    val purchaseToken: String get() = JSONObject(originalJson).optString("purchaseToken")
    val isAcknowledged: Boolean get() = StandInStore.isAcknowledged(purchaseToken)
}

class SkuDetails(val originalJson: String) {
    val sku: String get() = JSONObject(originalJson).optString("productId")
    val type: String get() = JSONObject(originalJson).optString("type")
}

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {
    class Builder {
        private var skus: List<String> = emptyList()
        private var type = BillingClient.SkuType.INAPP
        fun setSkusList(skusList: List<String>) = apply { skus = skusList }
        fun setType(skuType: String) = apply { type = skuType }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails?) {
    class Builder {
        private var details: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails) = apply { details = skuDetails }
        fun build() = BillingFlowParams(details)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val DEVELOPER_ERROR = 5
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor(@Suppress("unused") private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(purchasesUpdatedListener: PurchasesUpdatedListener) = apply { listener = purchasesUpdatedListener }
        fun enablePendingPurchases() = this
        /**
         * Builds with no listener and without enablePendingPurchases(); the library's build()
         * throws IllegalArgumentException in either case.
         */
        fun build() = BillingClient(listener)
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }

    // Like the store's client, answers arrive later on the main thread.
    private val main = Handler(Looper.getMainLooper())
    private val ok = BillingResult(BillingResponseCode.OK)

    @Volatile
    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        // Ready at once and setup always succeeds, whereas the library's client becomes ready only
        // after binding to the Play service.
        isReady = true
        main.post { listener.onBillingSetupFinished(ok) }
    }

    fun endConnection() {
        isReady = false
    }

    fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        main.post { listener.onQueryPurchasesResponse(ok, StandInStore.purchases(skuType)) }
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        main.post { listener.onSkuDetailsResponse(ok, StandInStore.products(params.skusList, params.skuType)) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (params.skuDetails == null) return BillingResult(BillingResponseCode.DEVELOPER_ERROR, "No product")
        // No purchase screen opens: every flow reports USER_CANCELED with null purchases to the
        // builder's listener, if any, while the call itself returns OK.
        main.post {
            listener?.onPurchasesUpdated(
                BillingResult(BillingResponseCode.USER_CANCELED, "The stand-in store sells nothing"), null
            )
        }
        return ok
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        StandInStore.acknowledge(params.purchaseToken)
        main.post { listener.onAcknowledgePurchaseResponse(ok) }
    }
}

/**
 * The store's side of the stand-in. It starts empty: products are listed and purchases recorded
 * only by a caller's own call (a test's).
 */
object StandInStore {
    private val products = LinkedHashMap<String, SkuDetails>()
    private val owned = ArrayList<Purchase>()
    private val acknowledged = HashSet<String>()

    @JvmStatic
    fun listProduct(productJson: String) {
        val details = SkuDetails(productJson)
        products[details.sku] = details
    }

    @JvmStatic
    fun recordPurchase(purchaseJson: String, signature: String) {
        owned.add(Purchase(purchaseJson, signature))
    }

    @JvmStatic
    fun clear() {
        products.clear()
        owned.clear()
        acknowledged.clear()
    }

    internal fun products(skus: List<String>, skuType: String): MutableList<SkuDetails> =
        skus.mapNotNull { products[it] }.filter { it.type == skuType }.toMutableList()

    internal fun purchases(skuType: String): MutableList<Purchase> = owned.filter {
        (products[JSONObject(it.originalJson).optString("productId")]?.type ?: BillingClient.SkuType.INAPP) == skuType
    }.toMutableList()

    internal fun acknowledge(purchaseToken: String) {
        acknowledged.add(purchaseToken)
    }

    internal fun isAcknowledged(purchaseToken: String) = acknowledged.contains(purchaseToken)
}
