/*
 * Carries the purchase-restore dialog title, banner URL, message and success text from JSON keys,
 * plus a restore flag.
 */
package com.torridex.models.dialog.support

import com.google.gson.annotations.SerializedName

class PurchaseRestoreModel {
    @SerializedName("is_override")
    private var isOverride: Boolean? = true

    @JvmField
    @SerializedName("purchase_restore_title")
    var purchaseRestoreTitle: String? = null

    @JvmField
    @SerializedName("purchase_restore_banner_url")
    var purchaseRestoreBannerUrl: String? = null

    @JvmField
    @SerializedName("purchase_restore_message")
    var purchaseRestoreMessage: String? = null

    @JvmField
    @SerializedName("purchase_restore_success")
    var purchaseRestoreSuccess: String? = null

    @JvmField
    var isRestored: Boolean? = false

    /**
     * Each field still holds its initializer here, so the strings become empty and isOverride
     * keeps true.
     */
    init {
        isOverride = isOverride ?: true
        purchaseRestoreTitle = purchaseRestoreTitle ?: ""
        purchaseRestoreBannerUrl = purchaseRestoreBannerUrl ?: ""
        purchaseRestoreMessage = purchaseRestoreMessage ?: ""
        purchaseRestoreSuccess = purchaseRestoreSuccess ?: ""
    }
}
