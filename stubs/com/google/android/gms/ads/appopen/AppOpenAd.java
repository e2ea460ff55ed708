// Stand-in for Google Mobile Ads (com.google.android.gms.ads.appopen.AppOpenAd): a blank app-open ad.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {
    private AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        // Ignores the request; no ad is fetched from Google Mobile Ads.
        answerLoad(context, adUnitId, new AppOpenAd(adUnitId), callback);
    }

    public void show(Activity activity) {
        showBlank(activity, null);
    }

    public abstract static class AppOpenAdLoadCallback extends com.google.android.gms.ads.AdLoadCallback<AppOpenAd> {
    }
}
