/*
 * Holds the exo_player layout, a RelativeLayout containing a banner ad view and a
 * StyledPlayerView. inflate builds the layout and hands its root to bind. bind finds both children
 * by id, banner_ads first, and either returns the holder or throws naming the first missing id.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.torridex.R;
import com.torridex.ads.base.BaseBannerAd;

public final class ExoPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BaseBannerAd bannerAds;

  @NonNull
  public final StyledPlayerView playerView;

  private ExoPlayerBinding(@NonNull RelativeLayout rootView, @NonNull BaseBannerAd bannerAds,
      @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.bannerAds = bannerAds;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root bind expects, and parent is attached below
    // only when asked. That step then requires parent to be non-null.
    View root = inflater.inflate(R.layout.exo_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.banner_ads;
      BaseBannerAd bannerAds = ViewBindings.findChildViewById(rootView, id);
      if (bannerAds == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws even after both lookups succeed.
      return new ExoPlayerBinding((RelativeLayout) rootView, bannerAds, playerView);
    }
    // id is R.id.banner_ads if the first lookup failed, or R.id.player_view if only the second
    // did.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
