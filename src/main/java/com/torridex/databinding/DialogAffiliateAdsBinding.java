/*
 * Binds the dialog_affiliate_ads layout to typed, final fields so callers can reach its two
 * buttons, card, banner image, progress bar, banner container and two texts without repeated
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind looks up
 * each child id in a fixed order and constructs the holder only when every required view is found.
 * The banner container is the one view allowed to be absent, and it is stored as null instead of
 * failing. The fields never change after construction, and getRoot returns the CoordinatorLayout
 * root.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torridex.R;

public final class DialogAffiliateAdsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatButton btnNo;

    @NonNull
    public final AppCompatButton btnYes;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatImageView imgBanner;

    @NonNull
    public final RelativeLayout layoutFirst;

    @NonNull
    public final ProgressBar prgBanner;

    /**
     * bind looks this view up without a null check, so it is null when the layout has no
     * rl_banner_container; code using it must test for null first.
     */
    @Nullable
    public final RelativeLayout rlBannerContainer;

    @NonNull
    public final AppCompatTextView txtDescription;

    @NonNull
    public final AppCompatTextView txtTitle;

    private DialogAffiliateAdsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatButton btnNo, @NonNull AppCompatButton btnYes,
            @NonNull MaterialCardView cardView, @NonNull AppCompatImageView imgBanner,
            @NonNull RelativeLayout layoutFirst, @NonNull ProgressBar prgBanner,
            @Nullable RelativeLayout rlBannerContainer, @NonNull AppCompatTextView txtDescription,
            @NonNull AppCompatTextView txtTitle) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.cardView = cardView;
        this.imgBanner = imgBanner;
        this.layoutFirst = layoutFirst;
        this.prgBanner = prgBanner;
        this.rlBannerContainer = rlBannerContainer;
        this.txtDescription = txtDescription;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAffiliateAdsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout parameters from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAffiliateAdsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the parent only supplies layout parameters
        // for the root, and the returned view is the layout's own root rather than the parent.
        // Passing attachToParent true with a null parent reaches addView on null.
        View root = inflater.inflate(R.layout.dialog_affiliate_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAffiliateAdsBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block while id still holds the id just
        // tried. For example, if btn_Yes is absent, id is R.id.btn_Yes at the break and the
        // exception names that resource. Lookups stop at the first missing view, so only one
        // missing view is ever reported.
        missingId: {
            id = R.id.btn_No;
            AppCompatButton btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }

            id = R.id.btn_Yes;
            AppCompatButton btnYes = ViewBindings.findChildViewById(rootView, id);
            if (btnYes == null) {
                break missingId;
            }

            id = R.id.card_view;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.img_Banner;
            AppCompatImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
            if (imgBanner == null) {
                break missingId;
            }

            id = R.id.layout_first;
            RelativeLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) {
                break missingId;
            }

            id = R.id.prg_Banner;
            ProgressBar prgBanner = ViewBindings.findChildViewById(rootView, id);
            if (prgBanner == null) {
                break missingId;
            }

            // This lookup does not assign id and has no break, so a missing container never
            // reaches the error path and null flows into the constructor.
            RelativeLayout rlBannerContainer = ViewBindings.findChildViewById(rootView, R.id.rl_banner_container);

            id = R.id.txt_Description;
            AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txt_Title;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a CoordinatorLayout; otherwise a
            // ClassCastException is thrown even though every child lookup succeeded.
            return new DialogAffiliateAdsBinding((CoordinatorLayout) rootView, btnNo, btnYes,
                    cardView, imgBanner, layoutFirst, prgBanner, rlBannerContainer, txtDescription,
                    txtTitle);
        }
        // The integer id is turned into its resource name so the message identifies which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
