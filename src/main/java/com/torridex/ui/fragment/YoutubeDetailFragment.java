/*
 * Shows one video's player, thumbnail, counts and description from a YoutubeDetailModel stored in
 * the fragment arguments. onCreateView reads the model, sets up the JCVideoPlayerStandard and
 * loads the thumbnail with Picasso. On a configuration change, the same player view is moved
 * between a full-screen container and a normal container. At the same time the action bar is
 * hidden or shown and the window fullscreen flags are switched. Pause and resume are forwarded to
 * the player so playback follows the fragment lifecycle.
 */
package com.torridex.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torridex.R;
import com.torridex.crash_handler.CrashReportActivity;
import com.torridex.crash_handler.HandleAppCrash;
import com.torridex.models.youtube.YoutubeDetailModel;
import com.torridex.player.jcvideoplayer_lib.JCVideoPlayerStandard;
import com.squareup.picasso.Picasso;

public class YoutubeDetailFragment extends Fragment {



    // Initializing vars
    private static final String ARG_MODEL = "youtube_detail_model";
    private String _query = "";

    View rootView;
    private YoutubeDetailModel main_Youtube_Detail_Model;
    private JCVideoPlayerStandard jc_video;
    private LinearLayout ll_detail_view;
    /**
     * The player view is moved between these two containers on rotation; it is moved, never
     * copied.
     */
    private RelativeLayout rl_Fullscreen, rl_Normalscreen;
    Window window;



    public YoutubeDetailFragment() {
        // Required empty public constructor
    }

    /**
     * onCreateView dereferences the model, so it must come from this constructor and must not be
     * null. It is kept in the arguments, where onCreateView reads it, so a fragment that the
     * system recreates through the empty constructor has it too.
     */
    public YoutubeDetailFragment(YoutubeDetailModel youtubeDetailModel) {
        this.main_Youtube_Detail_Model = youtubeDetailModel;
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODEL, youtubeDetailModel);
        setArguments(args);
    }


    /**
     * Dereferences both containers, so it must only run after onCreateView. Both containers are
     * emptied first so that the player, if it sits in one, has no parent before it is added to the
     * other; adding a view that still has a parent throws IllegalStateException.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        rl_Fullscreen.removeAllViews();
        rl_Normalscreen.removeAllViews();
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                if (jc_video != null) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                    // The opposite flag is cleared first so that FLAG_FULLSCREEN and
                    // FLAG_FORCE_NOT_FULLSCREEN are never set together.
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    rl_Fullscreen.addView(jc_video);
                }
                break;
            // Any orientation other than landscape, including portrait and undefined, uses the
            // normal layout with the action bar shown.
            default:
                if (jc_video != null) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    rl_Normalscreen.addView(jc_video);


                }
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_youtube_detail, container, false);
        main_Youtube_Detail_Model = (YoutubeDetailModel) requireArguments().getSerializable(ARG_MODEL);

        HandleAppCrash.deploy(getContext(), CrashReportActivity.class);

        jc_video = (JCVideoPlayerStandard) rootView.findViewById(R.id.jc_video);
        TextView video_detail_view_count = (TextView) rootView.findViewById(R.id.video_detail_view_count);
        TextView video_detail_like_count = (TextView) rootView.findViewById(R.id.video_detail_like_count);
        TextView video_detail_dislike_count = (TextView) rootView.findViewById(R.id.video_detail_dislike_count);
        TextView video_detail_description = (TextView) rootView.findViewById(R.id.video_detail_description);
        rl_Fullscreen = (RelativeLayout) rootView.findViewById(R.id.rl_Fullscreen);
        rl_Normalscreen = (RelativeLayout) rootView.findViewById(R.id.rl_Normalscreen);

        // The model must not be null here, since its getters are called directly.
        jc_video.setUp(getContext(), main_Youtube_Detail_Model.getYOUTUBE_DOWNLOAD_URL(), 2, main_Youtube_Detail_Model.getVIDEO_TITLE(), "", "");
        // Picasso loads the image asynchronously into the player's thumbnail view.
        Picasso.get().load(main_Youtube_Detail_Model.getVIDEO_IMAGE_URL()).into(jc_video.thumbImageView);

        video_detail_view_count.setText(main_Youtube_Detail_Model.getVIDEO_VIEW_COUNT());
        video_detail_like_count.setText(main_Youtube_Detail_Model.getVIDEO_LIKE_COUNT());
        video_detail_dislike_count.setText(main_Youtube_Detail_Model.getVIDEO_DISLIKE_COUNT());
        video_detail_description.setText(main_Youtube_Detail_Model.getVIDEO_DESC());


        //  Let the window draw an opaque status bar background
        window = getActivity().getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added and FLAG_TRANSLUCENT_STATUS is removed. These
        // changes apply to the host activity's window, so they stay in effect after this fragment
        // is gone.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Pause and resume are forwarded to the player; the null checks cover lifecycle calls made
     * before the view was built.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (jc_video != null)
            jc_video.onPauseScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (jc_video != null)
            jc_video.onResumeScreen();
    }

    /**
     * Drops the references to the view and the activity window so this fragment no longer holds
     * them after it is destroyed.
     */
    @Override
    public void onDestroy() {
        rootView = null;
        window = null;
        super.onDestroy();
    }
}
