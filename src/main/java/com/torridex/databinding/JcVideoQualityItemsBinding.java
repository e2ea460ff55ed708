/*
 * Binds the jc_video_quality_items layout. Inflate builds its LinearLayout tree and hands the root
 * to bind, which finds three required TextViews by ID and returns an unchangeable holder for them.
 * The root LinearLayout is exposed twice, through getRoot and through videoQualityWrapperArea,
 * because that field refers to the root itself rather than to a child.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

public final class JcVideoQualityItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView qualityHigh;

  @NonNull
  public final TextView qualityNormal;

  @NonNull
  public final TextView qualitySuper;

  /**
   * Same object as rootView; bind sets it from the root, not from a child lookup.
   */
  @NonNull
  public final LinearLayout videoQualityWrapperArea;

  private JcVideoQualityItemsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView qualityHigh, @NonNull TextView qualityNormal,
      @NonNull TextView qualitySuper, @NonNull LinearLayout videoQualityWrapperArea) {
    this.rootView = rootView;
    this.qualityHigh = qualityHigh;
    this.qualityNormal = qualityNormal;
    this.qualitySuper = qualitySuper;
    this.videoQualityWrapperArea = videoQualityWrapperArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JcVideoQualityItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and must be added to a hierarchy by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JcVideoQualityItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching happens below, so attachToParent true
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.jc_video_quality_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JcVideoQualityItemsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // Checks run in the order quality_high, quality_normal, quality_super, and id names the first
    // one that is absent; later IDs are not tried.
    missingId: {
      id = R.id.quality_high;
      TextView qualityHigh = ViewBindings.findChildViewById(rootView, id);
      if (qualityHigh == null) {
        break missingId;
      }

      id = R.id.quality_normal;
      TextView qualityNormal = ViewBindings.findChildViewById(rootView, id);
      if (qualityNormal == null) {
        break missingId;
      }

      id = R.id.quality_super;
      TextView qualitySuper = ViewBindings.findChildViewById(rootView, id);
      if (qualitySuper == null) {
        break missingId;
      }

      // The wrapper area is the root view itself, so it is cast instead of searched for; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout videoQualityWrapperArea = (LinearLayout) rootView;

      return new JcVideoQualityItemsBinding((LinearLayout) rootView, qualityHigh, qualityNormal,
          qualitySuper, videoQualityWrapperArea);
    }
    // Converts the failing ID to its package:id/entry name for the message, for example one ending
    // in id/quality_normal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
