/*
 * Maps the feedback section of the settings JSON through its Gson names. After parsing, it copies
 * the two email addresses into shared preferences.
 */
package com.torridex.ads.provider.models

import com.google.gson.annotations.SerializedName
import com.torridex.manager.SharedPreferenceManager

/**
 * Defaults are null, so absent keys leave fields null.
 */
data class FeedbackSupportModel(
    @SerializedName("is_feedback_support")
    var isFeedbackSupport: Boolean? = null,

    @SerializedName("feedback_title")
    var feedbackTitle: String? = null,

    @SerializedName("feedback_message")
    var feedbackMessage: String? = null,

    @SerializedName("email_id")
    var emailId: String? = null,

    @SerializedName("cc_email_id")
    var ccEmailId: String? = null,

    @SerializedName("email_subject")
    var emailSubject: String? = null,

    @SerializedName("email_message")
    var emailMessage: String? = null,
) {
    /** Called once the settings are parsed (see TVSettings.afterLoad): stores the addresses FeedbackDialog reads. */
    fun afterLoad() {
        // A missing address is stored as an empty string, so a value saved earlier is overwritten
        // rather than kept.
        SharedPreferenceManager.putString("feedback_email_id", emailId ?: "")
        // The same keys are written on every load, so the latest settings always win.
        SharedPreferenceManager.putString("feedback_cc_email_id", ccEmailId ?: "")
    }
}
