// Stand-in for Facebook Audience Network (com.facebook.ads.RewardedVideoAd): a blank rewarded video that
// completes when shown, then reports itself closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends BlankAd {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        load(config.listener);
    }

    public boolean show() {
        // The video always completes: impression, completion and closing arrive together, while
        // the library reports them as the user watches and closes.
        return showBlank(() -> {
            AdListener l = listener;
            if (!(l instanceof RewardedVideoAdListener)) return;
            l.onLoggingImpression(this);
            ((RewardedVideoAdListener) l).onRewardedVideoCompleted();
            ((RewardedVideoAdListener) l).onRewardedVideoClosed();
        });
    }

    public static class RewardedVideoLoadAdConfig {
        final AdListener listener;

        RewardedVideoLoadAdConfig(AdListener listener) { this.listener = listener; }
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        private AdListener listener;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener);
        }
    }
}
