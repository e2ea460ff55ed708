// Stand-in for Facebook Audience Network (com.facebook.ads.InterstitialAd): a blank interstitial that shows
// and reports itself dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends BlankAd {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        load(config.listener);
    }

    public boolean show() {
        // Displayed, impression and dismissed arrive together in one main-thread task; the library
        // reports dismissal only when the user closes the ad.
        return showBlank(() -> {
            AdListener l = listener;
            if (!(l instanceof InterstitialAdListener)) return;
            ((InterstitialAdListener) l).onInterstitialDisplayed(this);
            l.onLoggingImpression(this);
            ((InterstitialAdListener) l).onInterstitialDismissed(this);
        });
    }

    public static class InterstitialLoadAdConfig {
        final AdListener listener;

        InterstitialLoadAdConfig(AdListener listener) { this.listener = listener; }
    }

    public static class InterstitialAdLoadConfigBuilder {
        private AdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
