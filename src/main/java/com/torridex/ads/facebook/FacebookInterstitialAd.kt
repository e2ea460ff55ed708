/*
 * Loads and shows one Audience Network interstitial. load reuses a ready ad when the shared flags
 * say it is loaded, idle and not requested. Otherwise it builds a new InterstitialAd whose single
 * listener reports the load to listener. Once show has set showListener, that same listener sends
 * dismissal, impression and display errors to the show callback. show refuses an ad that is
 * absent, not loaded or invalidated. dispose destroys the SDK ad and forgets the show callback.
 */
package com.torridex.ads.facebook

import android.app.Activity
import android.content.Context
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.torridex.ads.base.IntraAds
import com.torridex.ads.callback.AdShowCallback

/**
 * One Audience Network interstitial for the settings' placement id.
 */
class FacebookInterstitialAd(override val adUnitId: String) : IntraAds(adUnitId) {

    private var intraAd: InterstitialAd? = null
    private var showListener: AdShowCallback? = null

    override fun load(context: Context) {
        // All four conditions must hold; for example, loaded true with requested true still sends
        // a new request.
        if (loaded && !showing && !requested && intraAd?.isAdLoaded == true) {
            listener?.onAdLoaded(this)
            return
        }
        val ad = InterstitialAd(context, adUnitId)
        intraAd = ad
        // One listener serves the load and the show: the show events go to the show callback.
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(object : InterstitialAdListener {
            override fun onAdLoaded(ad: Ad) {
                listener?.onAdLoaded(this@FacebookInterstitialAd)
            }

            override fun onError(ad: Ad, adError: AdError) {
                // A set showListener means the error came after show, so the ad is kept and only
                // the show callback hears about it.
                if (showListener != null) {
                    showListener?.onAdFailedToShow()
                } else {
                    // A load error destroys the ad before the listener is told, so a retry starts
                    // from a null intraAd.
                    dispose()
                    listener?.onAdLoadError()
                }
            }

            override fun onInterstitialDisplayed(ad: Ad) {}

            override fun onInterstitialDismissed(ad: Ad) {
                showListener?.onAdDismiss()
            }

            override fun onAdClicked(ad: Ad) {}

            override fun onLoggingImpression(ad: Ad) {
                showListener?.onAdImpression()
            }
        }).build())
    }

    override fun show(activity: Activity, listener: AdShowCallback) {
        val ad = intraAd
        if (ad == null || !ad.isAdLoaded || ad.isAdInvalidated) {
            listener.onAdFailedToShow()
            return
        }
        showListener = listener
        ad.show()
    }

    override fun dispose() {
        intraAd?.destroy()
        intraAd = null
        showListener = null
    }
}
