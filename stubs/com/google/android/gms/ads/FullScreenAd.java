// Stand-in for Google Mobile Ads: shared behaviour of the full-screen ad stand-ins (appopen, interstitial,
// rewarded). A blank ad: it loads when given a non-empty unit id, shows and reports itself dismissed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    /** Answers the load on the main thread: the ad for a non-empty unit id, else a load error. */
    protected static <T extends FullScreenAd> void answerLoad(Context context, String adUnitId, T ad,
                                                              AdLoadCallback<T> callback) {
        // Any non-empty id loads; Google Mobile Ads may still fail with no fill.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id", "com.google.android.gms.ads"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    /** Shows nothing on screen, reports shown and impression, then dismissed. */
    protected void showBlank(Activity activity, Runnable beforeDismiss) {
        // Dismisses at once with nothing shown; Google Mobile Ads reports dismissal only when the
        // user closes the ad.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (beforeDismiss != null) beforeDismiss.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
