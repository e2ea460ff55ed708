/*
 * Binds the thumbnail fragment layout, whose root is a MaterialCardView containing a GridView and
 * a LinearLayout. bind reads the root as the card, finds the two children in order, and either
 * builds the binding or throws with the first missing id. The inflate overloads only create the
 * layout and delegate to bind.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torridex.R;

public final class FragmentThumbBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as rootView, since bind assigns the cast root to both fields.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final GridView gridview;

  @NonNull
  public final LinearLayout llTxtFavLable;

  private FragmentThumbBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull GridView gridview,
      @NonNull LinearLayout llTxtFavLable) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.gridview = gridview;
    this.llTxtFavLable = llTxtFavLable;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so the returned view stays the card root rather than
    // becoming the parent.
    View root = inflater.inflate(R.layout.fragment_thumb, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThumbBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    missingId: {
      // Cast from the root rather than found by id, so a wrong root type fails with
      // ClassCastException before any lookup runs.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      // Checked after gridview, so if both are missing, only gridview is reported.
      id = R.id.ll_txt_fav_lable;
      LinearLayout llTxtFavLable = ViewBindings.findChildViewById(rootView, id);
      if (llTxtFavLable == null) {
        break missingId;
      }

      return new FragmentThumbBinding((MaterialCardView) rootView, cardView, gridview,
          llTxtFavLable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
