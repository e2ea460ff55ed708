/*
 * Binds the styled player layout's views to typed fields, so callers can reach each control
 * without doing their own id lookups. inflate adds the layout's views into a parent the caller
 * supplies, then hands that parent to bind. bind looks up twenty-three required child views in a
 * fixed order. It either builds the binding or throws, naming the first id it could not find. All
 * references are final and set once in the private constructor, and getRoot returns whatever view
 * bind was given.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.Slider;
import com.torridex.R;

public final class ExoStyledPlayerViewBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; when the binding comes from inflate, this is the
   * caller's parent rather than a view inflated from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Found under an id from the player library's R class, as are exoBuffering, exoContentFrame,
   * exoControllerPlaceholder, exoErrorMessage, exoShutter and exoSubtitles; every other field is
   * found under one of the app's own ids.
   */
  @NonNull
  public final ImageView exoArtwork;

  /**
   * Brightness and volume each have a Slider field and a CardView field, found under separate ids;
   * the binding does not tie them together, so any pairing of the two is left to the caller.
   */
  @NonNull
  public final Slider exoBrightness;

  @NonNull
  public final CardView exoBrightnessCont;

  @NonNull
  public final CircularProgressIndicator exoBuffering;

  @NonNull
  public final AspectRatioFrameLayout exoContentFrame;

  /**
   * Typed only as a plain View, so any view class may sit under this id; the same holds for
   * exoForwardArea, exoRewindArea, exoShutter, exoTouchView, middle and view.
   */
  @NonNull
  public final View exoControllerPlaceholder;

  @NonNull
  public final TextView exoErrorMessage;

  @NonNull
  public final MaterialCardView exoFastForward;

  @NonNull
  public final TextView exoFastForwardAnim;

  @NonNull
  public final MaterialCardView exoFastRewind;

  @NonNull
  public final TextView exoFastRewindAnim;

  @NonNull
  public final View exoForwardArea;

  @NonNull
  public final ConstraintLayout exoFullArea;

  @NonNull
  public final View exoRewindArea;

  @NonNull
  public final View exoShutter;

  @NonNull
  public final MaterialCardView exoSkipTimestamp;

  @NonNull
  public final TextView exoSkipTimestampText;

  @NonNull
  public final SubtitleView exoSubtitles;

  @NonNull
  public final View exoTouchView;

  @NonNull
  public final Slider exoVolume;

  @NonNull
  public final CardView exoVolumeCont;

  @NonNull
  public final View middle;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private ExoStyledPlayerViewBinding(@NonNull View rootView, @NonNull ImageView exoArtwork,
                                     @NonNull Slider exoBrightness, @NonNull CardView exoBrightnessCont,
                                     @NonNull CircularProgressIndicator exoBuffering,
                                     @NonNull AspectRatioFrameLayout exoContentFrame,
                                     @NonNull View exoControllerPlaceholder,
                                     @NonNull TextView exoErrorMessage,
                                     @NonNull MaterialCardView exoFastForward,
                                     @NonNull TextView exoFastForwardAnim,
                                     @NonNull MaterialCardView exoFastRewind,
                                     @NonNull TextView exoFastRewindAnim,
                                     @NonNull View exoForwardArea, @NonNull ConstraintLayout exoFullArea,
                                     @NonNull View exoRewindArea, @NonNull View exoShutter,
                                     @NonNull MaterialCardView exoSkipTimestamp,
                                     @NonNull TextView exoSkipTimestampText,
                                     @NonNull SubtitleView exoSubtitles, @NonNull View exoTouchView,
                                     @NonNull Slider exoVolume, @NonNull CardView exoVolumeCont,
                                     @NonNull View middle, @NonNull View view) {
    this.rootView = rootView;
    this.exoArtwork = exoArtwork;
    this.exoBrightness = exoBrightness;
    this.exoBrightnessCont = exoBrightnessCont;
    this.exoBuffering = exoBuffering;
    this.exoContentFrame = exoContentFrame;
    this.exoControllerPlaceholder = exoControllerPlaceholder;
    this.exoErrorMessage = exoErrorMessage;
    this.exoFastForward = exoFastForward;
    this.exoFastForwardAnim = exoFastForwardAnim;
    this.exoFastRewind = exoFastRewind;
    this.exoFastRewindAnim = exoFastRewindAnim;
    this.exoForwardArea = exoForwardArea;
    this.exoFullArea = exoFullArea;
    this.exoRewindArea = exoRewindArea;
    this.exoShutter = exoShutter;
    this.exoSkipTimestamp = exoSkipTimestamp;
    this.exoSkipTimestampText = exoSkipTimestampText;
    this.exoSubtitles = exoSubtitles;
    this.exoTouchView = exoTouchView;
    this.exoVolume = exoVolume;
    this.exoVolumeCont = exoVolumeCont;
    this.middle = middle;
    this.view = view;
  }

  /**
   * Returns the exact view given to bind, so after inflate this is the parent the caller already
   * owns.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings, there is no overload without a parent and no attach flag: the
   * layout's views are always added into parent, and parent itself becomes the root that bind
   * searches.
   */
  @NonNull
  public static ExoStyledPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with a NullPointerException whose message is "parent",
    // because both the inflation into parent and the lookups that follow depend on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent because parent is non-null here; the
    // view it returns is ignored because the lookups start from parent.
    inflater.inflate(R.layout.exo_styled_player_view, parent);
    return bind(parent);
  }

  /**
   * Needs all twenty-three views to be present, and there is no partial binding. For example, if
   * exo_artwork is found but exo_brightness is not, the block breaks at the second lookup and the
   * exception names the exo_brightness resource.
   */
  @NonNull
  public static ExoStyledPlayerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // Each failed null check breaks out of this labeled block, skipping the constructor call and
    // landing on the throw below with id still holding the value of the lookup that failed.
    missingId: {
      // This lookup and several later ones use ids from the player library's R class rather than
      // the app's own. The layout must carry views under exactly those ids, or binding fails at that step.
      id = com.google.android.exoplayer2.ui.R.id.exo_artwork;
      ImageView exoArtwork = ViewBindings.findChildViewById(rootView, id);
      if (exoArtwork == null) {
        break missingId;
      }

      id = R.id.exo_brightness;
      Slider exoBrightness = ViewBindings.findChildViewById(rootView, id);
      if (exoBrightness == null) {
        break missingId;
      }

      id = R.id.exo_brightness_cont;
      CardView exoBrightnessCont = ViewBindings.findChildViewById(rootView, id);
      if (exoBrightnessCont == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.ui.R.id.exo_buffering;
      CircularProgressIndicator exoBuffering = ViewBindings.findChildViewById(rootView, id);
      if (exoBuffering == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.ui.R.id.exo_content_frame;
      AspectRatioFrameLayout exoContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (exoContentFrame == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.ui.R.id.exo_controller_placeholder;
      View exoControllerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoControllerPlaceholder == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.ui.R.id.exo_error_message;
      TextView exoErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (exoErrorMessage == null) {
        break missingId;
      }

      id = R.id.exo_fast_forward;
      MaterialCardView exoFastForward = ViewBindings.findChildViewById(rootView, id);
      if (exoFastForward == null) {
        break missingId;
      }

      id = R.id.exo_fast_forward_anim;
      TextView exoFastForwardAnim = ViewBindings.findChildViewById(rootView, id);
      if (exoFastForwardAnim == null) {
        break missingId;
      }

      id = R.id.exo_fast_rewind;
      MaterialCardView exoFastRewind = ViewBindings.findChildViewById(rootView, id);
      if (exoFastRewind == null) {
        break missingId;
      }

      id = R.id.exo_fast_rewind_anim;
      TextView exoFastRewindAnim = ViewBindings.findChildViewById(rootView, id);
      if (exoFastRewindAnim == null) {
        break missingId;
      }

      id = R.id.exo_forward_area;
      View exoForwardArea = ViewBindings.findChildViewById(rootView, id);
      if (exoForwardArea == null) {
        break missingId;
      }

      id = R.id.exo_full_area;
      ConstraintLayout exoFullArea = ViewBindings.findChildViewById(rootView, id);
      if (exoFullArea == null) {
        break missingId;
      }

      id = R.id.exo_rewind_area;
      View exoRewindArea = ViewBindings.findChildViewById(rootView, id);
      if (exoRewindArea == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.ui.R.id.exo_shutter;
      View exoShutter = ViewBindings.findChildViewById(rootView, id);
      if (exoShutter == null) {
        break missingId;
      }

      id = R.id.exo_skip_timestamp;
      MaterialCardView exoSkipTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (exoSkipTimestamp == null) {
        break missingId;
      }

      id = R.id.exo_skip_timestamp_text;
      TextView exoSkipTimestampText = ViewBindings.findChildViewById(rootView, id);
      if (exoSkipTimestampText == null) {
        break missingId;
      }

      id = com.google.android.exoplayer2.ui.R.id.exo_subtitles;
      SubtitleView exoSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (exoSubtitles == null) {
        break missingId;
      }

      id = R.id.exo_touch_view;
      View exoTouchView = ViewBindings.findChildViewById(rootView, id);
      if (exoTouchView == null) {
        break missingId;
      }

      id = R.id.exo_volume;
      Slider exoVolume = ViewBindings.findChildViewById(rootView, id);
      if (exoVolume == null) {
        break missingId;
      }

      id = R.id.exo_volume_cont;
      CardView exoVolumeCont = ViewBindings.findChildViewById(rootView, id);
      if (exoVolumeCont == null) {
        break missingId;
      }

      id = R.id.middle;
      View middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The argument order must match the
      // constructor's parameter order; since many parameters share the type View, a swap would
      // still compile but would put views in the wrong fields.
      return new ExoStyledPlayerViewBinding(rootView, exoArtwork, exoBrightness, exoBrightnessCont,
          exoBuffering, exoContentFrame, exoControllerPlaceholder, exoErrorMessage, exoFastForward,
          exoFastForwardAnim, exoFastRewind, exoFastRewindAnim, exoForwardArea, exoFullArea,
          exoRewindArea, exoShutter, exoSkipTimestamp, exoSkipTimestampText, exoSubtitles,
          exoTouchView, exoVolume, exoVolumeCont, middle, view);
    }
    // Converts the numeric id into its full resource name, made of package, type and entry, so the
    // message shows the layout id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with absent fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
