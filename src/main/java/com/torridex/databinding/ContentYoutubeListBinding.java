/*
 * Gives typed access to the content_youtube_list layout, whose root is a ConstraintLayout holding
 * a FrameLayout fragment holder and a SwipeRefreshLayout. The inflate overloads build the view
 * tree from that layout resource and pass it to bind. bind finds each required child by id before
 * calling the constructor, so a binding only exists once both children have been found.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

public final class ContentYoutubeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentHolder;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshTabLayout;

  private ContentYoutubeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentHolder, @NonNull SwipeRefreshLayout swipeRefreshTabLayout) {
    this.rootView = rootView;
    this.fragmentHolder = fragmentHolder;
    this.swipeRefreshTabLayout = swipeRefreshTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentYoutubeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentYoutubeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so the parent only supplies layout params;
    // the view is then added by hand below, and one path serves both cases. Passing true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.content_youtube_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentYoutubeListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so a null result breaks out of the block
    // with id naming the missing view. For example, a layout that has fragment_holder but lacks
    // swipeRefreshTabLayout gives a message with the swipeRefreshTabLayout resource name.
    missingId: {
      id = R.id.fragment_holder;
      FrameLayout fragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHolder == null) {
        break missingId;
      }

      id = R.id.swipeRefreshTabLayout;
      SwipeRefreshLayout swipeRefreshTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshTabLayout == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout throws ClassCastException,
      // but only after both child lookups have succeeded.
      return new ContentYoutubeListBinding((ConstraintLayout) rootView, fragmentHolder,
          swipeRefreshTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
