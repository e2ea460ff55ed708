/*
 * Binds the directory layout: a FrameLayout root holding a LinearLayoutCompat and an
 * EmptyRecyclerView from the file picker package. The inflate overloads create the layout and pass
 * its root to bind. bind then resolves both children in order or throws, naming the first missing
 * id.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;
import com.torridex.materialfilepicker.widget.EmptyRecyclerView;

public final class FragmentDirectoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat directoryEmptyView;

  @NonNull
  public final EmptyRecyclerView directoryRecyclerView;

  private FragmentDirectoryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat directoryEmptyView,
      @NonNull EmptyRecyclerView directoryRecyclerView) {
    this.rootView = rootView;
    this.directoryEmptyView = directoryEmptyView;
    this.directoryRecyclerView = directoryRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout parameters while keeping the
    // returned view as the FrameLayout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_directory, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      // Checked before the recycler view, so when both are missing the exception names
      // directory_empty_view.
      id = R.id.directory_empty_view;
      LinearLayoutCompat directoryEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (directoryEmptyView == null) {
        break missingId;
      }

      id = R.id.directory_recycler_view;
      EmptyRecyclerView directoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (directoryRecyclerView == null) {
        break missingId;
      }

      // Both children are known to be non-null at this point; the FrameLayout cast throws
      // ClassCastException if bind was handed a root of another type.
      return new FragmentDirectoryBinding((FrameLayout) rootView, directoryEmptyView,
          directoryRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
