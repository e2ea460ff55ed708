/*
 * Wraps the native_full layout, whose root is a Google Mobile Ads NativeAdView. Bind needs no
 * child lookups: after rejecting null it casts the root and exposes that one object through both
 * getRoot and nativeAdView.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.torridex.R;

public final class NativeFullBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final NativeAdView nativeAdView;

  private NativeFullBinding(@NonNull NativeAdView rootView, @NonNull NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated NativeAdView as the return value; attaching with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.native_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeFullBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so this check stops a null root from producing a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the ad view; any other root type throws ClassCastException here.
    NativeAdView nativeAdView = (NativeAdView) rootView;

    return new NativeFullBinding((NativeAdView) rootView, nativeAdView);
  }
}
