/*
 * Binds the dialog_social layout, a CoordinatorLayout root holding six image buttons, one plain
 * button, a card, an icon, a layout, a scroll view and two text views, thirteen views in all.
 * inflate builds the tree and hands it to bind. bind verifies each id in turn and builds the
 * holder only when all are present, else it throws naming the first missing one. Once built, the
 * holder's fields never change, and each points to a view found under the root returned by
 * getRoot.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torridex.R;

public final class DialogSocialBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageButton btnFacebook;

  @NonNull
  public final AppCompatImageButton btnGooglePlus;

  @NonNull
  public final AppCompatImageButton btnInstagram;

  @NonNull
  public final AppCompatImageButton btnLinkedIn;

  /**
   * btnNo is the only btn field typed AppCompatButton; the other six are AppCompatImageButton, so
   * swapping these classes in the layout makes bind fail with ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnNo;

  @NonNull
  public final AppCompatImageButton btnTwitter;

  @NonNull
  public final AppCompatImageButton btnYoutube;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final RelativeLayout layoutFirst;

  @NonNull
  public final ScrollView scrollDesc;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Reached only from bind, so every argument is non-null by the time it is stored.
   */
  private DialogSocialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton btnFacebook, @NonNull AppCompatImageButton btnGooglePlus,
      @NonNull AppCompatImageButton btnInstagram, @NonNull AppCompatImageButton btnLinkedIn,
      @NonNull AppCompatButton btnNo, @NonNull AppCompatImageButton btnTwitter,
      @NonNull AppCompatImageButton btnYoutube, @NonNull MaterialCardView cardView,
      @NonNull AppCompatImageView imgIcon, @NonNull RelativeLayout layoutFirst,
      @NonNull ScrollView scrollDesc, @NonNull AppCompatTextView txtDescription,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.btnGooglePlus = btnGooglePlus;
    this.btnInstagram = btnInstagram;
    this.btnLinkedIn = btnLinkedIn;
    this.btnNo = btnNo;
    this.btnTwitter = btnTwitter;
    this.btnYoutube = btnYoutube;
    this.cardView = cardView;
    this.imgIcon = imgIcon;
    this.layoutFirst = layoutFirst;
    this.scrollDesc = scrollDesc;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent, if given, only informs root's layout params, and the
    // manual addView below requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSocialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters for error reporting: the first null among these lookups ends the block, so if
    // btn_Twitter and txt_Title are both missing, id is R.id.btn_Twitter when control leaves and
    // that name is in the message.
    missingId: {
      id = R.id.btn_Facebook;
      AppCompatImageButton btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btn_Google_Plus;
      AppCompatImageButton btnGooglePlus = ViewBindings.findChildViewById(rootView, id);
      if (btnGooglePlus == null) {
        break missingId;
      }

      id = R.id.btn_Instagram;
      AppCompatImageButton btnInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnInstagram == null) {
        break missingId;
      }

      id = R.id.btn_LinkedIn;
      AppCompatImageButton btnLinkedIn = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkedIn == null) {
        break missingId;
      }

      id = R.id.btn_No;
      // Although btn_No sits among the image buttons in this order, it is looked up as
      // AppCompatButton; a view of another class with this id fails here with ClassCastException
      // instead of taking the null branch.
      AppCompatButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_Twitter;
      AppCompatImageButton btnTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnTwitter == null) {
        break missingId;
      }

      id = R.id.btn_Youtube;
      AppCompatImageButton btnYoutube = ViewBindings.findChildViewById(rootView, id);
      if (btnYoutube == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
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

      id = R.id.txt_Title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout, matching the type getRoot
      // returns.
      return new DialogSocialBinding((CoordinatorLayout) rootView, btnFacebook, btnGooglePlus,
          btnInstagram, btnLinkedIn, btnNo, btnTwitter, btnYoutube, cardView, imgIcon, layoutFirst,
          scrollDesc, txtDescription, txtTitle);
    }
    // Turns the int id into its resource name, e.g. one ending in btn_Twitter for the case above,
    // so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
