/*
 * Gson-mapped settings for in-app purchase offers. These include package ids, download URLs, class
 * names and public keys, each in a base variant and suffixed variants. The init block coalesces
 * only the base fields, so every suffixed field and className stays nullable with null meaning
 * absent. afterLoad must run after parsing to fill in websiteUrl. The companion holds one
 * BillingProcessor shared by every instance.
 */
package com.torridex.models.dialog

import com.google.gson.annotations.SerializedName
import com.torridex.billing.v4.BillingProcessor

class InappPurchaseSettingsModel {

    @SerializedName("is_override")
    var isOverride: Boolean? = true

    /**
     * Defaults to true, unlike the other models here, where the system-browser flag defaults to
     * false.
     */
    @JvmField
    @SerializedName("is_system_browser")
    var isSystemBrowser: Boolean? = true

    /**
     * Kept exactly as received; this class neither reads nor checks the key.
     */
    @JvmField
    @SerializedName("inapp_base64EncodedPublicKey")
    var inappBase64encodedpublickey: String? = ""

    @JvmField
    @SerializedName("purchase_package_id")
    var purchasePackageId: String? = ""

    /**
     * Defaults to null rather than empty, and init leaves it alone, so callers must tell absent
     * (null) apart from set.
     */
    @JvmField
    @SerializedName("purchase_package_id1")
    var purchasePackageId1: String? = null

    @JvmField
    @SerializedName("purchase_package_id_all")
    var purchasePackageIdAll: String? = null

    @JvmField
    @SerializedName("download_url")
    var downloadUrl: String? = ""

    @JvmField
    @SerializedName("download_url_core")
    var downloadUrlCore: String? = null

    @JvmField
    @SerializedName("download_url_all")
    var downloadUrlAll: String? = null

    @JvmField
    @SerializedName("website_url")
    var websiteUrl: String? = ""

    @JvmField
    @SerializedName("filename")
    var filename: String? = ""

    @JvmField
    @SerializedName("purchase_title")
    var purchaseTitle: String? = ""

    @JvmField
    @SerializedName("purchase_message")
    var purchaseMessage: String? = ""


    /**
     * Both class-name fields are nullable with null defaults, and init never replaces them.
     */
    @JvmField
    @SerializedName("class_name")
    var className: String? = null

    @JvmField
    @SerializedName("class_name_all")
    var classNameAll: String? = null


    /**
     * None of the three suffixed key variants is coalesced in init, so each may still be null
     * after parsing.
     */
    @JvmField
    @SerializedName("inapp_base64EncodedPublicKey_core")
    var inappBase64EncodedPublicKeyCore: String? = null

    @JvmField
    @SerializedName("inapp_base64EncodedPublicKey_original")
    var inappBase64EncodedPublicKeyOriginal: String? = null

    @JvmField
    @SerializedName("inapp_base64EncodedPublicKey_all")
    var inappBase64EncodedPublicKeyAll: String? = null

    @JvmField
    @SerializedName("downloading_message")
    var downloadingMessage: String? = ""

    @JvmField
    @SerializedName("installing_message")
    var installingMessage: String? = ""

    /**
     * Coalesces only the base fields and messages; websiteUrl is handled by afterLoad, and the
     * null-defaulted variants are deliberately left out.
     */
    init {
        this.isOverride = isOverride?:true
        this.isSystemBrowser = isSystemBrowser?:true
        this.purchasePackageId = purchasePackageId?:""
        this.downloadUrl = downloadUrl?:""
        this.purchaseTitle = purchaseTitle?:""
        this.purchaseMessage = purchaseMessage?:""
        this.inappBase64encodedpublickey = inappBase64encodedpublickey?:""
        this.filename = filename?:""
        this.downloadingMessage = downloadingMessage?:""
        this.installingMessage = installingMessage?:""
    }

    /** Called once the settings are parsed (TVSettings.afterLoad), when the JSON values are set. */
    fun afterLoad() {
        // Without a website, fall back to the store page of the purchase package
        this.websiteUrl = if(websiteUrl.isNullOrEmpty()){
            "market://details?id=$purchasePackageId"
        }else{
            websiteUrl
        }
    }

    /**
     * Lives on the class, so every instance and any Java caller, through the static field, sees
     * the same processor.
     */
    companion object {

        /**
         * Starts null and nothing here assigns it, so readers must null-check it.
         */
        @JvmField
        var billingProcessor: BillingProcessor? = null

    }

}
