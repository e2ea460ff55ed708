// Stand-in for AppLovin MAX (com.applovin.mediation.ads.MaxRewardedAd): a blank rewarded ad that rewards
// the viewer when shown through, then reports itself hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd extends MaxFullscreenAd {
    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    /**
     * Each call builds a new ad, unlike the library, which returns one shared instance per ad unit
     * id.
     */
    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void beforeHidden(MaxAdListener l) {
        if (l instanceof MaxRewardedAdListener) {
            ((MaxRewardedAdListener) l).onUserRewarded(ad, new MaxReward() {
                @Override public int getAmount() { return 1; }
                @Override public String getLabel() { return ""; }
            });
        }
    }
}
