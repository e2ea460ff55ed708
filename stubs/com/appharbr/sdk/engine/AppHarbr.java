// Stand-in for AppHarbr (com.appharbr.sdk.engine.AppHarbr), the ad-quality layer: it is never initialized
// here, wraps nothing and verifies nothing, so every ad's state is UNKNOWN.
package com.appharbr.sdk.engine;

import androidx.lifecycle.Lifecycle;

import com.appharbr.sdk.engine.listeners.AHIncidentHandler;

public final class AppHarbr {
    private static boolean initialized;

    private AppHarbr() {}

    public static boolean isInitialized() {
        return initialized;
    }

    public static <T> T addInterstitial(AdSdk adSdk, Object ad, T listener, Lifecycle lifecycle,
                                        AHIncidentHandler incidentHandler) {
        return listener;
    }

    public static AdStateResult getInterstitialState(Object ad) {
        return AdStateResult.UNKNOWN;
    }
}
