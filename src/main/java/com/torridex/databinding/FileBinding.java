/*
 * Wraps a layout whose only view, an AppCompatTextView, is itself the root. The binding therefore
 * has no child fields, and bind performs no id lookups.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.torridex.R;

public final class FileBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private FileBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; attachment is left to the flag check below.
    View root = inflater.inflate(R.layout.file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileBinding bind(@NonNull View rootView) {
    // With no lookups that can fail, the only checks are this explicit null test and the cast
    // below, which throws ClassCastException for any root that is not an AppCompatTextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FileBinding((AppCompatTextView) rootView);
  }
}
