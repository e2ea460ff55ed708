// Stand-in for AppLovin MAX: shared behaviour of the full-screen ad stand-ins (app-open, interstitial,
// rewarded). A blank ad: it loads when given a non-empty unit id, shows and reports itself hidden.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public abstract class MaxFullscreenAd {
    protected final String adUnitId;
    protected MaxAdListener listener;
    private boolean ready;
    private boolean destroyed;
    protected final MaxAd ad;

    protected MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.ad = () -> adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    public boolean isReady() { return ready && !destroyed; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                ready = false;
                listener.onAdLoadFailed(adUnitId, new MaxError() {
                    @Override public int getCode() { return -5001; }
                    @Override public String getMessage() { return "Invalid ad unit id"; }
                });
            } else {
                ready = true;
                listener.onAdLoaded(ad);
            }
        });
    }

    public void showAd() {
        if (!isReady()) return;
        ready = false;
        // Display and hide are reported back to back in one main-thread task, with no click, so
        // the ad closes at once; the library reports onAdHidden only when the user closes it.
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxAdListener l = listener;
            if (l == null) return;
            l.onAdDisplayed(ad);
            beforeHidden(l);
            l.onAdHidden(ad);
        });
    }

    protected void beforeHidden(MaxAdListener l) {}

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
