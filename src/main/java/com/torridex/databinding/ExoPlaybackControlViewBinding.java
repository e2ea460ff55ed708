/*
 * Turns the exo_playback_control_view layout into a holder with typed references to the playback
 * controls under its RelativeLayout root. These controls are header and footer rows, play and
 * pause buttons, a time bar with position and duration labels, cast and report buttons, a progress
 * bar, a thumbnail and several text labels. inflate builds the tree and passes the root to bind.
 * bind finds all nineteen children in a fixed order, builds the holder only when every lookup
 * succeeds, and otherwise throws naming the first one that failed.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.torridex.R;

public final class ExoPlaybackControlViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and assigned once from bind's lookups. The holder never re-queries
   * the hierarchy, so a child that is later replaced leaves its field pointing at the old view.
   */
  @NonNull
  public final AppCompatImageButton errorButtonIcon;

  @NonNull
  public final FrameLayout exoChromeCastButton;

  @NonNull
  public final AppCompatImageView exoChromecastIcon;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final AppCompatImageButton exoPause;

  @NonNull
  public final AppCompatImageButton exoPlay;

  @NonNull
  public final AppCompatTextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final FrameLayout exoReportChannelButton;

  @NonNull
  public final AppCompatImageView exoReportChannelIcon;

  @NonNull
  public final LinearLayoutCompat llFooter;

  @NonNull
  public final LinearLayoutCompat llHeader;

  @NonNull
  public final LinearLayoutCompat llPlayPause;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlControlButtons;

  @NonNull
  public final AppCompatImageView thumb;

  @NonNull
  public final AppCompatTextView txtBottom;

  @NonNull
  public final AppCompatTextView txtTop;

  @NonNull
  public final AppCompatTextView txtVideoTitle;

  /**
   * Private, so instances only come from bind. The parameter order must match the order bind uses
   * at the return below, since several parameters share a type and a swap would still compile.
   */
  private ExoPlaybackControlViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton errorButtonIcon,
      @NonNull FrameLayout exoChromeCastButton, @NonNull AppCompatImageView exoChromecastIcon,
      @NonNull TextView exoDuration, @NonNull AppCompatImageButton exoPause,
      @NonNull AppCompatImageButton exoPlay, @NonNull AppCompatTextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull FrameLayout exoReportChannelButton,
      @NonNull AppCompatImageView exoReportChannelIcon, @NonNull LinearLayoutCompat llFooter,
      @NonNull LinearLayoutCompat llHeader, @NonNull LinearLayoutCompat llPlayPause,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlControlButtons,
      @NonNull AppCompatImageView thumb, @NonNull AppCompatTextView txtBottom,
      @NonNull AppCompatTextView txtTop, @NonNull AppCompatTextView txtVideoTitle) {
    this.rootView = rootView;
    this.errorButtonIcon = errorButtonIcon;
    this.exoChromeCastButton = exoChromeCastButton;
    this.exoChromecastIcon = exoChromecastIcon;
    this.exoDuration = exoDuration;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoReportChannelButton = exoReportChannelButton;
    this.exoReportChannelIcon = exoReportChannelIcon;
    this.llFooter = llFooter;
    this.llHeader = llHeader;
    this.llPlayPause = llPlayPause;
    this.progressBar = progressBar;
    this.rlControlButtons = rlControlButtons;
    this.thumb = thumb;
    this.txtBottom = txtBottom;
    this.txtTop = txtTop;
    this.txtVideoTitle = txtVideoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returned typed as RelativeLayout, the class bind cast the root to.
    return rootView;
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root instead of parent while still using parent for
    // layout params. bind depends on receiving that root.
    View root = inflater.inflate(R.layout.exo_playback_control_view, parent, false);
    if (attachToParent) {
      // Dereferences parent, so a null parent is only valid when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block gives one exit for every failed lookup. Each null check breaks out to the
    // shared throw, while full success returns from inside the block, so code after it only runs
    // on failure.
    missingId: {
      // Views are checked in this order, and the first absent one decides the reported id.
      // Reordering the lookups changes which id a layout missing several views reports.
      id = R.id.error_button_icon;
      AppCompatImageButton errorButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorButtonIcon == null) {
        break missingId;
      }

      id = R.id.exo_ChromeCast_button;
      FrameLayout exoChromeCastButton = ViewBindings.findChildViewById(rootView, id);
      if (exoChromeCastButton == null) {
        break missingId;
      }

      id = R.id.exo_chromecast_icon;
      AppCompatImageView exoChromecastIcon = ViewBindings.findChildViewById(rootView, id);
      if (exoChromecastIcon == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      // This id is read from the player library's R rather than the app's own R. The layout's
      // pause button must carry the id value that class holds.
      id = com.google.android.exoplayer2.ui.R.id.exo_pause;
      AppCompatImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      AppCompatImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      AppCompatTextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      // findChildViewById is generic, so the result is cast to DefaultTimeBar on assignment. A
      // view with this id but another class throws ClassCastException instead of taking the
      // missing-view path.
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_report_channel_button;
      FrameLayout exoReportChannelButton = ViewBindings.findChildViewById(rootView, id);
      if (exoReportChannelButton == null) {
        break missingId;
      }

      id = R.id.exo_report_channel_icon;
      AppCompatImageView exoReportChannelIcon = ViewBindings.findChildViewById(rootView, id);
      if (exoReportChannelIcon == null) {
        break missingId;
      }

      id = R.id.ll_Footer;
      LinearLayoutCompat llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_Header;
      LinearLayoutCompat llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_PlayPause;
      LinearLayoutCompat llPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (llPlayPause == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_control_buttons;
      // Like every lookup here, this searches beneath rootView, so the nested RelativeLayout is
      // found by id and is never confused with the root itself.
      RelativeLayout rlControlButtons = ViewBindings.findChildViewById(rootView, id);
      if (rlControlButtons == null) {
        break missingId;
      }

      id = R.id.thumb;
      AppCompatImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.txt_Bottom;
      AppCompatTextView txtBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtBottom == null) {
        break missingId;
      }

      id = R.id.txt_Top;
      AppCompatTextView txtTop = ViewBindings.findChildViewById(rootView, id);
      if (txtTop == null) {
        break missingId;
      }

      id = R.id.txt_Video_Title;
      AppCompatTextView txtVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoTitle == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups return non-null. The root cast requires the
      // layout's top element to be a RelativeLayout.
      return new ExoPlaybackControlViewBinding((RelativeLayout) rootView, errorButtonIcon,
          exoChromeCastButton, exoChromecastIcon, exoDuration, exoPause, exoPlay, exoPosition,
          exoProgress, exoReportChannelButton, exoReportChannelIcon, llFooter, llHeader, llPlayPause,
          progressBar, rlControlButtons, thumb, txtBottom, txtTop, txtVideoTitle);
    }
    // id holds the value set just before the failing lookup. For example, if every view exists
    // except txt_Top, id equals R.id.txt_Top, txt_Video_Title is never looked up, and the message
    // names txt_Top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
