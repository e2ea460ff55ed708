/*
 * Parses the JSON once and reads fields on demand; getPriceValue turns 1990000 into 1.99, and a
 * missing value into 0.0.
 */
package com.torridex.billing.v4

import org.json.JSONObject

/**
 * A listed product as the store describes it in JSON.
 */
class SkuDetails(responseData: String) {
    private val json = JSONObject(responseData)

    /**
     * An empty string when the JSON has no product id.
     */
    fun getProductId(): String = json.optString(Constants.RESPONSE_PRODUCT_ID)

    /** The price as the store formats it, e.g. "$1.99"; null when the store gave none. */
    fun getPriceText(): String? = json.optString(Constants.RESPONSE_PRICE).ifEmpty { null }

    /** The price as a number: the store gives it in millionths. */
    fun getPriceValue(): Double = json.optLong(Constants.RESPONSE_PRICE_MICROS) / 1_000_000.0
}
