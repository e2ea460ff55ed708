/*
 * Binds the jc_layout_base layout, a RelativeLayout holding top and bottom bars, a seek bar, a
 * loading indicator, start and fullscreen image views, a FrameLayout surface container and two
 * text views. Both inflate overloads funnel into bind. bind looks up nine child IDs in a fixed
 * order and returns a binding only when all nine exist. The first missing ID stops the lookups and
 * is named in a NullPointerException, and the RelativeLayout cast is applied only after every
 * lookup succeeds.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

/**
 * ViewBinding implementation for jc_layout_base
 */
public final class JcLayoutBaseBinding implements ViewBinding {
    /**
     * The root view of the binding (always RelativeLayout for this layout).
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The nine fields are final and set once in the constructor from bind's lookups, so none is
     * null and none changes for the life of the binding.
     */
    @NonNull public final SeekBar bottomSeekProgress;
    @NonNull public final TextView current;
    @NonNull public final ImageView fullscreen;
    @NonNull public final LinearLayout layoutBottom;
    @NonNull public final LinearLayout layoutTop;
    @NonNull public final ProgressBar loading;
    @NonNull public final ImageView start;
    @NonNull public final FrameLayout surfaceContainer;
    @NonNull public final TextView total;

    /**
     * Private; bind is the only caller and passes views in the same order as the fields.
     */
    private JcLayoutBaseBinding(@NonNull RelativeLayout rootView,
            @NonNull SeekBar bottomSeekProgress, @NonNull TextView current,
            @NonNull ImageView fullscreen, @NonNull LinearLayout layoutBottom,
            @NonNull LinearLayout layoutTop, @NonNull ProgressBar loading,
            @NonNull ImageView start, @NonNull FrameLayout surfaceContainer,
            @NonNull TextView total) {
        this.rootView = rootView;
        this.bottomSeekProgress = bottomSeekProgress;
        this.current = current;
        this.fullscreen = fullscreen;
        this.layoutBottom = layoutBottom;
        this.layoutTop = layoutTop;
        this.loading = loading;
        this.start = start;
        this.surfaceContainer = surfaceContainer;
        this.total = total;
    }

    /**
     * Returns the RelativeLayout root itself, typed narrower than the View that ViewBinding
     * declares.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JcLayoutBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attaching; the caller must attach
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JcLayoutBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. When parent is given, it only supplies the
        // root's layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.jc_layout_base, parent, false);
        // A true attachToParent needs a non-null parent, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JcLayoutBaseBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its ID left in id.
        int id;
        // Nine checks run in the listed order and stop at the first miss. For example, if
        // layout_top and total are both absent, the lookups for bottom_seek_progress, current,
        // fullscreen and layout_bottom succeed, then layout_top fails and is the one reported.
        missingId: {
            id = R.id.bottom_seek_progress;
            SeekBar bottomSeekProgress = ViewBindings.findChildViewById(rootView, id);
            if (bottomSeekProgress == null) {
                break missingId;
            }

            // current and total are both TextView, so swapping their IDs in the layout would bind
            // without error but leave each field holding the other view.
            id = R.id.current;
            TextView current = ViewBindings.findChildViewById(rootView, id);
            if (current == null) {
                break missingId;
            }

            id = R.id.fullscreen;
            ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
            if (fullscreen == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layout_top;
            LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.start;
            // findChildViewById returns null when the ID is absent. A view with this ID that is
            // not an ImageView fails with ClassCastException on assignment instead.
            ImageView start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }

            id = R.id.surface_container;
            FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
            if (surfaceContainer == null) {
                break missingId;
            }

            id = R.id.total;
            TextView total = ViewBindings.findChildViewById(rootView, id);
            if (total == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; a root that is not a RelativeLayout
            // fails with ClassCastException here.
            return new JcLayoutBaseBinding((RelativeLayout) rootView, bottomSeekProgress, current,
                    fullscreen, layoutBottom, layoutTop, loading, start, surfaceContainer, total);
        }
        // Example message when the surface container is absent: Missing required view with ID:
        // com.torridex:id/surface_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
