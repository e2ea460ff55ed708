/*
 * Holds the splash layout's logo, content block and two text views as typed fields, so callers
 * look each view up once and then use the fields. Both inflate overloads inflate R.layout.splash
 * and pass the root to bind. bind finds each required child by ID and throws NullPointerException
 * naming the first one it cannot find. getRoot returns the ConstraintLayout itself, ready to pass
 * to setContentView.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

/**
 * Binding for splash: the logo and the content block with the version and registration texts.
 * The ConstraintLayout root carries root_view, which BaseActivity looks up itself.
 */
public final class SplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgLogo;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final AppCompatTextView txtRegistration;

  @NonNull
  public final AppCompatTextView txtVersion;

  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgLogo,
      @NonNull LinearLayoutCompat llContent, @NonNull AppCompatTextView txtRegistration,
      @NonNull AppCompatTextView txtVersion) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.llContent = llContent;
    this.txtRegistration = txtRegistration;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and the view is added afterwards; with attach set to true,
    // inflate would return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break out of this labelled block it holds the first
    // missing view's ID, and the message below names that view.
    missingId: {
      id = R.id.img_Logo;
      AppCompatImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.ll_Content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.txt_Registration;
      AppCompatTextView txtRegistration = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistration == null) {
        break missingId;
      }

      id = R.id.txt_Version;
      AppCompatTextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The root passed in must be the layout's ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new SplashBinding((ConstraintLayout) rootView, imgLogo, llContent, txtRegistration,
          txtVersion);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message shows a
    // readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
