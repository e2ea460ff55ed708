/*
 * Gives typed access to the custom_ads layout: a ConstraintLayout root with an ImageView and a
 * ProgressBar. The inflate overloads build the tree, and bind resolves both children by id before
 * the constructor runs.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

public final class CustomAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNativeImage;

  @NonNull
  public final ProgressBar progressbar;

  private CustomAdsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNativeImage,
      @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.ivNativeImage = ivNativeImage;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below. If attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.custom_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The two lookups run in order. If iv_nativeImage is absent, the progressbar id is never
      // checked, and the message names iv_nativeImage.
      id = R.id.iv_nativeImage;
      ImageView ivNativeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNativeImage == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last, so a wrong root type only shows up after both
      // children have been found.
      return new CustomAdsBinding((ConstraintLayout) rootView, ivNativeImage, progressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
