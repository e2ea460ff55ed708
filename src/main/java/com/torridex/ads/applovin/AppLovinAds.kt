/*
 * Gets the AppLovin SDK instance for an SDK key, sets MAX as its mediation provider and starts
 * initialization; the ad classes reach it through CommonAds.appLovinAds.
 */
package com.torridex.ads.applovin

import android.content.Context
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.listeners.AHIncidentHandler
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings

/**
 * The shared AppLovin wrapper: the SDK instance for the settings' SDK key, and the GeoEdge
 * (AppHarbr) incident handler the AppLovin ads are wrapped with when GeoEdge is up.
 */
class AppLovinAds(context: Context, sdkKey: String) {

    val appLovinSdk: AppLovinSdk? = AppLovinSdk.getInstance(sdkKey, AppLovinSdkSettings(context), context).apply {
        setMediationProvider("max")
        initializeSdk { }
    }

    val geoEdgeIncidentHandler = AHIncidentHandler { _, _, _, _ -> }

    /**
     * The interstitial wraps and checks ads through AppHarbr only while this returns true.
     */
    fun IsGEOEdgeSDKInitialized(): Boolean = AppHarbr.isInitialized()
}
