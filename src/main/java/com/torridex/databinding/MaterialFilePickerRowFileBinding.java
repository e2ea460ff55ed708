/*
 * Binds the material_file_picker_row_file layout, whose root is a LinearLayoutCompat holding one
 * image view and two text views. An inflate overload creates the tree from the layout resource and
 * passes its root to bind. Bind looks up item_file_image, item_file_subtitle and item_file_title
 * in that order and builds the holder only when all three exist; otherwise it throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

public final class MaterialFilePickerRowFileBinding implements ViewBinding {
  /**
   * Kept as LinearLayoutCompat; bind casts the root to that type, so a layout with a different
   * root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView itemFileImage;

  @NonNull
  public final TextView itemFileSubtitle;

  @NonNull
  public final TextView itemFileTitle;

  private MaterialFilePickerRowFileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView itemFileImage, @NonNull TextView itemFileSubtitle,
      @NonNull TextView itemFileTitle) {
    this.rootView = rootView;
    this.itemFileImage = itemFileImage;
    this.itemFileSubtitle = itemFileSubtitle;
    this.itemFileTitle = itemFileTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialFilePickerRowFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialFilePickerRowFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than parent, which bind
    // relies on; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.material_file_picker_row_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialFilePickerRowFileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // For example, if only item_file_subtitle is absent, the image lookup passes, id becomes
    // item_file_subtitle, the break fires, and the title lookup is skipped.
    missingId: {
      id = R.id.item_file_image;
      ImageView itemFileImage = ViewBindings.findChildViewById(rootView, id);
      if (itemFileImage == null) {
        break missingId;
      }

      id = R.id.item_file_subtitle;
      TextView itemFileSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFileSubtitle == null) {
        break missingId;
      }

      id = R.id.item_file_title;
      TextView itemFileTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFileTitle == null) {
        break missingId;
      }

      // The root is cast only after all three children are confirmed present.
      return new MaterialFilePickerRowFileBinding((LinearLayoutCompat) rootView, itemFileImage,
          itemFileSubtitle, itemFileTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
