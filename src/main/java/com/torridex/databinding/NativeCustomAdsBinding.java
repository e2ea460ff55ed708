/*
 * Binds the native_custom_ads layout, a LinearLayoutCompat root holding an ImageView and a
 * ProgressBar. An inflate overload builds the tree and hands the root to bind, which requires both
 * children and otherwise throws a NullPointerException naming the missing ID. The finished binding
 * is fixed and refers to the same views as the inflated tree.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

public final class NativeCustomAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivNativeImage;

  @NonNull
  public final ProgressBar progressbar;

  private NativeCustomAdsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivNativeImage, @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.ivNativeImage = ivNativeImage;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeCustomAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeCustomAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated root as the return value;
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.native_custom_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeCustomAdsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // iv_nativeImage is checked before progressbar, so when both are absent only iv_nativeImage is
    // named in the error.
    missingId: {
      id = R.id.iv_nativeImage;
      // A view with this ID that is not an ImageView throws ClassCastException here rather than
      // being reported as missing.
      ImageView ivNativeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNativeImage == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The LinearLayoutCompat cast of the root runs only after both children were found.
      return new NativeCustomAdsBinding((LinearLayoutCompat) rootView, ivNativeImage, progressbar);
    }
    // The resource name, of the form package:id/entry, identifies which of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
