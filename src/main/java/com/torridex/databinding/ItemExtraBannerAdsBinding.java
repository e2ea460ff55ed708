/*
 * Binds the item_extra_banner_ads layout, which needs only one image view under a ConstraintLayout
 * root. With a single required child, bind checks it directly instead of using a labeled block.
 * The inflate overloads still end in bind.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

/**
 * ViewBinding implementation for item_extra_banner_ads
 */
public final class ItemExtraBannerAdsBinding implements ViewBinding {
    /**
     * The root view of the binding (always ConstraintLayout for this layout).
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Set once by the constructor from the lookup in bind, so it is never null in a built binding.
     */
    @NonNull public final AppCompatImageView ivOtherImage;

    private ItemExtraBannerAdsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivOtherImage) {
        this.rootView = rootView;
        this.ivOtherImage = ivOtherImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExtraBannerAdsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExtraBannerAdsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. When parent is given, it only shapes the root's layout
        // params; attaching is done by hand so the root can still be passed to bind.
        View root = inflater.inflate(R.layout.item_extra_banner_ads, parent, false);
        // parent must not be null when attachToParent is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExtraBannerAdsBinding bind(@NonNull View rootView) {
        int id = R.id.iv_other_image;
        AppCompatImageView ivOtherImage = ViewBindings.findChildViewById(rootView, id);
        // A missing iv_other_image ends the call here with a NullPointerException whose message
        // carries the full resource name, for example com.torridex:id/iv_other_image.
        if (ivOtherImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast runs only after the lookup succeeds, so a root other than ConstraintLayout
        // surfaces as ClassCastException after the ID check.
        return new ItemExtraBannerAdsBinding((ConstraintLayout) rootView, ivOtherImage);
    }
}
