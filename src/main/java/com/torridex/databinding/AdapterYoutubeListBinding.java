/*
 * Works like the tile binding, but for a LinearLayout row: inflate hands the new row to bind,
 * which finds the seven required children in order and throws for the first one that is absent.
 * The fields use plain ImageView and TextView types, so layout views of those classes or their
 * subclasses satisfy the lookups.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

/**
 * Binding for adapter_youtube_list, one row of the YouTube video list.
 */
public final class AdapterYoutubeListBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout; any other root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar imgProgressBar;

  @NonNull
  public final ImageView ivScreenShot;

  @NonNull
  public final RelativeLayout rlRealLogo;

  @NonNull
  public final RelativeLayout rlText;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTotalView;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private AdapterYoutubeListBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar imgProgressBar, @NonNull ImageView ivScreenShot,
      @NonNull RelativeLayout rlRealLogo, @NonNull RelativeLayout rlText,
      @NonNull TextView txtTime, @NonNull TextView txtTitle, @NonNull TextView txtTotalView) {
    this.rootView = rootView;
    this.imgProgressBar = imgProgressBar;
    this.ivScreenShot = ivScreenShot;
    this.rlRealLogo = rlRealLogo;
    this.rlText = rlText;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
    this.txtTotalView = txtTotalView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterYoutubeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the row unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterYoutubeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here; the row is added by hand, so bind always receives the row
    // itself. Passing attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_youtube_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterYoutubeListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the throw, with id still holding
    // that view's id.
    missingId: {
      id = R.id.img_progress_bar;
      ProgressBar imgProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (imgProgressBar == null) {
        break missingId;
      }

      id = R.id.iv_ScreenShot;
      ImageView ivScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenShot == null) {
        break missingId;
      }

      id = R.id.rl_Real_Logo;
      RelativeLayout rlRealLogo = ViewBindings.findChildViewById(rootView, id);
      if (rlRealLogo == null) {
        break missingId;
      }

      id = R.id.rl_Text;
      RelativeLayout rlText = ViewBindings.findChildViewById(rootView, id);
      if (rlText == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txt_Title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Example: a row layout lacking txt_total_view passes six lookups and then throws naming
      // id/txt_total_view.
      id = R.id.txt_total_view;
      TextView txtTotalView = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalView == null) {
        break missingId;
      }

      return new AdapterYoutubeListBinding((LinearLayout) rootView, imgProgressBar, ivScreenShot,
          rlRealLogo, rlText, txtTime, txtTitle, txtTotalView);
    }
    // The package-qualified resource name of the missing id makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
