/*
 * Binds the content_iptv_list layout, rooted at a ConstraintLayout, to four typed fields: an
 * add-playlist button, a label row, a RecyclerView and a detail text. Both inflate overloads lead
 * to bind, which looks the four ids up in order and either builds the object or throws naming the
 * first id it could not find.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;

/**
 * The private constructor leaves bind as the only way to get an instance, so all four fields are
 * non-null.
 */
public final class ContentIptvListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddPlaylist;

  @NonNull
  public final LinearLayout llIptvLabel;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed TextView here, while ContentMainBinding binds the same id as AppCompatTextView; each
   * class matches the view types of its own layout.
   */
  @NonNull
  public final TextView txtPlaylistDetail;

  private ContentIptvListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddPlaylist, @NonNull LinearLayout llIptvLabel,
      @NonNull RecyclerView recyclerView, @NonNull TextView txtPlaylistDetail) {
    this.rootView = rootView;
    this.btnAddPlaylist = btnAddPlaylist;
    this.llIptvLabel = llIptvLabel;
    this.recyclerView = recyclerView;
    this.txtPlaylistDetail = txtPlaylistDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentIptvListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentIptvListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the returned view while still taking layout params
    // from parent; addView attaches it only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.content_iptv_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentIptvListBinding bind(@NonNull View rootView) {
    int id;
    // Example: if recycler_view is absent, btn_AddPlaylist and ll_iptv_label resolve, id ends as
    // R.id.recycler_view, and the break skips the constructor so the throw below names it.
    missingId: {
      id = R.id.btn_AddPlaylist;
      AppCompatButton btnAddPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPlaylist == null) {
        break missingId;
      }

      id = R.id.ll_iptv_label;
      LinearLayout llIptvLabel = ViewBindings.findChildViewById(rootView, id);
      if (llIptvLabel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txt_PlaylistDetail;
      TextView txtPlaylistDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaylistDetail == null) {
        break missingId;
      }

      // All four views exist here; a root that is not a ConstraintLayout fails this cast with
      // ClassCastException.
      return new ContentIptvListBinding((ConstraintLayout) rootView, btnAddPlaylist, llIptvLabel,
          recyclerView, txtPlaylistDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
