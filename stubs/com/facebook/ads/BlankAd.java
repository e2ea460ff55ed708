// Stand-in for Facebook Audience Network: shared load behaviour of the ad stand-ins. A blank ad loads
// when given a non-empty placement id; an empty one gives a load error.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class BlankAd implements Ad {
    private final String placementId;
    private boolean loaded;
    private boolean destroyed;
    protected AdListener listener;

    BlankAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() { return placementId; }

    public boolean isAdLoaded() { return loaded && !destroyed; }

    /**
     * True only after destroy(); the library's isAdInvalidated() also turns true once a loaded ad
     * expires.
     */
    public boolean isAdInvalidated() { return destroyed; }

    void load(AdListener adListener) {
        listener = adListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AdError(1002, "Invalid placement id"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    /** Runs the show on the main thread once; false when nothing is loaded. */
    boolean showBlank(Runnable show) {
        if (!isAdLoaded()) return false;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(show);
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
