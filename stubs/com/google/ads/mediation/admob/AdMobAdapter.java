// Stand-in for the Google Mobile Ads AdMob adapter class (com.google.ads.mediation.admob.AdMobAdapter),
// used only as the key of network extras on an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
