/*
 * Binds the blank layout, whose LinearLayout root holds a message text and a progress bar; both
 * are required, and bind throws naming the first one it cannot find.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

public final class BlankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progreebar;

  /**
   * Private; bind creates it after finding both views.
   */
  private BlankBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull ProgressBar progreebar) {
    this.rootView = rootView;
    this.message = message;
    this.progreebar = progreebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens only through addView below, so a null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlankBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the missing view's id for the message.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progreebar;
      ProgressBar progreebar = ViewBindings.findChildViewById(rootView, id);
      if (progreebar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BlankBinding((LinearLayout) rootView, message, progreebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
