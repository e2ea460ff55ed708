/*
 * Binds the dialog_earning layout to a holder with fifteen final child fields: three action
 * buttons plus a copy button, the card, banner and icon images, the banner progress bar and
 * container, the scrollable description, a referral-code row and its text, and the title. inflate
 * creates the tree from the layout and gives its root to bind. bind checks each child id in a
 * fixed order and builds the holder only when all are present. Any absent view, including the
 * banner container, ends in NullPointerException naming that view's resource. Fields are fixed
 * after construction, and getRoot returns the CoordinatorLayout root.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torridex.R;

public final class DialogEarningBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatButton btnCopy;

    @NonNull
    public final AppCompatButton btnNeutral;

    @NonNull
    public final AppCompatButton btnNo;

    @NonNull
    public final AppCompatButton btnYes;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatImageView imgBanner;

    @NonNull
    public final AppCompatImageView imgIcon;

    @NonNull
    public final RelativeLayout layoutFirst;

    @NonNull
    public final LinearLayoutCompat llReferralCode;

    @NonNull
    public final ProgressBar prgBanner;

    /**
     * In contrast to the affiliate ads dialog, this container is required, so the field is never
     * null once bind returns.
     */
    @NonNull
    public final RelativeLayout rlBannerContainer;

    @NonNull
    public final ScrollView scrollDesc;

    @NonNull
    public final AppCompatTextView txtDescription;

    @NonNull
    public final AppCompatTextView txtReferralCode;

    @NonNull
    public final AppCompatTextView txtTitle;

    private DialogEarningBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatButton btnCopy, @NonNull AppCompatButton btnNeutral,
            @NonNull AppCompatButton btnNo, @NonNull AppCompatButton btnYes,
            @NonNull MaterialCardView cardView, @NonNull AppCompatImageView imgBanner,
            @NonNull AppCompatImageView imgIcon, @NonNull RelativeLayout layoutFirst,
            @NonNull LinearLayoutCompat llReferralCode, @NonNull ProgressBar prgBanner,
            @NonNull RelativeLayout rlBannerContainer, @NonNull ScrollView scrollDesc,
            @NonNull AppCompatTextView txtDescription, @NonNull AppCompatTextView txtReferralCode,
            @NonNull AppCompatTextView txtTitle) {
        this.rootView = rootView;
        this.btnCopy = btnCopy;
        this.btnNeutral = btnNeutral;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.cardView = cardView;
        this.imgBanner = imgBanner;
        this.imgIcon = imgIcon;
        this.layoutFirst = layoutFirst;
        this.llReferralCode = llReferralCode;
        this.prgBanner = prgBanner;
        this.rlBannerContainer = rlBannerContainer;
        this.scrollDesc = scrollDesc;
        this.txtDescription = txtDescription;
        this.txtReferralCode = txtReferralCode;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEarningBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching leave the root detached, with no parent-supplied layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEarningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to the inflater; the parent only shapes layout parameters,
        // and addView below attaches the root so the binding always wraps the layout root itself.
        // Asking to attach with a null parent calls addView on null.
        View root = inflater.inflate(R.layout.dialog_earning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEarningBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id before searching, so a break leaves id naming the view that failed.
        // For instance, a layout lacking both btn_Copy and txt_Title breaks at the first step with
        // id = R.id.btn_Copy, and txt_Title is never searched.
        missingId: {
            id = R.id.btn_Copy;
            AppCompatButton btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.btn_Neutral;
            AppCompatButton btnNeutral = ViewBindings.findChildViewById(rootView, id);
            if (btnNeutral == null) {
                break missingId;
            }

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

            id = R.id.img_Icon;
            AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.layout_first;
            RelativeLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) {
                break missingId;
            }

            id = R.id.ll_referral_code;
            LinearLayoutCompat llReferralCode = ViewBindings.findChildViewById(rootView, id);
            if (llReferralCode == null) {
                break missingId;
            }

            id = R.id.prg_Banner;
            ProgressBar prgBanner = ViewBindings.findChildViewById(rootView, id);
            if (prgBanner == null) {
                break missingId;
            }

            // A missing container breaks out like every other required view instead of being
            // stored as null.
            id = R.id.rl_banner_container;
            RelativeLayout rlBannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlBannerContainer == null) {
                break missingId;
            }

            id = R.id.scroll_desc;
            ScrollView scrollDesc = ViewBindings.findChildViewById(rootView, id);
            if (scrollDesc == null) {
                break missingId;
            }

            id = R.id.txt_Description;
            AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txt_referral_code;
            AppCompatTextView txtReferralCode = ViewBindings.findChildViewById(rootView, id);
            if (txtReferralCode == null) {
                break missingId;
            }

            id = R.id.txt_Title;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // All fifteen children were found by this point; the root still has to be a
            // CoordinatorLayout or the cast throws ClassCastException.
            return new DialogEarningBinding((CoordinatorLayout) rootView, btnCopy, btnNeutral,
                    btnNo, btnYes, cardView, imgBanner, imgIcon, layoutFirst, llReferralCode,
                    prgBanner, rlBannerContainer, scrollDesc, txtDescription, txtReferralCode,
                    txtTitle);
        }
        // The last id tried is resolved to its resource name so the exception text identifies
        // which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
