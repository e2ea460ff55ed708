package com.torridex.consentdialog

/**
 * An ad partner listed in the consent dialog, with its privacy policy.
 */
data class AdProviders(val id: String, val name: String?, val privacyPolicyUrl: String?)
