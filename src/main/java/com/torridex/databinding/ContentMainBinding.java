/*
 * Binds the content_main layout, rooted at a ConstraintLayout, to thirteen typed views: a banner
 * ad view, an add-playlist button, a cast button, two pagers, five floating action buttons, two
 * linear layouts and a detail text. Either inflate overload inflates the layout, optionally
 * attaches it to a parent and hands the root to bind. bind resolves the ids one by one in a fixed
 * order and constructs the binding only when none is missing; the first absent id ends the search
 * and is named in a NullPointerException.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torridex.R;
import com.torridex.ads.base.BaseBannerAd;

/**
 * Only bind can construct this, so each public field holds a view that was actually found under
 * the root.
 */
public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's BaseBannerAd, so the view under banner_ads must be of that class; the
   * generic lookup does not check the type, and a mismatch surfaces as ClassCastException at the
   * assignment in bind.
   */
  @NonNull
  public final BaseBannerAd bannerAds;

  @NonNull
  public final AppCompatButton btnAddPlaylist;

  /**
   * A MediaRouteButton from the AndroidX media router library, found under chrome_cast like any
   * other child.
   */
  @NonNull
  public final MediaRouteButton chromeCast;

  /**
   * This pager is a ViewPager2 while pager below is the older ViewPager, so each needs an adapter
   * of its own matching kind.
   */
  @NonNull
  public final ViewPager2 extraBannerPager;

  /**
   * First of five FloatingActionButtons, each filled from its own id; none depends on the others
   * being shown.
   */
  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final FloatingActionButton fabFile;

  @NonNull
  public final FloatingActionButton fabQRScanner;

  @NonNull
  public final FloatingActionButton fabUrl;

  @NonNull
  public final FloatingActionButton fabWebSearch;

  /**
   * LinearLayoutCompat here, whereas ContentIptvListBinding binds the same ll_iptv_label id as a
   * plain LinearLayout.
   */
  @NonNull
  public final LinearLayoutCompat llIptvLabel;

  @NonNull
  public final LinearLayoutCompat llProgressBar;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final AppCompatTextView txtPlaylistDetail;

  private ContentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseBannerAd bannerAds, @NonNull AppCompatButton btnAddPlaylist,
      @NonNull MediaRouteButton chromeCast, @NonNull ViewPager2 extraBannerPager,
      @NonNull FloatingActionButton fabAdd, @NonNull FloatingActionButton fabFile,
      @NonNull FloatingActionButton fabQRScanner, @NonNull FloatingActionButton fabUrl,
      @NonNull FloatingActionButton fabWebSearch, @NonNull LinearLayoutCompat llIptvLabel,
      @NonNull LinearLayoutCompat llProgressBar, @NonNull ViewPager pager,
      @NonNull AppCompatTextView txtPlaylistDetail) {
    this.rootView = rootView;
    this.bannerAds = bannerAds;
    this.btnAddPlaylist = btnAddPlaylist;
    this.chromeCast = chromeCast;
    this.extraBannerPager = extraBannerPager;
    this.fabAdd = fabAdd;
    this.fabFile = fabFile;
    this.fabQRScanner = fabQRScanner;
    this.fabUrl = fabUrl;
    this.fabWebSearch = fabWebSearch;
    this.llIptvLabel = llIptvLabel;
    this.llProgressBar = llProgressBar;
    this.pager = pager;
    this.txtPlaylistDetail = txtPlaylistDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; the returned view is the layout root, which
    // bind expects.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if chrome_cast is missing, banner_ads and btn_AddPlaylist resolve first, id is
      // left as R.id.chrome_cast, and the break sends control to the throw with that name; later
      // ids are never checked.
      id = R.id.banner_ads;
      BaseBannerAd bannerAds = ViewBindings.findChildViewById(rootView, id);
      if (bannerAds == null) {
        break missingId;
      }

      id = R.id.btn_AddPlaylist;
      AppCompatButton btnAddPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPlaylist == null) {
        break missingId;
      }

      id = R.id.chrome_cast;
      MediaRouteButton chromeCast = ViewBindings.findChildViewById(rootView, id);
      if (chromeCast == null) {
        break missingId;
      }

      id = R.id.extra_banner_pager;
      ViewPager2 extraBannerPager = ViewBindings.findChildViewById(rootView, id);
      if (extraBannerPager == null) {
        break missingId;
      }

      id = R.id.fab_Add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.fab_File;
      FloatingActionButton fabFile = ViewBindings.findChildViewById(rootView, id);
      if (fabFile == null) {
        break missingId;
      }

      id = R.id.fab_QR_Scanner;
      FloatingActionButton fabQRScanner = ViewBindings.findChildViewById(rootView, id);
      if (fabQRScanner == null) {
        break missingId;
      }

      id = R.id.fab_Url;
      FloatingActionButton fabUrl = ViewBindings.findChildViewById(rootView, id);
      if (fabUrl == null) {
        break missingId;
      }

      id = R.id.fab_Web_Search;
      FloatingActionButton fabWebSearch = ViewBindings.findChildViewById(rootView, id);
      if (fabWebSearch == null) {
        break missingId;
      }

      id = R.id.ll_iptv_label;
      LinearLayoutCompat llIptvLabel = ViewBindings.findChildViewById(rootView, id);
      if (llIptvLabel == null) {
        break missingId;
      }

      id = R.id.ll_ProgressBar;
      LinearLayoutCompat llProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (llProgressBar == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.txt_PlaylistDetail;
      AppCompatTextView txtPlaylistDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaylistDetail == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new ContentMainBinding((ConstraintLayout) rootView, bannerAds, btnAddPlaylist,
          chromeCast, extraBannerPager, fabAdd, fabFile, fabQRScanner, fabUrl, fabWebSearch,
          llIptvLabel, llProgressBar, pager, txtPlaylistDetail);
    }
    // Converts the failing id to its resource name so the message is readable; an id unknown to
    // the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
