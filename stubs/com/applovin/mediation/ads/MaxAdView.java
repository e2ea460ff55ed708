// Stand-in for AppLovin MAX (com.applovin.mediation.ads.MaxAdView): a blank banner view that loads when
// given a non-empty unit id and reports a load error otherwise.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    /**
     * The sdk argument is ignored and nothing reloads by itself: each loadAd() call gives one
     * callback, whereas the library's banner refreshes itself periodically.
     */
    public MaxAdView(String adUnitId, AppLovinSdk sdk, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxAdViewAdListener l = listener;
            if (l == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                l.onAdLoadFailed(adUnitId, new MaxError() {
                    @Override public int getCode() { return -5001; }
                    @Override public String getMessage() { return "Invalid ad unit id"; }
                });
            } else {
                MaxAd ad = () -> adUnitId;
                l.onAdLoaded(ad);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
