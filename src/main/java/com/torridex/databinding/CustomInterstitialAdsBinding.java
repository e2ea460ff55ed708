/*
 * Gives typed access to the custom_interstitial_ads layout: a RelativeLayout root with a close
 * image, a main image and a ProgressBar. The inflate overloads build the tree and pass it to bind.
 * bind checks the three ids in order and throws with the name of the first one that is missing;
 * otherwise it builds the binding.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

public final class CustomInterstitialAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatImageView ivInterstitialImage;

  @NonNull
  public final ProgressBar progressbar;

  private CustomInterstitialAdsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull AppCompatImageView ivInterstitialImage,
      @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivInterstitialImage = ivInterstitialImage;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInterstitialAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInterstitialAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout params while leaving addView to the
    // check below. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.custom_interstitial_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomInterstitialAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_Close, iv_interstitialImage and progressbar ids also appear in other bindings here.
      // Each lookup only searches under this rootView, so the same id in another layout does not
      // interfere. A view found under this id that is not an AppCompatImageView fails the
      // assignment with ClassCastException.
      id = R.id.btn_Close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_interstitialImage;
      AppCompatImageView ivInterstitialImage = ViewBindings.findChildViewById(rootView, id);
      if (ivInterstitialImage == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws after all lookups pass.
      return new CustomInterstitialAdsBinding((RelativeLayout) rootView, btnClose,
          ivInterstitialImage, progressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
