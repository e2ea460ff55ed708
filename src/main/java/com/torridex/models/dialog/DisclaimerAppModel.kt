/*
 * Gson-mapped settings for the app disclaimer dialog, giving its title and message, whether it is
 * shown, and whether approval is forced, with non-null defaults restored in init.
 */
package com.torridex.models.dialog

import com.google.gson.annotations.SerializedName

class DisclaimerAppModel{

    @JvmField
    @SerializedName("is_disclaimer_app")
    var isDisclaimerApp: Boolean? = true

    @JvmField
    @SerializedName("is_force_approved")
    var isForceApproved: Boolean? = false

    @JvmField
    @SerializedName("disclaimer_title")
    var disclaimerTitle: String? = ""

    @JvmField
    @SerializedName("disclaimer_message")
    var disclaimerMessage: String? = ""

    @SerializedName("is_override")
    private var isOverride: Boolean? = true

    /**
     * Coalesces nulls so the disclaimer is on and not force-approved by default, with empty title
     * and message.
     */
    init {
        this.isDisclaimerApp = isDisclaimerApp?:true
        this.isForceApproved = isForceApproved?:false
        this.disclaimerTitle = disclaimerTitle?:""
        this.disclaimerMessage = disclaimerMessage?:""
    }
}
