/*
 * Gives typed access to the custom_intra_ads layout: a CoordinatorLayout root and thirteen named
 * children, namely buttons, images, progress bars, containers, a ScrollView and text views. The
 * inflate overloads build the view tree and give it to bind. bind resolves every child id in a
 * fixed order and throws on the first one it cannot find, naming that resource. The constructor
 * only receives views that bind has already found.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

public final class CustomIntraAdsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field is typed ImageButton, while the binding for custom_interstitial_ads types its
   * btn_Close view as AppCompatImageView. The type follows each layout's own view under that id.
   */
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnGo;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final ImageView imgBannerBlur;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout llScreen;

  @NonNull
  public final ProgressBar prgBanner;

  @NonNull
  public final ProgressBar prgLogo;

  @NonNull
  public final RelativeLayout rlBannerContainer;

  @NonNull
  public final RelativeLayout rlLogoContainer;

  @NonNull
  public final ScrollView scrollDesc;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  private CustomIntraAdsBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton btnClose,
      @NonNull ImageButton btnGo, @NonNull ImageView imgBanner, @NonNull ImageView imgBannerBlur,
      @NonNull ImageView imgLogo, @NonNull LinearLayout llScreen, @NonNull ProgressBar prgBanner,
      @NonNull ProgressBar prgLogo, @NonNull RelativeLayout rlBannerContainer,
      @NonNull RelativeLayout rlLogoContainer, @NonNull ScrollView scrollDesc,
      @NonNull TextView txtDescription, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnGo = btnGo;
    this.imgBanner = imgBanner;
    this.imgBannerBlur = imgBannerBlur;
    this.imgLogo = imgLogo;
    this.llScreen = llScreen;
    this.prgBanner = prgBanner;
    this.prgLogo = prgLogo;
    this.rlBannerContainer = rlBannerContainer;
    this.rlLogoContainer = rlLogoContainer;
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
  public static CustomIntraAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomIntraAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params at inflate time. Attaching is explicit below, so
    // passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_intra_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomIntraAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There are thirteen checks, run top to bottom. The first null lookup ends the block with id
      // still set to that view's id. For example, if img_Logo and txt_Title are both absent, the
      // message names img_Logo, and the views after it are never looked up.
      id = R.id.btn_Close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_Go;
      ImageButton btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.img_Banner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.img_Banner_Blur;
      ImageView imgBannerBlur = ViewBindings.findChildViewById(rootView, id);
      if (imgBannerBlur == null) {
        break missingId;
      }

      id = R.id.img_Logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.ll_screen;
      LinearLayout llScreen = ViewBindings.findChildViewById(rootView, id);
      if (llScreen == null) {
        break missingId;
      }

      id = R.id.prg_Banner;
      ProgressBar prgBanner = ViewBindings.findChildViewById(rootView, id);
      if (prgBanner == null) {
        break missingId;
      }

      id = R.id.prg_Logo;
      ProgressBar prgLogo = ViewBindings.findChildViewById(rootView, id);
      if (prgLogo == null) {
        break missingId;
      }

      id = R.id.rl_banner_container;
      RelativeLayout rlBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBannerContainer == null) {
        break missingId;
      }

      id = R.id.rl_logo_container;
      RelativeLayout rlLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlLogoContainer == null) {
        break missingId;
      }

      id = R.id.scroll_desc;
      ScrollView scrollDesc = ViewBindings.findChildViewById(rootView, id);
      if (scrollDesc == null) {
        break missingId;
      }

      id = R.id.txt_Description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_Title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all thirteen children are found. A root
      // of another type throws ClassCastException here, not the missing-view error.
      return new CustomIntraAdsBinding((CoordinatorLayout) rootView, btnClose, btnGo, imgBanner,
          imgBannerBlur, imgLogo, llScreen, prgBanner, prgLogo, rlBannerContainer, rlLogoContainer,
          scrollDesc, txtDescription, txtTitle);
    }
    // getResourceName turns the failing integer id into its full resource name, so the message is
    // readable rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
