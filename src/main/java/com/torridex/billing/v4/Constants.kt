/*
 * Gathers the shared literals for the billing code: the product-type strings, the JSON field names
 * read from product-detail and purchase records, and the numeric error codes reported for billing
 * failures.
 */
package com.torridex.billing.v4

object Constants {
    /**
     * "inapp" and "subs" are the Google Play Billing type strings for one-time products and
     * subscriptions.
     */
    const val PRODUCT_TYPE_MANAGED = "inapp"
    const val PRODUCT_TYPE_SUBSCRIPTION = "subs"
    const val RESPONSE_TYPE = "type"
    const val RESPONSE_DESCRIPTION = "description"
    const val RESPONSE_FREE_TRIAL_PERIOD = "freeTrialPeriod"
    const val RESPONSE_SUBSCRIPTION_PERIOD = "subscriptionPeriod"
    const val RESPONSE_INTRODUCTORY_PRICE = "introductoryPrice"
    const val RESPONSE_INTRODUCTORY_PRICE_CYCLES = "introductoryPriceCycles"
    const val RESPONSE_INTRODUCTORY_PRICE_PERIOD = "introductoryPricePeriod"
    /**
     * The _MICROS fields hold amounts in millionths of the currency unit, so 1990000 means 1.99.
     */
    const val RESPONSE_INTRODUCTORY_PRICE_MICROS = "introductoryPriceAmountMicros"
    const val RESPONSE_TITLE = "title"
    const val RESPONSE_PRICE = "price"
    const val RESPONSE_PRICE_CURRENCY = "price_currency_code"
    const val RESPONSE_PRICE_MICROS = "price_amount_micros"
    const val RESPONSE_AUTO_RENEWING = "autoRenewing"
    const val RESPONSE_PURCHASE_STATE = "purchaseState"
    const val RESPONSE_PRODUCT_ID = "productId"
    const val RESPONSE_PURCHASE_TOKEN = "purchaseToken"
    const val RESPONSE_PURCHASE_TIME = "purchaseTime"
    const val RESPONSE_ORDER_ID = "orderId"
    const val RESPONSE_PACKAGE_NAME = "packageName"

    // Billing Error Codes...
    const val BILLING_ERROR_FAILED_LOAD_PURCHASES = 100
    /**
     * The error codes are not contiguous (103, 105, 107 to 109, 113 and 114 are unused here), so
     * compare against these constants rather than a numeric range.
     */
    const val BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE = 101
    const val BILLING_ERROR_INVALID_SIGNATURE = 102
    const val BILLING_ERROR_INVALID_MERCHANT_ID = 104
    const val BILLING_ERROR_PRODUCT_ID_NOT_SPECIFIED = 106
    const val BILLING_ERROR_OTHER_ERROR = 110
    const val BILLING_ERROR_CONSUME_FAILED = 111
    const val BILLING_ERROR_SKUDETAILS_FAILED = 112
    const val BILLING_ERROR_FAILED_TO_ACKNOWLEDGE_PURCHASE = 115
}
