/*
 * Binds the jc_dialog_volume layout: a text view, an image and a ProgressBar under a LinearLayout
 * root. inflate always ends in bind. bind checks the three IDs in order and builds the binding
 * only if all are present, otherwise it throws NullPointerException naming the first one missing.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

/**
 * ViewBinding implementation for jc_dialog_volume
 */
public final class JcDialogVolumeBinding implements ViewBinding {
    /**
     * The root view of the binding (always LinearLayout for this layout).
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each field is final and set once from bind's lookups, so a built binding never holds a null
     * view.
     */
    @NonNull public final TextView tvVolume;
    @NonNull public final ImageView volumeImageTip;
    @NonNull public final ProgressBar volumeProgressbar;

    /**
     * Reached only from bind, after each lookup has returned a view.
     */
    private JcDialogVolumeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVolume,
            @NonNull ImageView volumeImageTip, @NonNull ProgressBar volumeProgressbar) {
        this.rootView = rootView;
        this.tvVolume = tvVolume;
        this.volumeImageTip = volumeImageTip;
        this.volumeProgressbar = volumeProgressbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JcDialogVolumeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and false, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JcDialogVolumeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater. When parent is given, it only determines the
        // root's layout params.
        View root = inflater.inflate(R.layout.jc_dialog_volume, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JcDialogVolumeBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its ID left in id.
        int id;
        // Checks run text, image, progress bar, so when volume_image_tip and volume_progressbar
        // are both missing, only volume_image_tip is named.
        missingId: {
            id = R.id.tv_volume;
            TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
            if (tvVolume == null) {
                break missingId;
            }

            id = R.id.volume_image_tip;
            ImageView volumeImageTip = ViewBindings.findChildViewById(rootView, id);
            if (volumeImageTip == null) {
                break missingId;
            }

            id = R.id.volume_progressbar;
            ProgressBar volumeProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (volumeProgressbar == null) {
                break missingId;
            }

            // The root is cast only after all three views are found; a root other than
            // LinearLayout then fails with ClassCastException.
            return new JcDialogVolumeBinding((LinearLayout) rootView, tvVolume, volumeImageTip, volumeProgressbar);
        }
        // getResourceName gives a full name such as com.torridex:id/volume_progressbar.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception replaces any return value, so callers of inflate and bind never receive a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
