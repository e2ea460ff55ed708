/*
 * Gson-mapped settings for the channel report feature. After parsing, afterLoad copies the report
 * email addresses into SharedPreferenceManager under fixed keys, so those values outlive this
 * object. The init block and the elvis operators in afterLoad keep nulls out of what is shown or
 * stored.
 */
package com.torridex.models.dialog

import com.google.gson.annotations.SerializedName
import com.torridex.manager.SharedPreferenceManager

class ChannelReportSupportModel {

    /**
     * Defaults to true, so the feature counts as on unless the JSON says otherwise.
     */
    @JvmField
    @SerializedName("is_channel_report")
    var isChannelReport: Boolean? = true

    @JvmField
    @SerializedName("channel_report_title")
    var channelReportTitle: String? = ""

    @JvmField
    @SerializedName("cc_email_id")
    var ccEmailId: String? = ""

    @JvmField
    @SerializedName("email_id")
    var emailId: String? = ""

    @SerializedName("is_override")
    private var is_override: Boolean? = true

    /**
     * Replaces any null with the declared default, true for the flag and empty for each string.
     */
    init {
        this.isChannelReport = isChannelReport?:true
        this.channelReportTitle = channelReportTitle?:""
        this.ccEmailId = ccEmailId?:""
        this.emailId = emailId?:""
    }

    /** Called once the settings are parsed (TVSettings.afterLoad), when the JSON values are set. */
    fun afterLoad() {
        // Both keys are written on every call; a null address is stored as an empty string rather
        // than skipped.
        SharedPreferenceManager.putString("channel_report_email_id", this.emailId ?: "")
        SharedPreferenceManager.putString("channel_report_cc_email_id", this.ccEmailId ?: "")
    }

}
