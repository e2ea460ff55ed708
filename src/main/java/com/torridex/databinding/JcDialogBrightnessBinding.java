/*
 * Binds the jc_dialog_brightness layout: an icon, a ProgressBar and a text view under a
 * LinearLayoutCompat root. Callers either inflate the layout or pass an existing tree. bind looks
 * up the three IDs in order, and the first one not found stops the lookups and is named in a
 * NullPointerException. The finished binding keeps all four views in final fields, so updating the
 * dialog needs no further lookups.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

/**
 * ViewBinding implementation for jc_dialog_brightness
 */
public final class JcDialogBrightnessBinding implements ViewBinding {
    /**
     * The root view of the binding (always LinearLayoutCompat for this layout).
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * All three fields are assigned once from bind's lookups and cannot be null in a built
     * binding.
     */
    @NonNull public final AppCompatImageView brightnessImageTip;
    @NonNull public final ProgressBar brightnessProgressbar;
    @NonNull public final AppCompatTextView tvBrightness;

    /**
     * Only bind calls this, and only after every child has been found.
     */
    private JcDialogBrightnessBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatImageView brightnessImageTip,
            @NonNull ProgressBar brightnessProgressbar, @NonNull AppCompatTextView tvBrightness) {
        this.rootView = rootView;
        this.brightnessImageTip = brightnessImageTip;
        this.brightnessProgressbar = brightnessProgressbar;
        this.tvBrightness = tvBrightness;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static JcDialogBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached; the caller attaches getRoot() wherever the dialog content
        // belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JcDialogBrightnessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When parent is given, it supplies layout params only; attachment happens below, so the
        // root still reaches bind.
        View root = inflater.inflate(R.layout.jc_dialog_brightness, parent, false);
        // Passing true with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JcDialogBrightnessBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its ID left in id.
        int id;
        // Lookups run in the order image, progress bar, text. If both brightness_progressbar and
        // tv_brightness are missing, the message names brightness_progressbar.
        missingId: {
            id = R.id.brightness_image_tip;
            AppCompatImageView brightnessImageTip = ViewBindings.findChildViewById(rootView, id);
            if (brightnessImageTip == null) {
                break missingId;
            }

            id = R.id.brightness_progressbar;
            ProgressBar brightnessProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (brightnessProgressbar == null) {
                break missingId;
            }

            id = R.id.tv_brightness;
            AppCompatTextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
            if (tvBrightness == null) {
                break missingId;
            }

            // The root cast comes after the three lookups, so a root of another type fails with
            // ClassCastException only once all IDs have been found.
            return new JcDialogBrightnessBinding((LinearLayoutCompat) rootView, brightnessImageTip,
                    brightnessProgressbar, tvBrightness);
        }
        // getResourceName turns the int ID back into a full name such as
        // com.torridex:id/tv_brightness for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
