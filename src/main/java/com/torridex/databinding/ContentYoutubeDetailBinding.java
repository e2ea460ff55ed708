/*
 * Binds the content_youtube_detail layout to its ConstraintLayout root plus two children: a
 * FrameLayout and a LinearLayoutCompat. The inflate overloads funnel into bind, which resolves
 * fragment_holder and then ll_detail_view, building the object only when both exist and otherwise
 * throwing with the first missing id's name.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

public final class ContentYoutubeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.fragment_holder, the same id ContentSubBinding uses; each binding looks it up
   * only inside its own root.
   */
  @NonNull
  public final FrameLayout fragmentHolder;

  @NonNull
  public final LinearLayoutCompat llDetailView;

  private ContentYoutubeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentHolder, @NonNull LinearLayoutCompat llDetailView) {
    this.rootView = rootView;
    this.fragmentHolder = fragmentHolder;
    this.llDetailView = llDetailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentYoutubeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentYoutubeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the returned view the layout root; the optional addView below does any
    // attaching and then needs parent non-null.
    View root = inflater.inflate(R.layout.content_youtube_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentYoutubeDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.fragment_holder;
      FrameLayout fragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHolder == null) {
        break missingId;
      }

      // Example: when fragment_holder is found but ll_detail_view is not, id is
      // R.id.ll_detail_view at the break, so the message names ll_detail_view.
      id = R.id.ll_detail_view;
      LinearLayoutCompat llDetailView = ViewBindings.findChildViewById(rootView, id);
      if (llDetailView == null) {
        break missingId;
      }

      // Both views were found; the root must still be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new ContentYoutubeDetailBinding((ConstraintLayout) rootView, fragmentHolder,
          llDetailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
