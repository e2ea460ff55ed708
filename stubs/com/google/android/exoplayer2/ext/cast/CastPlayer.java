// Stand-in for com.google.android.exoplayer2.ext.cast.CastPlayer (ExoPlayer cast extension, not served here):
// a remote player that never finds a cast session, so it stays idle and offers no commands.
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.cast.framework.CastContext;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class CastPlayer extends SimpleBasePlayer {

    public static final DeviceInfo DEVICE_INFO =
            new DeviceInfo(DeviceInfo.PLAYBACK_TYPE_REMOTE, 0, 0);

    @Nullable
    private SessionAvailabilityListener sessionAvailabilityListener;

    /**
     * The cast context is ignored, so the stored listener is never called; ExoPlayer's CastPlayer
     * follows that context's sessions and calls it.
     */
    public CastPlayer(CastContext castContext) {
        super(Looper.getMainLooper());
    }

    public boolean isCastSessionAvailable() {
        // No cast device can be reached here.
        return false;
    }

    public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    @Override
    protected State getState() {
        return new State.Builder().setDeviceInfo(DEVICE_INFO).build();
    }

    @Override
    protected ListenableFuture<?> handleRelease() {
        return Futures.immediateVoidFuture();
    }
}
