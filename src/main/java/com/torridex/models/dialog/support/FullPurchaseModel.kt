/*
 * Carries the full-purchase dialog text, price and in-app SKU, each bound to a snake_case JSON key
 * by @SerializedName.
 */
package com.torridex.models.dialog.support

import com.google.gson.annotations.SerializedName

class FullPurchaseModel {
    @JvmField
    @SerializedName("success_full_purchase_message")
    var successFullPurchaseMessage: String? = null

    @JvmField
    @SerializedName("full_purchase_price")
    var fullPurchasePrice: String? = null

    @JvmField
    @SerializedName("inapp_full_purchase_sku")
    var inappFullPurchaseSku: String? = null

    @JvmField
    @SerializedName("full_purchase_title")
    var fullPurchaseTitle: String? = null

    @JvmField
    @SerializedName("inapp_full_purchase_message")
    var inappFullPurchaseMessage: String? = null

    /**
     * Runs at construction right after the null initializers, so every field starts as an empty
     * string and only a later assignment can change it or put null back.
     */
    init {
        successFullPurchaseMessage = successFullPurchaseMessage ?: ""
        fullPurchasePrice = fullPurchasePrice ?: ""
        inappFullPurchaseSku = inappFullPurchaseSku ?: ""
        fullPurchaseTitle = fullPurchaseTitle ?: ""
        inappFullPurchaseMessage = inappFullPurchaseMessage ?: ""
    }
}
