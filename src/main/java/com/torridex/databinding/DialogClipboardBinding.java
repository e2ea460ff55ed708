/*
 * Binds the dialog_clipboard layout's two buttons, card and two text views to final fields on a
 * holder whose root is a CoordinatorLayout. inflate creates the view tree and passes its root to
 * bind, which requires all five children and throws NullPointerException naming the first one it
 * cannot find.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torridex.R;

public final class DialogClipboardBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatButton btnNo;

    @NonNull
    public final AppCompatButton btnYes;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatTextView txtDescription;

    @NonNull
    public final AppCompatTextView txtTitle;

    private DialogClipboardBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatButton btnNo, @NonNull AppCompatButton btnYes,
            @NonNull MaterialCardView cardView, @NonNull AppCompatTextView txtDescription,
            @NonNull AppCompatTextView txtTitle) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.cardView = cardView;
        this.txtDescription = txtDescription;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogClipboardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach false yields a detached root with no parent-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogClipboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done here by addView rather than by the inflater, so the binding always
        // wraps the inflated root. Attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_clipboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogClipboardBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order btn_No, btn_Yes, card_view, txt_Description, txt_Title. If both
        // card_view and txt_Title are absent, the break happens at card_view and only that id
        // reaches the message.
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

            // The root is cast only after every child is found, so a root that is not a
            // CoordinatorLayout fails with ClassCastException here.
            return new DialogClipboardBinding((CoordinatorLayout) rootView, btnNo, btnYes, cardView,
                    txtDescription, txtTitle);
        }
        // getResourceName converts the id left in id into a readable name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
