/*
 * Receives show events for an ad: impression, failure to show, and dismissal.
 */
package com.torridex.ads.callback

interface AdShowCallback {

    fun onAdImpression()

    fun onAdFailedToShow()

    fun onAdDismiss()

}
