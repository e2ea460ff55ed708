/*
 * Wraps the dialog_image_text layout in typed fields. The inflate overloads load the layout and
 * delegate to bind, which looks up twelve required children by ID plus one optional
 * LinearLayoutCompat. A missing required child aborts bind with a NullPointerException naming its
 * ID. A missing btn_view leaves btnView null and never throws. The root is cast to
 * CoordinatorLayout, so the layout's top-level element must be one.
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

public final class DialogImageTextBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnNeutral;

  @NonNull
  public final AppCompatButton btnNo;

  /**
   * The only field that may be null: it holds null whenever the inflated layout has no btn_view,
   * so callers must check it before use.
   */
  @Nullable
  public final LinearLayoutCompat btnView;

  @NonNull
  public final AppCompatButton btnYes;

  /**
   * Typed as MaterialCardView here, so the card_view element in this layout must be that class or
   * a subclass for the lookup's result to be usable as this type.
   */
  @NonNull
  public final MaterialCardView cardView;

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

  /**
   * Private, so instances come only from bind. Only btnView may arrive as null.
   */
  private DialogImageTextBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnNeutral, @NonNull AppCompatButton btnNo,
      @Nullable LinearLayoutCompat btnView, @NonNull AppCompatButton btnYes,
      @NonNull MaterialCardView cardView, @NonNull AppCompatImageView imgBanner,
      @NonNull AppCompatImageView imgIcon, @NonNull RelativeLayout layoutFirst,
      @NonNull ProgressBar prgBanner, @NonNull RelativeLayout rlBannerContainer,
      @NonNull ScrollView scrollDesc, @NonNull AppCompatTextView txtDescription,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnNeutral = btnNeutral;
    this.btnNo = btnNo;
    this.btnView = btnView;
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
    // This is the root passed to bind, which is also what the inflate overloads return indirectly.
    // Attach it to the dialog or its container.
    return rootView;
  }

  @NonNull
  public static DialogImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes produce no layout params until
    // something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never forwarded to the inflater. When it is true, the view is added by
    // hand, so a null parent with true throws at addView.
    View root = inflater.inflate(R.layout.dialog_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed required lookup jumps past the return with id set to that view's ID, which the code
    // after the block turns into the error message.
    missingId: {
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

      // Optional view: not present in every layout variant
      LinearLayoutCompat btnView = ViewBindings.findChildViewById(rootView, R.id.btn_view);

      // The btn_view lookup above neither assigns id nor breaks, so id still holds R.id.btn_No at
      // this point. A missing btn_view therefore can neither throw nor change which ID is
      // reported.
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

      // Runs only when all twelve required views are found. The cast to CoordinatorLayout happens
      // last and throws ClassCastException for any other root type.
      return new DialogImageTextBinding((CoordinatorLayout) rootView, btnNeutral, btnNo, btnView,
          btnYes, cardView, imgBanner, imgIcon, layoutFirst, prgBanner, rlBannerContainer,
          scrollDesc, txtDescription, txtTitle);
    }
    // getResourceName gives the package:type/entry form. For example, a missing img_Banner yields
    // "com.torridex:id/img_Banner".
    String missingId = rootView.getResources().getResourceName(id);
    // Only a required view can reach this throw. For example, if prg_Banner and txt_Title are both
    // absent, the lookup order means prg_Banner is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
