/*
 * Loads and shows one Google interstitial; it is open so that AdMobInterstitialAd can reuse it
 * with another unit id. load either re-reports a ready ad or starts GoogleInterstitial.load with
 * googleAdRequest, keeping the returned ad in intraAd. show attaches a fresh
 * FullScreenContentCallback that forwards dismissal, show failure and impression to the given
 * callback, then shows the ad. dispose detaches the callback and drops the ad.
 */
package com.torridex.ads.google

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.torridex.ads.base.IntraAds
import com.torridex.ads.callback.AdShowCallback
import com.google.android.gms.ads.interstitial.InterstitialAd as GoogleInterstitial

/**
 * One Google interstitial for the settings' interstitial unit id.
 */
open class InterstitialAd(override val adUnitId: String) : IntraAds(adUnitId) {

    private var intraAd: GoogleInterstitial? = null

    override fun load(context: Context) {
        // An ad that is loaded, idle and not awaiting a request is reported loaded again.
        if (loaded && !showing && !requested && intraAd != null) {
            listener?.onAdLoaded(this)
            return
        }
        GoogleInterstitial.load(context, adUnitId, googleAdRequest(context), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: GoogleInterstitial) {
                // The ad exists only from this point; a show before it fails at once.
                intraAd = ad
                listener?.onAdLoaded(this@InterstitialAd)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // A failed load also clears any earlier ad, so a later show reports failure
                // instead of showing anything.
                dispose()
                listener?.onAdLoadError()
            }
        })
    }

    override fun show(activity: Activity, listener: AdShowCallback) {
        val ad = intraAd
        if (ad == null) {
            listener.onAdFailedToShow()
            return
        }
        // Set on every show and replacing the previous callback, so events reach only the latest
        // listener.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                listener.onAdDismiss()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                listener.onAdFailedToShow()
            }

            override fun onAdImpression() {
                listener.onAdImpression()
            }
        }
        ad.show(activity)
    }

    override fun dispose() {
        intraAd?.fullScreenContentCallback = null
        intraAd = null
    }
}
