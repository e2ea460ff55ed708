package com.torridex.billing.v4

/**
 * Adding a constant breaks any exhaustive when over this enum.
 */
enum class PurchaseState {
    PurchasedSuccessfully, // User has purchased product
    Canceled, // User canceled purchase
    Refunded, // User has been refunded
    SubscriptionExpired // User has an expired subscription
}
