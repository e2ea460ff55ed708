/*
 * Wraps the dialog_rateus layout, a CoordinatorLayout root, and exposes eleven of its child views
 * as public final fields. The inflate overloads create the view tree and pass its root to bind,
 * which checks every id in declaration order. The holder is constructed only once all eleven are
 * found; otherwise bind throws NullPointerException naming the first absent id.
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

/**
 * The constructor is private, so a caller can get an instance only from inflate or bind.
 */
public final class DialogRateusBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnNo;

  @NonNull
  public final AppCompatButton btnYes;

  /**
   * Must be a MaterialCardView; a view with id card_view of another class makes bind fail with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView imgBanner;

  @NonNull
  public final RelativeLayout layoutFirst;

  @NonNull
  public final LinearLayoutCompat lnRatebar;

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
   * Every argument comes from bind after its null checks, so no field is ever set to null.
   */
  private DialogRateusBinding(@NonNull CoordinatorLayout rootView, @NonNull AppCompatButton btnNo,
      @NonNull AppCompatButton btnYes, @NonNull MaterialCardView cardView,
      @NonNull AppCompatImageView imgBanner, @NonNull RelativeLayout layoutFirst,
      @NonNull LinearLayoutCompat lnRatebar, @NonNull ProgressBar prgBanner,
      @NonNull RelativeLayout rlBannerContainer, @NonNull ScrollView scrollDesc,
      @NonNull AppCompatTextView txtDescription, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.cardView = cardView;
    this.imgBanner = imgBanner;
    this.layoutFirst = layoutFirst;
    this.lnRatebar = lnRatebar;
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
  public static DialogRateusBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to derive the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater fit root's layout params to parent
    // without adding it; the add happens next only when attachToParent is true, and a null parent
    // then throws.
    View root = inflater.inflate(R.layout.dialog_rateus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null, so with several views missing only the earliest in this
    // order is reported; e.g. if both ln_Ratebar and txt_Title are absent, the message names
    // ln_Ratebar.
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

      id = R.id.ln_Ratebar;
      LinearLayoutCompat lnRatebar = ViewBindings.findChildViewById(rootView, id);
      if (lnRatebar == null) {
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

      return new DialogRateusBinding((CoordinatorLayout) rootView, btnNo, btnYes, cardView,
          imgBanner, layoutFirst, lnRatebar, prgBanner, rlBannerContainer, scrollDesc,
          txtDescription, txtTitle);
    }
    // id still holds the value set just before the failing lookup; getResourceName turns it into
    // the package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
