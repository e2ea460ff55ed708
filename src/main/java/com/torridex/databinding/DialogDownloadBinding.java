/*
 * Binds the dialog_download layout to a holder exposing its buttons, card, scroll view, nested
 * layouts, progress bar and the title and description views. inflate builds the tree and passes
 * its root to bind. bind checks all eleven child ids in a fixed order and throws
 * NullPointerException naming the first one absent. Three of the views are held only as plain
 * View, so callers see just the View API for them unless they cast.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torridex.R;

public final class DialogDownloadBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatButton btnNo;

    @NonNull
    public final AppCompatButton btnYes;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final ScrollView dlScrollView;

    @NonNull
    public final RelativeLayout layoutFirst;

    /**
     * Like txtDescription and txtTitle, this is typed as View, so setting text or layout-specific
     * properties requires a cast to the real widget type.
     */
    @NonNull
    public final View mainLayout;

    @NonNull
    public final RelativeLayout popupBg1;

    @NonNull
    public final ProgressBar prgDownload;

    @NonNull
    public final RelativeLayout relScroll;

    @NonNull
    public final View txtDescription;

    @NonNull
    public final View txtTitle;

    private DialogDownloadBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatButton btnNo, @NonNull AppCompatButton btnYes,
            @NonNull MaterialCardView cardView, @NonNull ScrollView dlScrollView,
            @NonNull RelativeLayout layoutFirst, @NonNull View mainLayout,
            @NonNull RelativeLayout popupBg1, @NonNull ProgressBar prgDownload,
            @NonNull RelativeLayout relScroll, @NonNull View txtDescription,
            @NonNull View txtTitle) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.cardView = cardView;
        this.dlScrollView = dlScrollView;
        this.layoutFirst = layoutFirst;
        this.mainLayout = mainLayout;
        this.popupBg1 = popupBg1;
        this.prgDownload = prgDownload;
        this.relScroll = relScroll;
        this.txtDescription = txtDescription;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching produce a standalone root, for example for a dialog to
        // host.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the parent, when given, only provides layout parameters,
        // and addView below does the attaching so the returned binding wraps the layout root.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDownloadBinding bind(@NonNull View rootView) {
        int id;
        // Each check breaks out of this block with id still set to the id that failed. If
        // prg_Download is absent, the earlier six lookups succeed, id ends at R.id.prg_Download,
        // and rel_Scroll, txt_Description and txt_Title are never checked.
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

            id = R.id.dl_ScrollView;
            ScrollView dlScrollView = ViewBindings.findChildViewById(rootView, id);
            if (dlScrollView == null) {
                break missingId;
            }

            id = R.id.layout_first;
            RelativeLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) {
                break missingId;
            }

            id = R.id.main_Layout;
            // Lookups typed as View only check presence, so any widget with this id is accepted
            // and no cast can fail here.
            View mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.popup_Bg1;
            RelativeLayout popupBg1 = ViewBindings.findChildViewById(rootView, id);
            if (popupBg1 == null) {
                break missingId;
            }

            id = R.id.prg_Download;
            ProgressBar prgDownload = ViewBindings.findChildViewById(rootView, id);
            if (prgDownload == null) {
                break missingId;
            }

            id = R.id.rel_Scroll;
            RelativeLayout relScroll = ViewBindings.findChildViewById(rootView, id);
            if (relScroll == null) {
                break missingId;
            }

            id = R.id.txt_Description;
            View txtDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txt_Title;
            View txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The layout root must be a CoordinatorLayout for this cast; the check happens only
            // after all eleven children were found.
            return new DialogDownloadBinding((CoordinatorLayout) rootView, btnNo, btnYes, cardView,
                    dlScrollView, layoutFirst, mainLayout, popupBg1, prgDownload, relScroll,
                    txtDescription, txtTitle);
        }
        // The message carries the resource name of the first missing id rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
