/*
 * Inflates or wraps the dialog_other_player layout and exposes its CoordinatorLayout root plus
 * twelve child views as typed final fields. Both inflate overloads end in bind, which looks each
 * id up once in a fixed order and either builds the holder or throws naming the first id it could
 * not find. The private constructor is reached only after every check passes, so an existing
 * holder never has a null field.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

public final class DialogOtherPlayerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnNeutral;

  @NonNull
  public final AppCompatButton btnNo;

  @NonNull
  public final AppCompatButton btnYes;

  /**
   * Typed as plain View, unlike the other fields, so bind accepts a view of any class that carries
   * card_view.
   */
  @NonNull
  public final View cardView;

  @NonNull
  public final AppCompatImageView imgBanner;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final RelativeLayout layoutFirst;

  @NonNull
  public final ProgressBar prgBanner;

  @NonNull
  public final RelativeLayout rlBannerContainer;

  @NonNull
  public final ScrollView scrollDesc;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtTitle;

  private DialogOtherPlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnNeutral, @NonNull AppCompatButton btnNo,
      @NonNull AppCompatButton btnYes, @NonNull View cardView, @NonNull AppCompatImageView imgBanner,
      @NonNull AppCompatImageView imgIcon, @NonNull RelativeLayout layoutFirst,
      @NonNull ProgressBar prgBanner, @NonNull RelativeLayout rlBannerContainer,
      @NonNull ScrollView scrollDesc, @NonNull AppCompatTextView txtDescription,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnNeutral = btnNeutral;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.cardView = cardView;
    this.imgBanner = imgBanner;
    this.imgIcon = imgIcon;
    this.layoutFirst = layoutFirst;
    this.prgBanner = prgBanner;
    this.rlBannerContainer = rlBannerContainer;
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
  public static DialogOtherPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the inflater has no container from which to build
    // layout params for the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtherPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself; parent,
    // when given, only shapes root's layout params. The manual addView below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_other_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtherPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a null result that breaks out leaves id naming
    // that view; e.g. if btn_Neutral and btn_No are found but btn_Yes is not, control leaves the
    // block with id equal to R.id.btn_Yes and the later lookups are skipped.
    missingId: {
      id = R.id.btn_Neutral;
      // findChildViewById is generic, so a view with this id but a different class fails here with
      // ClassCastException rather than with the missing-view error.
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
      View cardView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.prg_Banner;
      ProgressBar prgBanner = ViewBindings.findChildViewById(rootView, id);
      if (prgBanner == null) {
        break missingId;
      }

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

      id = R.id.txt_Title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Assumes the layout's top element is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new DialogOtherPlayerBinding((CoordinatorLayout) rootView, btnNeutral, btnNo, btnYes,
          cardView, imgBanner, imgIcon, layoutFirst, prgBanner, rlBannerContainer, scrollDesc,
          txtDescription, txtTitle);
    }
    // Reached only by a break; the int id is turned into its resource name, so in the btn_Yes case
    // above the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
