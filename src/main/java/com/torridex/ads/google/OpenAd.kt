/*
 * Loads and shows a Google Mobile Ads app-open ad, caching one loaded ad together with the time it
 * was loaded. load skips the network request while the cached ad is under four hours old and
 * reports the result to the inherited listener. show displays the cached ad only while it is still
 * fresh. After the ad is dismissed or fails to show, show clears it and starts the next load.
 * openAd and loadTime are set together when a load succeeds, and dispose clears only openAd.
 */
package com.torridex.ads.google

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.torridex.ads.base.Ads
import com.torridex.ads.base.IntraAds
import com.torridex.ads.callback.AdLoadCallback
import com.torridex.ads.callback.AdShowCallback

import java.util.Date

class OpenAd(override val adUnitId: String) : IntraAds(adUnitId) {

    private var openAd: AppOpenAd? = null
    /**
     * Epoch milliseconds of the last successful load; it is read only while openAd is non-null.
     */
    private var loadTime: Long = 0

    override fun load(context: Context) {
        // A fresh cached ad is reported as loaded at once, with no new request.
        if (isAdAvailable()) {
            listener?.onAdLoaded(this)
            return
        }
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            context, adUnitId, request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    openAd = ad
                    loadTime = Date().time
                    listener?.onAdLoaded(this@OpenAd)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Clears any older cached ad, so a failed reload leaves nothing stale to show.
                    dispose()
                    listener?.onAdLoadError()
                }
            }
        )
    }

    private fun isAdAvailable(): Boolean {
        return openAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        // With numHours 4 the limit is 14,400,000 ms, and a difference of exactly that counts as
        // expired.
        return dateDifference < (numMilliSecondsPerHour * numHours)
    }

    override fun show(activity: Activity, listener: AdShowCallback) {
        // show never loads by itself, so load must have succeeded within the last four hours.
        if (!isAdAvailable()) {
            listener.onAdFailedToShow()
            return
        }
        openAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            // Called when fullscreen content is dismissed.
            override fun onAdDismissedFullScreenContent() {
                // Set the reference to null so isAdAvailable() returns false.
                dispose()
                listener.onAdDismiss()
                //Load next
                load(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when fullscreen content failed to show.
                dispose()
                //Load next
                load(activity)
                // The reload is started before the caller hears of the failure.
                listener.onAdFailedToShow()
            }

            override fun onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
            }
        }
        openAd?.show(activity)
    }


    override fun dispose() {
        openAd = null
    }

}
