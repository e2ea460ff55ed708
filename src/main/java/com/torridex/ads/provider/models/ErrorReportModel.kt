/*
 * Gson model holding an error-report support flag and an email id, both nullable.
 */
package com.torridex.ads.provider.models

import com.google.gson.annotations.SerializedName

data class ErrorReportModel(
  @SerializedName("is_error_report_support") var isErrorReportSupport:Boolean? = null,
  @SerializedName("email_id") var emailId:String? = null
)
