// Stand-in for AppLovin MAX (com.applovin.mediation.ads.MaxAppOpenAd): a blank app-open ad.
package com.applovin.mediation.ads;

import com.applovin.sdk.AppLovinSdk;

public class MaxAppOpenAd extends MaxFullscreenAd {
    public MaxAppOpenAd(String adUnitId, AppLovinSdk sdk) {
        super(adUnitId);
    }
}
