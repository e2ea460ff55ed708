/*
 * Starting the connection in init loads owned purchases, and every later purchase arrives through
 * onPurchasesUpdated. Both paths fill the owned map that isPurchased reads, and both admit a
 * purchase only through verified. purchase and getPurchaseListingDetailsAsync query product
 * details asynchronously, so their results reach the handler or listener from billing callbacks
 * rather than as return values. Before owned is filled, isPurchased answers false for every
 * product.
 */
package com.torridex.billing.v4

import android.app.Activity
import android.content.Context
import android.util.Base64
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Connects to the store's billing client, loads the products already owned, lists prices and runs
 * purchase flows. A purchase counts only when its signature verifies against [licenseKey] (the
 * app's base64 public key) and its state is purchased. Every answer reaches [handler] on the main
 * thread; onBillingInitialized comes once the owned products are loaded.
 */
class BillingProcessor(
    context: Context,
    private val licenseKey: String?,
    private val handler: IBillingHandler?
) : PurchasesUpdatedListener {

    /**
     * Each callback may fire several times; onBillingError carries either a store response code or
     * one of the Constants error codes.
     */
    interface IBillingHandler {
        fun onProductPurchased(productId: String, details: PurchaseInfo?)
        fun onPurchaseHistoryRestored()
        fun onBillingError(errorCode: Int, error: Throwable?)
        fun onBillingInitialized()
    }

    interface ISkuDetailsResponseListener {
        fun onSkuDetailsResponse(products: MutableList<SkuDetails>?)
        fun onSkuDetailsError(error: String)
    }

    /**
     * Verified, purchased products keyed by product id, so a repeat purchase of one product
     * replaces its entry; insertion order is kept.
     */
    private val owned = LinkedHashMap<String, PurchaseInfo>()
    /**
     * The application context, when present, keeps an Activity from being held by the client; the
     * billing library's builder will not build a client without enablePendingPurchases.
     */
    private val client = BillingClient.newBuilder(context.applicationContext ?: context)
        .setListener(this).enablePendingPurchases().build()

    init {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    loadOwnedPurchases()
                } else {
                    handler?.onBillingError(billingResult.responseCode, Throwable(billingResult.debugMessage))
                }
            }

            // Nothing reconnects here; while disconnected, client.isReady is false and purchase
            // stops at its readiness check.
            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun loadOwnedPurchases() {
        client.queryPurchasesAsync(Constants.PRODUCT_TYPE_MANAGED) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Cleared first so that a product the store no longer lists drops out of owned.
                owned.clear()
                for (purchase in purchases) verified(purchase)?.let { owned[it.productId] = it }
                handler?.onPurchaseHistoryRestored()
            } else {
                handler?.onBillingError(Constants.BILLING_ERROR_FAILED_LOAD_PURCHASES, Throwable(result.debugMessage))
            }
            // Sent after success and after failure alike, so a handler waiting on it is never left
            // waiting.
            handler?.onBillingInitialized()
        }
    }

    fun isPurchased(productId: String?): Boolean = productId != null && owned.containsKey(productId)

    /**
     * Starts the store's purchase flow for [productId]; the result arrives through the handler.
     */
    fun purchase(activity: Activity?, productId: String?): Boolean {
        // Example: an empty id reports PRODUCT_ID_NOT_SPECIFIED and returns false without
        // contacting the store.
        if (productId.isNullOrEmpty()) {
            handler?.onBillingError(Constants.BILLING_ERROR_PRODUCT_ID_NOT_SPECIFIED, null)
            return false
        }
        if (activity == null || !client.isReady) {
            handler?.onBillingError(Constants.BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE, null)
            return false
        }
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(productId))
            .setType(Constants.PRODUCT_TYPE_MANAGED).build()
        client.querySkuDetailsAsync(params) { result, details ->
            val product = details?.firstOrNull()
            if (result.responseCode != BillingClient.BillingResponseCode.OK || product == null) {
                handler?.onBillingError(Constants.BILLING_ERROR_SKUDETAILS_FAILED, Throwable(result.debugMessage))
            } else {
                val flow = client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(product).build())
                if (flow.responseCode != BillingClient.BillingResponseCode.OK) {
                    handler?.onBillingError(Constants.BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE, Throwable(flow.debugMessage))
                }
            }
        }
        // True means only that the details query was sent; an unknown product or a failed launch
        // is reported later through onBillingError.
        return true
    }

    /**
     * Asks the store for the listed products among [productIdList]; the answer may come later.
     */
    fun getPurchaseListingDetailsAsync(productIdList: ArrayList<String>, listener: ISkuDetailsResponseListener?) {
        val params = SkuDetailsParams.newBuilder().setSkusList(productIdList)
            .setType(Constants.PRODUCT_TYPE_MANAGED).build()
        client.querySkuDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Each store product is rebuilt from its original JSON into this package's
                // SkuDetails; a null list gives an empty one.
                listener?.onSkuDetailsResponse(details.orEmpty().map { SkuDetails(it.originalJson) }.toMutableList())
            } else {
                listener?.onSkuDetailsError(result.debugMessage)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Any non-OK code, including the user cancelling the flow, reaches onBillingError with the
        // store's own code.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            handler?.onBillingError(billingResult.responseCode, Throwable(billingResult.debugMessage))
            return
        }
        for (purchase in purchases.orEmpty()) {
            val info = verified(purchase) ?: continue
            owned[info.productId] = info
            // An acknowledgement failure is only reported: the product stays in owned and
            // onProductPurchased still fires below.
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                client.acknowledgePurchase(params) { result ->
                    if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                        handler?.onBillingError(Constants.BILLING_ERROR_FAILED_TO_ACKNOWLEDGE_PURCHASE, Throwable(result.debugMessage))
                    }
                }
            }
            handler?.onProductPurchased(info.productId, info)
        }
    }

    /**
     * The purchase when its signature verifies and it is in the purchased state, else null.
     */
    private fun verified(purchase: Purchase): PurchaseInfo? {
        val info = try {
            // The key is rebuilt from the base64 licenseKey on every call; a malformed key or
            // signature throws and counts as a failed check.
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(licenseKey ?: "", Base64.DEFAULT)))
            val verifier = Signature.getInstance("SHA1withRSA")
            verifier.initVerify(key)
            verifier.update(purchase.originalJson.toByteArray())
            if (verifier.verify(Base64.decode(purchase.signature, Base64.DEFAULT))) PurchaseInfo(purchase.originalJson, purchase.signature) else null
        } catch (e: Exception) {
            null
        }
        // Failed signatures report INVALID_SIGNATURE; a verified purchase in any state other than
        // PurchasedSuccessfully returns null with no error.
        if (info == null) {
            handler?.onBillingError(Constants.BILLING_ERROR_INVALID_SIGNATURE, null)
            return null
        }
        return if (info.purchaseState == PurchaseState.PurchasedSuccessfully) info else null
    }
}
