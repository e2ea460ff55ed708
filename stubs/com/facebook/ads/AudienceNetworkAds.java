// Stand-in for Facebook Audience Network (com.facebook.ads.AudienceNetworkAds): only the members the app calls.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        // Initialized at once; the library finishes asynchronously.
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
