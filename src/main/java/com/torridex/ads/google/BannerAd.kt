/*
 * Wraps one standard-size Google banner. load builds the AdView, routes its load result to
 * listener, stores the view and requests it through googleAdRequest, so consent extras are
 * included. dispose destroys the view and nulls the field.
 */
package com.torridex.ads.google

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.torridex.ads.base.IntraAds

/**
 * One Google banner; bannerAd is its view, added to the banner container once loaded.
 */
class BannerAd(override val adUnitId: String) : IntraAds(adUnitId) {

    var bannerAd: AdView? = null

    override fun load(context: Context) {
        val adView = AdView(context)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = adUnitId
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                listener?.onAdLoaded(this@BannerAd)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                listener?.onAdLoadError()
            }
        }
        // Set before the request goes out, so bannerAd already holds the view when onAdLoaded
        // runs.
        bannerAd = adView
        adView.loadAd(googleAdRequest(context))
    }

    override fun dispose() {
        bannerAd?.destroy()
        bannerAd = null
    }
}
