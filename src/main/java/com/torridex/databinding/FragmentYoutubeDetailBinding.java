/*
 * Binds the views of the fragment_youtube_detail layout to typed, final fields. Callers then reach
 * the video player, the two screen-mode containers, the description scroll area and the like,
 * dislike and view count widgets without further lookups. Both inflate overloads end in bind,
 * which looks up thirteen child views by ID in a fixed order and builds the binding only when all
 * of them are found. The first ID that is absent stops the lookups and is named in a
 * NullPointerException message. The root is cast to ConstraintLayout, so a layout with a different
 * root type fails with ClassCastException.
 */
package com.torridex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torridex.R;
import com.torridex.player.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * ViewBinding implementation for fragment_youtube_detail
 */
public final class FragmentYoutubeDetailBinding implements ViewBinding {
    /**
     * The root view of the binding (always ConstraintLayout for this layout).
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each of the thirteen public fields is assigned once in the constructor and never changes.
     * None can be null in a built binding, because bind returns only after every lookup has
     * succeeded.
     */
    @NonNull public final JCVideoPlayerStandard jcVideo;
    @NonNull public final LinearLayout llDetailView;
    @NonNull public final RelativeLayout rlFullscreen;
    @NonNull public final RelativeLayout rlNormalscreen;
    @NonNull public final ScrollView scrollDesc;
    @NonNull public final TextView videoDetailDescription;
    @NonNull public final TextView videoDetailDislikeCount;
    @NonNull public final TextView videoDetailLikeCount;
    @NonNull public final LinearLayout videoDetailStatsLine;
    @NonNull public final ImageView videoDetailThumbDown;
    @NonNull public final ImageView videoDetailThumbUp;
    @NonNull public final ImageView videoDetailView;
    @NonNull public final TextView videoDetailViewCount;

    /**
     * Private, so instances come only from bind, directly or through inflate; it stores its
     * arguments as given and checks nothing.
     */
    private FragmentYoutubeDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull JCVideoPlayerStandard jcVideo, @NonNull LinearLayout llDetailView,
            @NonNull RelativeLayout rlFullscreen, @NonNull RelativeLayout rlNormalscreen,
            @NonNull ScrollView scrollDesc, @NonNull TextView videoDetailDescription,
            @NonNull TextView videoDetailDislikeCount, @NonNull TextView videoDetailLikeCount,
            @NonNull LinearLayout videoDetailStatsLine, @NonNull ImageView videoDetailThumbDown,
            @NonNull ImageView videoDetailThumbUp, @NonNull ImageView videoDetailView,
            @NonNull TextView videoDetailViewCount) {
        this.rootView = rootView;
        this.jcVideo = jcVideo;
        this.llDetailView = llDetailView;
        this.rlFullscreen = rlFullscreen;
        this.rlNormalscreen = rlNormalscreen;
        this.scrollDesc = scrollDesc;
        this.videoDetailDescription = videoDetailDescription;
        this.videoDetailDislikeCount = videoDetailDislikeCount;
        this.videoDetailLikeCount = videoDetailLikeCount;
        this.videoDetailStatsLine = videoDetailStatsLine;
        this.videoDetailThumbDown = videoDetailThumbDown;
        this.videoDetailThumbUp = videoDetailThumbUp;
        this.videoDetailView = videoDetailView;
        this.videoDetailViewCount = videoDetailViewCount;
    }

    /**
     * Returns the same ConstraintLayout that bind was given, typed narrower than the View that
     * ViewBinding requires, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the caller must add getRoot() to a view
     * hierarchy itself.
     */
    @NonNull
    public static FragmentYoutubeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentYoutubeDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. When parent is given, it only supplies layout
        // params for the root; attaching is done by hand below, so the root still goes to bind.
        View root = inflater.inflate(R.layout.fragment_youtube_detail, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException. With a null parent and false, the result matches the
        // single-argument inflate.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can be called on a tree inflated elsewhere. IDs are checked in the order listed below and
     * checking stops at the first miss, so if both jc_video and scroll_desc are absent, only
     * jc_video is reported.
     */
    @NonNull
    public static FragmentYoutubeDetailBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its ID left in id.
        int id;
        // The labeled block lets every failed lookup share the single error path after it, instead
        // of building the message at each of the thirteen checks.
        missingId: {
            id = R.id.jc_video;
            // findChildViewById returns null when no view under rootView has this ID. The target
            // type comes from the variable, so a view of another class with this ID fails with
            // ClassCastException on assignment rather than at the null check.
            JCVideoPlayerStandard jcVideo = ViewBindings.findChildViewById(rootView, id);
            if (jcVideo == null) {
                break missingId;
            }

            id = R.id.ll_detail_view;
            LinearLayout llDetailView = ViewBindings.findChildViewById(rootView, id);
            if (llDetailView == null) {
                break missingId;
            }

            id = R.id.rl_Fullscreen;
            RelativeLayout rlFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (rlFullscreen == null) {
                break missingId;
            }

            id = R.id.rl_Normalscreen;
            RelativeLayout rlNormalscreen = ViewBindings.findChildViewById(rootView, id);
            if (rlNormalscreen == null) {
                break missingId;
            }

            id = R.id.scroll_desc;
            ScrollView scrollDesc = ViewBindings.findChildViewById(rootView, id);
            if (scrollDesc == null) {
                break missingId;
            }

            id = R.id.video_detail_description;
            TextView videoDetailDescription = ViewBindings.findChildViewById(rootView, id);
            if (videoDetailDescription == null) {
                break missingId;
            }

            id = R.id.video_detail_dislike_count;
            TextView videoDetailDislikeCount = ViewBindings.findChildViewById(rootView, id);
            if (videoDetailDislikeCount == null) {
                break missingId;
            }

            id = R.id.video_detail_like_count;
            TextView videoDetailLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (videoDetailLikeCount == null) {
                break missingId;
            }

            id = R.id.video_detail_stats_line;
            LinearLayout videoDetailStatsLine = ViewBindings.findChildViewById(rootView, id);
            if (videoDetailStatsLine == null) {
                break missingId;
            }

            id = R.id.video_detail_thumb_down;
            ImageView videoDetailThumbDown = ViewBindings.findChildViewById(rootView, id);
            if (videoDetailThumbDown == null) {
                break missingId;
            }

            id = R.id.video_detail_thumb_up;
            ImageView videoDetailThumbUp = ViewBindings.findChildViewById(rootView, id);
            if (videoDetailThumbUp == null) {
                break missingId;
            }

            id = R.id.video_detail_view;
            ImageView videoDetailView = ViewBindings.findChildViewById(rootView, id);
            if (videoDetailView == null) {
                break missingId;
            }

            id = R.id.video_detail_view_count;
            TextView videoDetailViewCount = ViewBindings.findChildViewById(rootView, id);
            if (videoDetailViewCount == null) {
                break missingId;
            }

            // This cast is reached only after all thirteen lookups succeed, so a wrong root type
            // is reported after the ID checks, not before them.
            return new FragmentYoutubeDetailBinding((ConstraintLayout) rootView, jcVideo,
                    llDetailView, rlFullscreen, rlNormalscreen, scrollDesc, videoDetailDescription,
                    videoDetailDislikeCount, videoDetailLikeCount, videoDetailStatsLine,
                    videoDetailThumbDown, videoDetailThumbUp, videoDetailView, videoDetailViewCount);
        }
        // Reached only through a break, with id naming the view not found; getResourceName gives a
        // full name such as com.torridex:id/jc_video.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding is produced on this path; the message, with its full resource name, is the
        // only record of which view failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
