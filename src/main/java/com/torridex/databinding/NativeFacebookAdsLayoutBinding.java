/*
 * Wraps the native_facebook_ads_layout layout, whose root is a com.facebook.ads NativeAdLayout. No
 * child is looked up, so bind only rejects a null root and casts it. Both rootView and
 * nativeAdContainer refer to that same root object.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.NativeAdLayout;
import com.torridex.R;

public final class NativeFacebookAdsLayoutBinding implements ViewBinding {
  @NonNull
  private final NativeAdLayout rootView;

  @NonNull
  public final NativeAdLayout nativeAdContainer;

  private NativeFacebookAdsLayoutBinding(@NonNull NativeAdLayout rootView,
      @NonNull NativeAdLayout nativeAdContainer) {
    this.rootView = rootView;
    this.nativeAdContainer = nativeAdContainer;
  }

  @Override
  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeFacebookAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeFacebookAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated NativeAdLayout as the return value; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.native_facebook_ads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeFacebookAdsLayoutBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, and casting null would succeed, so
    // without this check a null root would yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself; a layout whose root is another type throws
    // ClassCastException here.
    NativeAdLayout nativeAdContainer = (NativeAdLayout) rootView;

    return new NativeFacebookAdsLayoutBinding((NativeAdLayout) rootView, nativeAdContainer);
  }
}
