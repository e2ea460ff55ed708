/*
 * Builds the request that every Google ad uses. The request is plain unless the stored consent
 * matches the non_personalized_ads string resource, in which case the AdMob adapter extras are
 * attached.
 */
package com.torridex.ads.google

import android.content.Context
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.torridex.R
import com.torridex.ui.base.BaseActivity

/**
 * The ad request for the Google ads: with the non-personalised consent stored, it carries the
 * settings' non-personalised extras.
 */
internal fun googleAdRequest(context: Context): AdRequest {
    val builder = AdRequest.Builder()
    val settings = BaseActivity.tvResponse
    // Before the settings load, tvResponse is null and never matches, so no extras are added.
    if (settings?.consentStatus == context.getString(R.string.non_personalized_ads)) {
        settings.googleAds?.non_personalize_extras?.let { builder.addNetworkExtrasBundle(AdMobAdapter::class.java, it) }
    }
    return builder.build()
}
