/*
 * Binds the dialog_enter_password layout, whose root is a LinearLayout, to a holder with three
 * text input layouts and their three edit texts. inflate creates the tree and passes its root to
 * bind. bind looks up each edit text and input layout by id and throws NullPointerException naming
 * the first one missing. The root itself is exposed twice: through getRoot and through the
 * layoutRoot field.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torridex.R;

public final class DialogEnterPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputEditText etConfirmPassword;

    @NonNull
    public final TextInputEditText etEnterPassword;

    @NonNull
    public final TextInputEditText etNewPassword;

    /**
     * This is the same object as the root view, not a child found by id, so layoutRoot and
     * getRoot() return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final TextInputLayout txtInputConfirmPassword;

    @NonNull
    public final TextInputLayout txtInputEnterPassword;

    @NonNull
    public final TextInputLayout txtInputNewPassword;

    private DialogEnterPasswordBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputEditText etConfirmPassword,
            @NonNull TextInputEditText etEnterPassword, @NonNull TextInputEditText etNewPassword,
            @NonNull LinearLayout layoutRoot, @NonNull TextInputLayout txtInputConfirmPassword,
            @NonNull TextInputLayout txtInputEnterPassword,
            @NonNull TextInputLayout txtInputNewPassword) {
        this.rootView = rootView;
        this.etConfirmPassword = etConfirmPassword;
        this.etEnterPassword = etEnterPassword;
        this.etNewPassword = etNewPassword;
        this.layoutRoot = layoutRoot;
        this.txtInputConfirmPassword = txtInputConfirmPassword;
        this.txtInputEnterPassword = txtInputEnterPassword;
        this.txtInputNewPassword = txtInputNewPassword;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEnterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent without attaching yields a detached root that a dialog can host.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEnterPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the parent only supplies layout parameters, and addView
        // performs the attach so the binding always wraps the layout root. attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_enter_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEnterPasswordBinding bind(@NonNull View rootView) {
        int id;
        // Each missing view breaks out of this labelled block with id holding its id. If
        // et_new_password is absent, id is R.id.et_new_password at the break and none of the input
        // layouts are searched.
        missingId: {
            id = R.id.et_confirm_password;
            TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            id = R.id.et_enter_password;
            TextInputEditText etEnterPassword = ViewBindings.findChildViewById(rootView, id);
            if (etEnterPassword == null) {
                break missingId;
            }

            id = R.id.et_new_password;
            TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etNewPassword == null) {
                break missingId;
            }

            // No lookup happens here, so id is not changed and this step cannot break out. If the
            // root is not a LinearLayout, the cast throws ClassCastException before the three
            // input layouts are checked.
            LinearLayout layoutRoot = (LinearLayout) rootView;

            id = R.id.txt_input_confirm_password;
            TextInputLayout txtInputConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (txtInputConfirmPassword == null) {
                break missingId;
            }

            id = R.id.txt_input_enter_password;
            TextInputLayout txtInputEnterPassword = ViewBindings.findChildViewById(rootView, id);
            if (txtInputEnterPassword == null) {
                break missingId;
            }

            id = R.id.txt_input_new_password;
            TextInputLayout txtInputNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (txtInputNewPassword == null) {
                break missingId;
            }

            // The root is cast again for the rootView field; it is the same instance already held
            // in layoutRoot.
            return new DialogEnterPasswordBinding((LinearLayout) rootView, etConfirmPassword,
                    etEnterPassword, etNewPassword, layoutRoot, txtInputConfirmPassword,
                    txtInputEnterPassword, txtInputNewPassword);
        }
        // getResourceName turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
