/*
 * Wraps the player control layout so callers reach its child views through typed final fields
 * instead of repeated lookups. A caller either inflates the layout with one of the two inflate
 * methods or hands an already inflated root to bind. Both paths end in bind, which finds each view
 * by its resource ID and passes the results to the private constructor. The object holds only
 * these view references and no other state. If any required view cannot be found, binding stops
 * with an exception that names the missing ID.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torridex.R;
import com.torridex.player.exoplayer.ExtendedTimeBar;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot(). Every field is
 * final and is set once in the constructor, and there are 39 public view fields.
 */
public final class ExoStyledPlayerControlViewBinding implements ViewBinding {
    /**
     * Root of the bound layout, returned by getRoot(). It is the same object as exoController,
     * because bind uses the root for both.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MediaRouteButton chromeCast;

    @NonNull
    public final ImageView chromeCastPurchase;

    @NonNull
    public final ImageButton exoAudio;

    @NonNull
    public final ImageButton exoBack;

    @NonNull
    public final View exoBlackScreen;

    @NonNull
    public final LinearLayout exoBottomCont;

    @NonNull
    public final ImageButton exoCast;

    /**
     * Not found by ID: bind assigns the root view itself here, so this field and getRoot() return
     * the same FrameLayout.
     */
    @NonNull
    public final FrameLayout exoController;

    @NonNull
    public final FrameLayout exoControllerCont;

    @NonNull
    public final FrameLayout exoControllerMargin;

    @NonNull
    public final ImageButton exoDownload;

    @NonNull
    public final TextView exoDuration;

    @NonNull
    public final ImageButton exoFastForwardButton;

    @NonNull
    public final CardView exoFastForwardButtonCont;

    @NonNull
    public final ImageButton exoFastRewindButton;

    @NonNull
    public final CardView exoFastRewindButtonCont;

    @NonNull
    public final ImageButton exoLock;

    @NonNull
    public final ImageButton exoNextEp;

    @NonNull
    public final ImageButton exoPip;

    @NonNull
    public final ImageButton exoPlay;

    @NonNull
    public final ImageButton exoPlaybackSpeed;

    @NonNull
    public final TextView exoPosition;

    @NonNull
    public final ImageButton exoPrevEp;

    /**
     * Declared with the app's own ExtendedTimeBar type, so the view at exo_progress must be that
     * class or a subclass for bind to succeed.
     */
    @NonNull
    public final ExtendedTimeBar exoProgress;

    @NonNull
    public final ImageButton exoQuality;

    @NonNull
    public final ImageButton exoRotate;

    @NonNull
    public final ImageButton exoScreen;

    @NonNull
    public final MaterialCardView exoSkip;

    @NonNull
    public final ImageButton exoSkipOpEd;

    @NonNull
    public final TextView exoSkipTime;

    @NonNull
    public final ImageButton exoSub;

    @NonNull
    public final TextView exoTimeStampText;

    @NonNull
    public final LinearLayout exoTimelineCont;

    @NonNull
    public final View exoTimelineGradient;

    @NonNull
    public final TextView exoTitle;

    @NonNull
    public final LinearLayout exoTopCont;

    @NonNull
    public final ImageButton exoUnlock;

    @NonNull
    public final ImageView otherPlayer;

    @NonNull
    public final ImageButton removeAds;

