/*
 * Carries the trial-version overlay settings read from JSON by Gson: background and text colour,
 * top and bottom text, height and the trial flag. The initializers and init supply values for
 * absent keys.
 */
package com.torridex.models.stream

import com.google.gson.annotations.SerializedName

class VideoPlayerSettingsModel {
    /**
     * No JvmField, so Java code uses the generated accessor, while Gson writes the field itself.
     */
    @SerializedName("is_override")
    var isOverride: Boolean? = true

    @JvmField
    @SerializedName("trial_version_bg_color")
    var trialVersionBgColor: String? = ""

    @JvmField
    @SerializedName("trial_version_text_color")
    var trialVersionTextColor: String? = ""

    @JvmField
    @SerializedName("trial_version_top_text")
    var trialVersionTopText: String? = ""

    @JvmField
    @SerializedName("trial_version_bottom_text")
    var trialVersionBottomText: String? = ""

    /**
     * Gson parses a JSON number into this Float; when the key is absent, the height stays 0.0f.
     */
    @JvmField
    @SerializedName("trial_version_height")
    var trialVersionHeight: Float? = 0.0f

    @JvmField
    @SerializedName("is_trial_version")
    var isTrialVersion: Boolean? = true

    init {
        if (isOverride == null) isOverride = true
        if (isTrialVersion == null) isTrialVersion = true
        if (trialVersionBgColor == null) trialVersionBgColor = ""
        if (trialVersionTextColor == null) trialVersionTextColor = ""
        if (trialVersionTopText == null) trialVersionTopText = ""
        if (trialVersionBottomText == null) trialVersionBottomText = ""
        if (trialVersionHeight == null) trialVersionHeight = 0.0f
    }
}
