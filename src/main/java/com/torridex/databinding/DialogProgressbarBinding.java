/*
 * Binds the dialog_progressbar layout, whose root is a LinearLayoutCompat, to a holder exposing
 * that root, a progress bar and its label. inflate delegates to bind, which needs only two lookups
 * because the root itself doubles as linear1.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

public final class DialogProgressbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * linear1 and the view returned by getRoot are the same object, since bind assigns the cast
   * rootView to both.
   */
  @NonNull
  public final LinearLayoutCompat linear1;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final AppCompatTextView progressbarLabel;

  private DialogProgressbarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat linear1, @NonNull ProgressBar progressbar,
      @NonNull AppCompatTextView progressbarLabel) {
    this.rootView = rootView;
    this.linear1 = linear1;
    this.progressbar = progressbar;
    this.progressbarLabel = progressbarLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds root to parent itself only when asked; parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.dialog_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // linear1 needs no lookup because it is rootView cast directly, so a root that is not a
      // LinearLayoutCompat throws ClassCastException before any id is checked.
      LinearLayoutCompat linear1 = (LinearLayoutCompat) rootView;

      // If progressbar is found but progressbar_label is not, id is left at R.id.progressbar_label
      // and the exception below names that resource.
      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressbar_label;
      AppCompatTextView progressbarLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLabel == null) {
        break missingId;
      }

      return new DialogProgressbarBinding((LinearLayoutCompat) rootView, linear1, progressbar,
          progressbarLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