    /**
     * Private, so the only way to build a binding is through bind, which has already rejected
     * every null. The constructor only stores the references and does no checks of its own.
     */
    private ExoStyledPlayerControlViewBinding(@NonNull FrameLayout rootView,
            @NonNull MediaRouteButton chromeCast, @NonNull ImageView chromeCastPurchase,
            @NonNull ImageButton exoAudio, @NonNull ImageButton exoBack,
            @NonNull View exoBlackScreen, @NonNull LinearLayout exoBottomCont,
            @NonNull ImageButton exoCast, @NonNull FrameLayout exoController,
            @NonNull FrameLayout exoControllerCont, @NonNull FrameLayout exoControllerMargin,
            @NonNull ImageButton exoDownload, @NonNull TextView exoDuration,
            @NonNull ImageButton exoFastForwardButton,
            @NonNull CardView exoFastForwardButtonCont, @NonNull ImageButton exoFastRewindButton,
            @NonNull CardView exoFastRewindButtonCont, @NonNull ImageButton exoLock,
            @NonNull ImageButton exoNextEp, @NonNull ImageButton exoPip,
            @NonNull ImageButton exoPlay, @NonNull ImageButton exoPlaybackSpeed,
            @NonNull TextView exoPosition, @NonNull ImageButton exoPrevEp,
            @NonNull ExtendedTimeBar exoProgress, @NonNull ImageButton exoQuality,
            @NonNull ImageButton exoRotate, @NonNull ImageButton exoScreen,
            @NonNull MaterialCardView exoSkip, @NonNull ImageButton exoSkipOpEd,
            @NonNull TextView exoSkipTime, @NonNull ImageButton exoSub,
            @NonNull TextView exoTimeStampText, @NonNull LinearLayout exoTimelineCont,
            @NonNull View exoTimelineGradient, @NonNull TextView exoTitle,
            @NonNull LinearLayout exoTopCont, @NonNull ImageButton exoUnlock,
            @NonNull ImageView otherPlayer, @NonNull ImageButton removeAds) {
        this.rootView = rootView;
        this.chromeCast = chromeCast;
        this.chromeCastPurchase = chromeCastPurchase;
        this.exoAudio = exoAudio;
        this.exoBack = exoBack;
        this.exoBlackScreen = exoBlackScreen;
        this.exoBottomCont = exoBottomCont;
        this.exoCast = exoCast;
        this.exoController = exoController;
        this.exoControllerCont = exoControllerCont;
        this.exoControllerMargin = exoControllerMargin;
        this.exoDownload = exoDownload;
        this.exoDuration = exoDuration;
        this.exoFastForwardButton = exoFastForwardButton;
        this.exoFastForwardButtonCont = exoFastForwardButtonCont;
        this.exoFastRewindButton = exoFastRewindButton;
        this.exoFastRewindButtonCont = exoFastRewindButtonCont;
        this.exoLock = exoLock;
        this.exoNextEp = exoNextEp;
        this.exoPip = exoPip;
        this.exoPlay = exoPlay;
        this.exoPlaybackSpeed = exoPlaybackSpeed;
        this.exoPosition = exoPosition;
        this.exoPrevEp = exoPrevEp;
        this.exoProgress = exoProgress;
        this.exoQuality = exoQuality;
        this.exoRotate = exoRotate;
        this.exoScreen = exoScreen;
        this.exoSkip = exoSkip;
        this.exoSkipOpEd = exoSkipOpEd;
        this.exoSkipTime = exoSkipTime;
        this.exoSub = exoSub;
        this.exoTimeStampText = exoTimeStampText;
        this.exoTimelineCont = exoTimelineCont;
        this.exoTimelineGradient = exoTimelineGradient;
        this.exoTitle = exoTitle;
        this.exoTopCont = exoTopCont;
        this.exoUnlock = exoUnlock;
        this.otherPlayer = otherPlayer;
        this.removeAds = removeAds;
    }

