/*
 * Binds the jc_dialog_progress layout: an image, a ProgressBar and two text views under a
 * LinearLayout root. Both inflate overloads end in bind. bind looks up the four child IDs in
 * order, returns a binding only when every one is found, and otherwise throws NullPointerException
 * naming the first missing ID.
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
 * ViewBinding implementation for jc_dialog_progress
 */
public final class JcDialogProgressBinding implements ViewBinding {
    /**
     * The root view of the binding (always LinearLayout for this layout).
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Assigned once in the constructor from bind's lookups, so none of the four fields can be null
     * or be replaced later.
     */
    @NonNull public final ImageView durationImageTip;
    @NonNull public final ProgressBar durationProgressbar;
    @NonNull public final TextView tvCurrent;
    @NonNull public final TextView tvDuration;

    /**
     * Private; the only caller is bind, after all four views have been found.
     */
    private JcDialogProgressBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView durationImageTip, @NonNull ProgressBar durationProgressbar,
            @NonNull TextView tvCurrent, @NonNull TextView tvDuration) {
        this.rootView = rootView;
        this.durationImageTip = durationImageTip;
        this.durationProgressbar = durationProgressbar;
        this.tvCurrent = tvCurrent;
        this.tvDuration = tvDuration;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JcDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the returned root is detached until the caller adds it
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JcDialogProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. When parent is given, it only supplies layout params, so
        // the root can still pass through bind before or after the manual attach below.
        View root = inflater.inflate(R.layout.jc_dialog_progress, parent, false);
        // attachToParent true requires a non-null parent, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JcDialogProgressBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its ID left in id.
        int id;
        // The order matters only for the error: with tv_current and tv_duration both absent,
        // tv_current is the one reported, because the checks stop there.
        missingId: {
            id = R.id.duration_image_tip;
            ImageView durationImageTip = ViewBindings.findChildViewById(rootView, id);
            if (durationImageTip == null) {
                break missingId;
            }

            id = R.id.duration_progressbar;
            ProgressBar durationProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (durationProgressbar == null) {
                break missingId;
            }

            id = R.id.tv_current;
            // tv_current and tv_duration are both TextView, so swapping their IDs in the layout
            // would bind without error but leave each field holding the other view.
            TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrent == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after every lookup succeeds; a root of another type
            // then fails with ClassCastException.
            return new JcDialogProgressBinding((LinearLayout) rootView, durationImageTip,
                    durationProgressbar, tvCurrent, tvDuration);
        }
        // Example message: Missing required view with ID: com.torridex:id/tv_duration.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
