/*
 * Parses the JSON once on construction; malformed JSON makes the constructor throw.
 */
package com.torridex.billing.v4

import org.json.JSONObject

/**
 * A purchase as the store sent it: its JSON ([responseData]) and the store's signature of it.
 */
class PurchaseInfo(val responseData: String, val signature: String?) {
    private val json = JSONObject(responseData)
    val productId: String = json.optString(Constants.RESPONSE_PRODUCT_ID)
    /**
     * The state number indexes PurchaseState's constants; a missing value (-1) or an out-of-range
     * number becomes Canceled.
     */
    val purchaseState: PurchaseState = PurchaseState.values()
        .getOrElse(json.optInt(Constants.RESPONSE_PURCHASE_STATE, -1)) { PurchaseState.Canceled }
}