    /**
     * Returns the FrameLayout that bind received, narrowing the ViewBinding return type from View
     * so callers need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes are not resolved against any
     * container. The view is returned detached, and the caller must add it to a hierarchy.
     */
    @NonNull
    public static ExoStyledPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExoStyledPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attaching is requested. Passing
        // parent still lets the inflater build layout params from it. Attaching afterwards with
        // addView keeps the returned view the layout root rather than the parent, and bind needs
        // the layout root.
        View root = inflater.inflate(R.layout.exo_styled_player_control_view, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if a view is missing, the exception is thrown after the
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * The root must be a FrameLayout, because it is cast for both the rootView field and
     * exoController. Each of the other views must be a descendant carrying the expected ID and
     * type.
     */
    @NonNull
    public static ExoStyledPlayerControlViewBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup being tried. When a lookup fails, control leaves the block
        // with this still set, so the error after it names exactly the view that was absent.
        int id;
        // Labeled block used as a forward jump. Each failed lookup breaks out to the error path,
        // and only reaching the end returns a binding. Lookups run in a fixed order and stop at
        // the first miss. For example, if both exo_audio and exo_sub are missing, only exo_audio
        // is reported.
        missingId: {
            id = R.id.chrome_cast;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when none carries the ID. A view that exists but has the wrong type is
            // not caught by the null check; it throws ClassCastException at the assignment
            // instead.
            MediaRouteButton chromeCast = ViewBindings.findChildViewById(rootView, id);
            if (chromeCast == null) {
                break missingId;
            }

            id = R.id.chrome_cast_purchase;
            ImageView chromeCastPurchase = ViewBindings.findChildViewById(rootView, id);
            if (chromeCastPurchase == null) {
                break missingId;
            }

            id = R.id.exo_audio;
            ImageButton exoAudio = ViewBindings.findChildViewById(rootView, id);
            if (exoAudio == null) {
                break missingId;
            }

            id = R.id.exo_back;
            ImageButton exoBack = ViewBindings.findChildViewById(rootView, id);
            if (exoBack == null) {
                break missingId;
            }

            id = R.id.exo_black_screen;
            View exoBlackScreen = ViewBindings.findChildViewById(rootView, id);
            if (exoBlackScreen == null) {
                break missingId;
            }

            id = R.id.exo_bottom_cont;
            LinearLayout exoBottomCont = ViewBindings.findChildViewById(rootView, id);
            if (exoBottomCont == null) {
                break missingId;
            }

            id = R.id.exo_cast;
            ImageButton exoCast = ViewBindings.findChildViewById(rootView, id);
            if (exoCast == null) {
                break missingId;
            }

            // The controller is the root itself rather than a child, so there is no lookup or null
            // check here. A root that is a ViewGroup but not a FrameLayout passes the seven
            // lookups above and then throws ClassCastException here, before the remaining views
            // are searched.
            FrameLayout exoController = (FrameLayout) rootView;

            id = R.id.exo_controller_cont;
            FrameLayout exoControllerCont = ViewBindings.findChildViewById(rootView, id);
            if (exoControllerCont == null) {
                break missingId;
            }

            id = R.id.exo_controller_margin;
            FrameLayout exoControllerMargin = ViewBindings.findChildViewById(rootView, id);
            if (exoControllerMargin == null) {
                break missingId;
            }

            id = R.id.exo_download;
            ImageButton exoDownload = ViewBindings.findChildViewById(rootView, id);
            if (exoDownload == null) {
                break missingId;
            }

            id = R.id.exo_duration;
            TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
            if (exoDuration == null) {
                break missingId;
            }

            id = R.id.exo_fast_forward_button;
            ImageButton exoFastForwardButton = ViewBindings.findChildViewById(rootView, id);
            if (exoFastForwardButton == null) {
                break missingId;
            }

            id = R.id.exo_fast_forward_button_cont;
            CardView exoFastForwardButtonCont = ViewBindings.findChildViewById(rootView, id);
            if (exoFastForwardButtonCont == null) {
                break missingId;
            }

            id = R.id.exo_fast_rewind_button;
            ImageButton exoFastRewindButton = ViewBindings.findChildViewById(rootView, id);
            if (exoFastRewindButton == null) {
                break missingId;
            }

            id = R.id.exo_fast_rewind_button_cont;
            CardView exoFastRewindButtonCont = ViewBindings.findChildViewById(rootView, id);
            if (exoFastRewindButtonCont == null) {
                break missingId;
            }

            id = R.id.exo_lock;
            ImageButton exoLock = ViewBindings.findChildViewById(rootView, id);
            if (exoLock == null) {
                break missingId;
            }

            id = R.id.exo_next_ep;
            ImageButton exoNextEp = ViewBindings.findChildViewById(rootView, id);
            if (exoNextEp == null) {
                break missingId;
            }

            id = R.id.exo_pip;
            ImageButton exoPip = ViewBindings.findChildViewById(rootView, id);
            if (exoPip == null) {
                break missingId;
            }

            id = R.id.exo_play;
            ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
            if (exoPlay == null) {
                break missingId;
            }

            id = R.id.exo_playback_speed;
            ImageButton exoPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
            if (exoPlaybackSpeed == null) {
                break missingId;
            }

            id = R.id.exo_position;
            TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
            if (exoPosition == null) {
                break missingId;
            }

            id = R.id.exo_prev_ep;
            ImageButton exoPrevEp = ViewBindings.findChildViewById(rootView, id);
            if (exoPrevEp == null) {
                break missingId;
            }

            id = R.id.exo_progress;
            ExtendedTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
            if (exoProgress == null) {
                break missingId;
            }

            id = R.id.exo_quality;
            ImageButton exoQuality = ViewBindings.findChildViewById(rootView, id);
            if (exoQuality == null) {
                break missingId;
            }

            id = R.id.exo_rotate;
            ImageButton exoRotate = ViewBindings.findChildViewById(rootView, id);
            if (exoRotate == null) {
                break missingId;
            }

            id = R.id.exo_screen;
            ImageButton exoScreen = ViewBindings.findChildViewById(rootView, id);
            if (exoScreen == null) {
                break missingId;
            }

            id = R.id.exo_skip;
            MaterialCardView exoSkip = ViewBindings.findChildViewById(rootView, id);
            if (exoSkip == null) {
                break missingId;
            }

            id = R.id.exo_skip_op_ed;
            ImageButton exoSkipOpEd = ViewBindings.findChildViewById(rootView, id);
            if (exoSkipOpEd == null) {
                break missingId;
            }

            id = R.id.exo_skip_time;
            TextView exoSkipTime = ViewBindings.findChildViewById(rootView, id);
            if (exoSkipTime == null) {
                break missingId;
            }

            id = R.id.exo_sub;
            ImageButton exoSub = ViewBindings.findChildViewById(rootView, id);
            if (exoSub == null) {
                break missingId;
            }

            id = R.id.exo_time_stamp_text;
            TextView exoTimeStampText = ViewBindings.findChildViewById(rootView, id);
            if (exoTimeStampText == null) {
                break missingId;
            }

            id = R.id.exo_timeline_cont;
            LinearLayout exoTimelineCont = ViewBindings.findChildViewById(rootView, id);
            if (exoTimelineCont == null) {
                break missingId;
            }

            id = R.id.exo_timeline_gradient;
            View exoTimelineGradient = ViewBindings.findChildViewById(rootView, id);
            if (exoTimelineGradient == null) {
                break missingId;
            }

            id = R.id.exo_title;
            TextView exoTitle = ViewBindings.findChildViewById(rootView, id);
            if (exoTitle == null) {
                break missingId;
            }

            id = R.id.exo_top_cont;
            LinearLayout exoTopCont = ViewBindings.findChildViewById(rootView, id);
            if (exoTopCont == null) {
                break missingId;
            }

            id = R.id.exo_unlock;
            ImageButton exoUnlock = ViewBindings.findChildViewById(rootView, id);
            if (exoUnlock == null) {
                break missingId;
            }

            id = R.id.other_player;
            ImageView otherPlayer = ViewBindings.findChildViewById(rootView, id);
            if (otherPlayer == null) {
                break missingId;
            }

            id = R.id.remove_ads;
            ImageButton removeAds = ViewBindings.findChildViewById(rootView, id);
            if (removeAds == null) {
                break missingId;
            }

            // Reached only when all 38 lookups succeeded. The cast of rootView repeats the one
            // made for exoController and cannot fail at this point.
            return new ExoStyledPlayerControlViewBinding((FrameLayout) rootView, chromeCast,
                    chromeCastPurchase, exoAudio, exoBack, exoBlackScreen, exoBottomCont, exoCast,
                    exoController, exoControllerCont, exoControllerMargin, exoDownload, exoDuration,
                    exoFastForwardButton, exoFastForwardButtonCont, exoFastRewindButton,
                    exoFastRewindButtonCont, exoLock, exoNextEp, exoPip, exoPlay, exoPlaybackSpeed,
                    exoPosition, exoPrevEp, exoProgress, exoQuality, exoRotate, exoScreen, exoSkip,
                    exoSkipOpEd, exoSkipTime, exoSub, exoTimeStampText, exoTimelineCont,
                    exoTimelineGradient, exoTitle, exoTopCont, exoUnlock, otherPlayer, removeAds);
        }
        // getResourceName turns the numeric ID into its full resource name. For exo_play, for
        // example, the name ends in id/exo_play, so the message is readable without looking up the
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so a caller that wants to survive a mismatched layout
        // must catch that type. No binding object exists yet at this point, so nothing is left
        // partly bound.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
