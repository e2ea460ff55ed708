package com.torridex.consentdialog

/**
 * The choice made in the consent dialog.
 */
interface ConsentSelectionListener {
    fun onPersonalisedAdsSelected()
    fun onNonPersonalisedAdsSelected()
    fun onPaidServiceSelected()
}
