/*
 * inflate builds the adapter_thumb view tree and hands it to bind, which looks up each required
 * child by id in a fixed order. bind either returns a binding that holds all of them or throws,
 * naming the first one it could not find. Fields are final and set once in the private
 * constructor, so a binding only refers to the views of the one tree it was made from.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

/**
 * Binding for adapter_thumb, one channel tile: the real logo with its progress bar and favourite
 * star, the coloured letter box shown without a thumbnail, and the title block. All required.
 */
public final class AdapterThumbBinding implements ViewBinding {
  /**
   * The layout's root; bind casts the given view to RelativeLayout, so a different root type fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView iconFavourite;

  @NonNull
  public final ProgressBar imgProgressBar;

  @NonNull
  public final AppCompatImageView ivScreenShot;

  @NonNull
  public final RelativeLayout rlCustomBg;

  @NonNull
  public final RelativeLayout rlLogoBg;

  @NonNull
  public final RelativeLayout rlRealLogo;

  @NonNull
  public final RelativeLayout rlText;

  @NonNull
  public final AppCompatTextView txtCustomLogo;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final View vwSeprator;

  /**
   * Private: bind is the only caller, so every field has been checked non-null first.
   */
  private AdapterThumbBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView iconFavourite, @NonNull ProgressBar imgProgressBar,
      @NonNull AppCompatImageView ivScreenShot, @NonNull RelativeLayout rlCustomBg,
      @NonNull RelativeLayout rlLogoBg, @NonNull RelativeLayout rlRealLogo,
      @NonNull RelativeLayout rlText, @NonNull AppCompatTextView txtCustomLogo,
      @NonNull AppCompatTextView txtSubTitle, @NonNull AppCompatTextView txtTitle,
      @NonNull View vwSeprator) {
    this.rootView = rootView;
    this.iconFavourite = iconFavourite;
    this.imgProgressBar = imgProgressBar;
    this.ivScreenShot = ivScreenShot;
    this.rlCustomBg = rlCustomBg;
    this.rlLogoBg = rlLogoBg;
    this.rlRealLogo = rlRealLogo;
    this.rlText = rlText;
    this.txtCustomLogo = txtCustomLogo;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.vwSeprator = vwSeprator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterThumbBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate itself never attaches, so root is the tile and not the parent; attachToParent true
    // with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterThumbBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.icon_favourite;
      // findChildViewById searches the root's descendants for the id.
      AppCompatImageView iconFavourite = ViewBindings.findChildViewById(rootView, id);
      if (iconFavourite == null) {
        break missingId;
      }

      id = R.id.img_progress_bar;
      ProgressBar imgProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (imgProgressBar == null) {
        break missingId;
      }

      id = R.id.iv_ScreenShot;
      AppCompatImageView ivScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenShot == null) {
        break missingId;
      }

      id = R.id.rl_custom_bg;
      RelativeLayout rlCustomBg = ViewBindings.findChildViewById(rootView, id);
      if (rlCustomBg == null) {
        break missingId;
      }

      id = R.id.rl_logo_bg;
      RelativeLayout rlLogoBg = ViewBindings.findChildViewById(rootView, id);
      if (rlLogoBg == null) {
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

      id = R.id.txt_CustomLogo;
      AppCompatTextView txtCustomLogo = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomLogo == null) {
        break missingId;
      }

      id = R.id.txt_Sub_Title;
      AppCompatTextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txt_Title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Example: if vw_Seprator were absent, every earlier lookup passes, id stays
      // R.id.vw_Seprator, and the exception names that id.
      id = R.id.vw_Seprator;
      View vwSeprator = ViewBindings.findChildViewById(rootView, id);
      if (vwSeprator == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed.
      return new AdapterThumbBinding((RelativeLayout) rootView, iconFavourite, imgProgressBar,
          ivScreenShot, rlCustomBg, rlLogoBg, rlRealLogo, rlText, txtCustomLogo, txtSubTitle,
          txtTitle, vwSeprator);
    }
    // getResourceName gives the package-qualified name, such as one ending in id/txt_Title, which
    // reads better than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
