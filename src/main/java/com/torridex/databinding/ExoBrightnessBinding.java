/*
 * Binds the exo_brightness layout, a LinearLayout root, to a holder with an image, a progress bar
 * and a text view. Both inflate overloads end in bind, which looks up the three ids in order and
 * throws on the first one missing.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

/**
 * Fields use the framework ImageView, ProgressBar and TextView types rather than AppCompat ones,
 * so any subclass of those passes the lookups.
 */
public final class ExoBrightnessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView brightnessImageTip;

  @NonNull
  public final ProgressBar brightnessProgressbar;

  @NonNull
  public final TextView tvBrightness;

  private ExoBrightnessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView brightnessImageTip, @NonNull ProgressBar brightnessProgressbar,
      @NonNull TextView tvBrightness) {
    this.rootView = rootView;
    this.brightnessImageTip = brightnessImageTip;
    this.brightnessProgressbar = brightnessProgressbar;
    this.tvBrightness = tvBrightness;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so root gets layout params suited to it; attachment is done by hand
    // and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.exo_brightness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoBrightnessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // e.g. if brightness_image_tip is found but brightness_progressbar is not, the block is left
    // with id set to R.id.brightness_progressbar and tv_brightness is never searched.
    missingId: {
      id = R.id.brightness_image_tip;
      ImageView brightnessImageTip = ViewBindings.findChildViewById(rootView, id);
      if (brightnessImageTip == null) {
        break missingId;
      }

      id = R.id.brightness_progressbar;
      ProgressBar brightnessProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_brightness;
      TextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, matching the type getRoot
      // returns.
      return new ExoBrightnessBinding((LinearLayout) rootView, brightnessImageTip,
          brightnessProgressbar, tvBrightness);
    }
    // The message reports the resource name of the id left in id, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
