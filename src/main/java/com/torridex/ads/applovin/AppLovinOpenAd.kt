/*
 * Wraps an AppLovin MAX app-open ad. load builds a new MaxAppOpenAd from the SDK held by the
 * shared CommonAds wrapper and reports the result through the inherited listener. show then
 * replaces the ad's MAX listener with one that forwards display events to the caller's
 * AdShowCallback. When the wrapper reports GeoEdge as initialized, load routes its listener
 * through AppHarbr, and show skips an ad that AppHarbr reports as BLOCKED. load must succeed
 * before show; dispose destroys the ad and clears the reference.
 */
package com.torridex.ads.applovin

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.torridex.ads.base.CommonAds
import com.torridex.ads.base.IntraAds
import com.torridex.ads.callback.AdShowCallback

class AppLovinOpenAd(override val adUnitId: String) : IntraAds(adUnitId) {
    private var openAd: MaxAppOpenAd? = null

    override fun load(context: Context) {
        // An ad that is already loaded, and neither showing nor requested, is reported as loaded
        // again at once. These three flags come from IntraAds and are not set in this class.
        if (loaded && !showing && !requested) {
            listener?.onAdLoaded(this)
            return
        }

        // Get AppLovin SDK instance from the shared AppLovin wrapper
        val appLovinAds = CommonAds.appLovinAds
        val appLovinSdk = appLovinAds?.appLovinSdk
        // Without the shared wrapper or its SDK no ad can be built, so the call ends as a load
        // error.
        if (appLovinAds == null || appLovinSdk == null) {
            listener?.onAdLoadError()
            return
        }

        // Each load that gets this far creates a new instance and overwrites the reference.
        openAd = MaxAppOpenAd(adUnitId, appLovinSdk)
        var adListener: MaxAdListener = object : MaxAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                listener?.onAdLoaded(this@AppLovinOpenAd)
            }

            override fun onAdLoadFailed(s: String, maxError: MaxError) {
                // Disposing here leaves openAd null, so a later show goes straight to the
                // load-error branch.
                dispose()
                listener?.onAdLoadError()
            }

            override fun onAdClicked(maxAd: MaxAd) {
                // Ad click event
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                // Ad displayed event
            }

            override fun onAdHidden(maxAd: MaxAd) {
                // Ad hidden event
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                // Ad display failed
            }
        }
        if(appLovinAds.IsGEOEdgeSDKInitialized()){
            // The context must be an AppCompatActivity, because its lifecycle is passed to
            // AppHarbr; any other Context throws ClassCastException.
            adListener = AppHarbr.addInterstitial(AdSdk.MAX, openAd, adListener, (context as AppCompatActivity).lifecycle, appLovinAds.geoEdgeIncidentHandler)


        }

        // show later replaces this listener, so load-stage callbacks stop once show has run.
        openAd!!.setListener(adListener)
        openAd!!.loadAd()
    }

    override fun show(activity: Activity, listener: AdShowCallback) {
        if (openAd != null) {
            if (openAd!!.isReady()) {
                val appLovinAds = CommonAds.appLovinAds
                if(appLovinAds != null && appLovinAds.IsGEOEdgeSDKInitialized()) {
                    val state = AppHarbr.getInterstitialState(openAd!!)
                    if (state == AdStateResult.BLOCKED) {
                        // this.listener is the stored load listener; the show parameter named
                        // listener hides it, so a blocked ad is reported as a load error, not
                        // through AdShowCallback.
                        this.listener?.onAdLoadError()
                        return
                    }
                }
                openAd!!.setListener(object : MaxAdListener {
                    override fun onAdLoaded(maxAd: MaxAd) {
                        // Ad loaded
                    }

                    override fun onAdLoadFailed(s: String, maxError: MaxError) {
                        // Ad failed to load
                    }

                    override fun onAdDisplayed(maxAd: MaxAd) {
                        listener.onAdImpression()
                    }

                    override fun onAdHidden(maxAd: MaxAd) {
                        listener.onAdDismiss()
                    }

                    override fun onAdClicked(maxAd: MaxAd) {
                        // Ad clicked
                    }

                    override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                        listener.onAdFailedToShow()
                    }
                })

                openAd!!.showAd()
            } else {
                // An ad that is not ready, or was never built, is also reported through the load
                // listener.
                this.listener?.onAdLoadError()
            }
        } else {
            this.listener?.onAdLoadError()
        }
    }

    override fun dispose() {
        if (openAd != null) {
            openAd!!.destroy()
            openAd = null
        }
    }
}
