// Stand-in for com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener (ExoPlayer cast extension, not served here).
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {
    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
