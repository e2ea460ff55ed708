// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static boolean initialized;

    /**
     * Only sets a flag; Google Mobile Ads starts its SDK here.
     */
    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
