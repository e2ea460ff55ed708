/*
 * Reads the splash settings from JSON through Gson, then copies the registration and version
 * details into shared preferences when storePreferences is called.
 */
package com.torridex.models.other

import com.google.gson.annotations.SerializedName
import com.torridex.manager.SharedPreferenceManager

class SplashModel {
    @JvmField
    @SerializedName("is_override")
    var isOverride: Boolean? = null

    @JvmField
    @SerializedName("registration_detail")
    var registrationDetail: String? = null

    @JvmField
    @SerializedName("version_detail")
    var versionDetail: String? = null

    /**
     * Runs in the constructor before Gson assigns fields, so these values stand only for keys
     * missing from the JSON.
     */
    init {
        if (isOverride == null)
            isOverride = true
        if (registrationDetail == null)
            registrationDetail = ""
        if (versionDetail == null)
            versionDetail = ""
    }

    // Called once Gson has set the JSON values (TVSettings.afterLoad).
    fun storePreferences() {
        SharedPreferenceManager.putString("registration_detail", registrationDetail)
        SharedPreferenceManager.putString("version_detail", versionDetail)
    }
}
