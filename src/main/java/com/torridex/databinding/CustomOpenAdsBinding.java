/*
 * Gives typed access to the custom_open_ads layout: a LinearLayoutCompat root with seventeen named
 * children. These include text labels, an install Button, image views, ConstraintLayout sections,
 * a nested LinearLayoutCompat and a ProgressBar. The inflate overloads build the tree and pass it
 * to bind. bind looks up each id in a fixed order and throws with the resource name of the first
 * one missing. The constructor is reached only when all seventeen views exist.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.torridex.R;

public final class CustomOpenAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView adsLabel;

  @NonNull
  public final Button appAdInstall;

  @NonNull
  public final AppCompatTextView appAdLabel;

  /**
   * This type comes from the Material components library, so the layout's view under
   * app_ad_logo_image must be a ShapeableImageView or a subclass for the assignment in bind to
   * succeed.
   */
  @NonNull
  public final ShapeableImageView appAdLogoImage;

  @NonNull
  public final AppCompatTextView appLabel;

  @NonNull
  public final AppCompatImageView appLogo;

  @NonNull
  public final ConstraintLayout applicationView;

  @NonNull
  public final ConstraintLayout continueBtn;

  @NonNull
  public final AppCompatTextView continueLabel;

  @NonNull
  public final AppCompatImageView googlePlayImage;

  @NonNull
  public final AppCompatTextView googlePlayLabel;

  @NonNull
  public final LinearLayoutCompat googlePlayView;

  @NonNull
  public final AppCompatImageView ivInterstitialImage;

  @NonNull
  public final AppCompatImageView nextImage;

  @NonNull
  public final ConstraintLayout nextImageView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ConstraintLayout qurecaView;

  private CustomOpenAdsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView adsLabel, @NonNull Button appAdInstall,
      @NonNull AppCompatTextView appAdLabel, @NonNull ShapeableImageView appAdLogoImage,
      @NonNull AppCompatTextView appLabel, @NonNull AppCompatImageView appLogo,
      @NonNull ConstraintLayout applicationView, @NonNull ConstraintLayout continueBtn,
      @NonNull AppCompatTextView continueLabel, @NonNull AppCompatImageView googlePlayImage,
      @NonNull AppCompatTextView googlePlayLabel, @NonNull LinearLayoutCompat googlePlayView,
      @NonNull AppCompatImageView ivInterstitialImage, @NonNull AppCompatImageView nextImage,
      @NonNull ConstraintLayout nextImageView, @NonNull ProgressBar progressbar,
      @NonNull ConstraintLayout qurecaView) {
    this.rootView = rootView;
    this.adsLabel = adsLabel;
    this.appAdInstall = appAdInstall;
    this.appAdLabel = appAdLabel;
    this.appAdLogoImage = appAdLogoImage;
    this.appLabel = appLabel;
    this.appLogo = appLogo;
    this.applicationView = applicationView;
    this.continueBtn = continueBtn;
    this.continueLabel = continueLabel;
    this.googlePlayImage = googlePlayImage;
    this.googlePlayLabel = googlePlayLabel;
    this.googlePlayView = googlePlayView;
    this.ivInterstitialImage = ivInterstitialImage;
    this.nextImage = nextImage;
    this.nextImageView = nextImageView;
    this.progressbar = progressbar;
    this.qurecaView = qurecaView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomOpenAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomOpenAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. The parent only supplies layout params, and the
    // explicit addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_open_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomOpenAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups follow field order. If only next_image_view is missing, fourteen lookups
      // succeed, the fifteenth returns null, and the message names next_image_view. Both
      // progressbar and qureca_view are then left unchecked.
      id = R.id.ads_label;
      AppCompatTextView adsLabel = ViewBindings.findChildViewById(rootView, id);
      if (adsLabel == null) {
        break missingId;
      }

      id = R.id.app_ad_install;
      Button appAdInstall = ViewBindings.findChildViewById(rootView, id);
      if (appAdInstall == null) {
        break missingId;
      }

      id = R.id.app_ad_label;
      AppCompatTextView appAdLabel = ViewBindings.findChildViewById(rootView, id);
      if (appAdLabel == null) {
        break missingId;
      }

      id = R.id.app_ad_logo_image;
      ShapeableImageView appAdLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (appAdLogoImage == null) {
        break missingId;
      }

      id = R.id.app_label;
      AppCompatTextView appLabel = ViewBindings.findChildViewById(rootView, id);
      if (appLabel == null) {
        break missingId;
      }

      id = R.id.app_logo;
      AppCompatImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.application_view;
      ConstraintLayout applicationView = ViewBindings.findChildViewById(rootView, id);
      if (applicationView == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      ConstraintLayout continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.continue_label;
      AppCompatTextView continueLabel = ViewBindings.findChildViewById(rootView, id);
      if (continueLabel == null) {
        break missingId;
      }

      id = R.id.google_play_image;
      AppCompatImageView googlePlayImage = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayImage == null) {
        break missingId;
      }

      id = R.id.google_play_label;
      AppCompatTextView googlePlayLabel = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayLabel == null) {
        break missingId;
      }

      id = R.id.google_play_view;
      // Although this view has the same type as the root, it is found by id among the root's
      // children rather than taken from the root cast. That differs from the crash report binding,
      // where a field is the root itself.
      LinearLayoutCompat googlePlayView = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayView == null) {
        break missingId;
      }

      // The id iv_interstitialImage is also used by the interstitial binding, typed
      // AppCompatImageView there as well. Because each lookup is confined to its own rootView, the
      // shared id does not cause a clash.
      id = R.id.iv_interstitialImage;
      AppCompatImageView ivInterstitialImage = ViewBindings.findChildViewById(rootView, id);
      if (ivInterstitialImage == null) {
        break missingId;
      }

      id = R.id.next_image;
      AppCompatImageView nextImage = ViewBindings.findChildViewById(rootView, id);
      if (nextImage == null) {
        break missingId;
      }

      id = R.id.next_image_view;
      ConstraintLayout nextImageView = ViewBindings.findChildViewById(rootView, id);
      if (nextImageView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.qureca_view;
      ConstraintLayout qurecaView = ViewBindings.findChildViewById(rootView, id);
      if (qurecaView == null) {
        break missingId;
      }

      // Casting the root to LinearLayoutCompat happens after every child lookup. A root of any
      // other type throws ClassCastException instead of the missing-view error.
      return new CustomOpenAdsBinding((LinearLayoutCompat) rootView, adsLabel, appAdInstall,
          appAdLabel, appAdLogoImage, appLabel, appLogo, applicationView, continueBtn,
          continueLabel, googlePlayImage, googlePlayLabel, googlePlayView, ivInterstitialImage,
          nextImage, nextImageView, progressbar, qurecaView);
    }
    // Control reaches this line only through a break, so id is always the id whose lookup just
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
