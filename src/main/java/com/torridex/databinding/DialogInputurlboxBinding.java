/*
 * Wraps the view tree of the dialog_inputurlbox layout, with a CoordinatorLayout root and nine
 * typed child views. Either inflate overload inflates the layout and hands the root to bind, or
 * bind can be called on a root inflated elsewhere. bind looks up each id in a fixed order and
 * builds the object only when all nine are found; the first miss throws a NullPointerException
 * naming that id.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torridex.R;

/**
 * Instances exist only after bind has found every view, so each public field is non-null and never
 * reassigned.
 */
public final class DialogInputurlboxBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageButton btnFileChooser;

  @NonNull
  public final AppCompatButton btnNo;

  @NonNull
  public final AppCompatButton btnYes;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextInputEditText etPlaylistName;

  @NonNull
  public final TextInputEditText etPlaylistURL;

  @NonNull
  public final RelativeLayout layoutFirst;

  @NonNull
  public final TextInputLayout txtInputLayoutUrl;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Only stores what bind passes in; the argument order matches the field order and the lookup
   * order.
   */
  private DialogInputurlboxBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton btnFileChooser, @NonNull AppCompatButton btnNo,
      @NonNull AppCompatButton btnYes, @NonNull MaterialCardView cardView,
      @NonNull TextInputEditText etPlaylistName, @NonNull TextInputEditText etPlaylistURL,
      @NonNull RelativeLayout layoutFirst, @NonNull TextInputLayout txtInputLayoutUrl,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnFileChooser = btnFileChooser;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.cardView = cardView;
    this.etPlaylistName = etPlaylistName;
    this.etPlaylistURL = etPlaylistURL;
    this.layoutFirst = layoutFirst;
    this.txtInputLayoutUrl = txtInputLayoutUrl;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputurlboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputurlboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root comes back directly, then attaches it by hand when
    // asked; attachToParent true with a null parent fails in parent.addView.
    View root = inflater.inflate(R.layout.dialog_inputurlbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputurlboxBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // These ids mix upper and lower case, and each must match the layout's id exactly or the
      // lookup returns null and bind throws.
      id = R.id.btn_File_Chooser;
      AppCompatImageButton btnFileChooser = ViewBindings.findChildViewById(rootView, id);
      if (btnFileChooser == null) {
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

      id = R.id.et_Playlist_Name;
      TextInputEditText etPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (etPlaylistName == null) {
        break missingId;
      }

      id = R.id.et_Playlist_URL;
      TextInputEditText etPlaylistURL = ViewBindings.findChildViewById(rootView, id);
      if (etPlaylistURL == null) {
        break missingId;
      }

      id = R.id.layout_first;
      RelativeLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.txt_input_layout_url;
      TextInputLayout txtInputLayoutUrl = ViewBindings.findChildViewById(rootView, id);
      if (txtInputLayoutUrl == null) {
        break missingId;
      }

      id = R.id.txt_Title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Casting here requires the layout root to be a CoordinatorLayout; any other root type
      // throws ClassCastException even when all children are present.
      return new DialogInputurlboxBinding((CoordinatorLayout) rootView, btnFileChooser, btnNo,
          btnYes, cardView, etPlaylistName, etPlaylistURL, layoutFirst, txtInputLayoutUrl, txtTitle);
    }
    // id still holds the id of the first view not found, so the message names that view, for
    // example a name ending in id/btn_Yes when btn_File_Chooser and btn_No were found but btn_Yes
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
