/*
 * Receives the result of an ad load: the loaded Ads object, or an error.
 */
package com.torridex.ads.callback

import com.torridex.ads.base.Ads

interface AdLoadCallback {

    fun onAdLoaded(ads: Ads)

    fun onAdLoadError()
}
