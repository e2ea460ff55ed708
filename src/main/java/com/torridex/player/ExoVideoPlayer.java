/*
 * Plays one video stream in a full-screen ExoPlayer activity and draws its own overlay and gesture
 * controls on top. The stream URL and title come from intent extras, or from the intent data when
 * no URL extra is present. onStart or onResume builds the player through PlayerManager, and onStop
 * or onPause releases it, keeping position, window index and play-when-ready in fields so the next
 * build resumes from there. Touches on the player view toggle the overlay, and drags become
 * seeking, screen brightness or music volume, each shown in a small pass-through dialog. Server
 * settings from getAdSetting decide whether the report and cast buttons and the trial bands
 * appear, and first-run guide showcases run before startVideo prepares the media.
 */
package com.torridex.player;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.torridex.R;
import com.torridex.ads.base.BaseAdActivity;
import com.torridex.crash_handler.CrashReportActivity;
import com.torridex.crash_handler.HandleAppCrash;
import com.torridex.databinding.ExoPlaybackControlViewBinding;
import com.torridex.player.exoplayer.PlayerManager;
import com.google.android.gms.cast.framework.CastContext;
import com.torridex.manager.SharedPreferenceManager;
import com.torridex.models.TVSettings;
import com.torridex.taptargetview.TapTarget;
import com.torridex.taptargetview.TapTargetSequence;
import com.torridex.ui.base.BaseActivity;
import com.torridex.ui.dialog.ChannelReportDialog;
import com.torridex.ui.dialog.ChromecastVideoDialog;
import com.torridex.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Formatter;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Ads and server settings come from BaseAdActivity; every getAdSetting() call below reads the
 * shared response from BaseActivity, so the flags it returns control button visibility, guides and
 * band styling.
 */
public class ExoVideoPlayer extends BaseAdActivity {

    /**
     * Intent extra keys. When EXTRA_STREAM_URL is present, fetchingStreamUrl uses it rather than
     * the intent data, and EXTRA_STREAM_TITLE, if present, replaces the title derived from the
     * URL.
     */
    public static final String EXTRA_STREAM_TITLE = "title";
    public static final String EXTRA_STREAM_URL = "stream_link";
    public static final String EXTRA_WITHOUT_STREAM_ENCODE_URL = "without_encode_stream_url";
    public static final String EXTRA_ENCODE_TAG = "encode_tag";
    public static final String EXTRA_THUMB_URL = "thumb_url";

    /**
     * Passed to Utils.checkPermission in requestRead and matched in onRequestPermissionsResult, so
     * both places must keep the same value.
     */
    private static final int READ_STORAGE_REQUEST_CODE = 111;

    /**
     * Built once in the static block below and installed as the process-wide CookieHandler in
     * onCreate; ACCEPT_ORIGINAL_SERVER accepts only cookies from the server that sent them.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    private static final String TAG = "ExoVideoPlayer";
    /**
     * Distance in pixels a finger must travel from ACTION_DOWN, on either axis, before a drag is
     * classed as a seek, volume or brightness gesture; smaller moves change nothing.
     */
    public static final int THRESHOLD = 80;

    private ExoPlayer player;
    private PlayerManager playerManager;

    private StyledPlayerView playerView;

    /**
     * releasePlayer writes these three and initializePlayer reads them back when it builds a new
     * player; onNewIntent zeroes playbackPosition.
     */
    private boolean playWhenReady = true;
    private int currentWindow;
    private long playbackPosition;

    /**
     * Loaded into thumbImageView by Picasso in fetchingStreamUrl; the image is hidden once
     * playback reaches STATE_READY.
     */
    private String thumbUrl = "";
    public AppCompatImageView thumbImageView;

    private String streamTitle = "";
    /**
     * Handed to the cast dialog; when it is empty at click time the cast button replaces it with
     * streamUrl and keeps that value.
     */
    private String streamUrl_without_encode = "";
    private String encode_Tag = "";
    private AppCompatTextView txt_Video_Title;
    private LinearLayoutCompat ll_Header;
    private LinearLayoutCompat ll_Footer;
    private LinearLayoutCompat ll_PlayPause;
    private AppCompatTextView txt_Top;
    private AppCompatTextView txt_Bottom;
    private RelativeLayout rl_control_buttons;
    private AppCompatImageButton error_button_icon;
    private ProgressBar progress_bar;
    private String streamUrl = "";
    /**
     * Kept so updateDataAfterParsing can show the intra ad only on a fresh start, not when the
     * activity is recreated from saved state.
     */
    private Bundle savedInstanceState;


    /**
     * Video geometry from onVideoSizeChanged, used by resizeLogoHider to put the bands on the
     * video's top and bottom edges; the width stays 0 until the first size report, and
     * onPlaybackStateChanged resizes only when it is above 0.
     */
    private float original_PixelWidthHeightRatio = 1.0f;
    private int original_VideoHeight = 0;
    private int original_VideoWidth = 0;

    /**
     * controlsHidden decides which way the next touch toggles the overlay; previous_playbackstate
     * holds the state before the latest change and is what showControls tests.
     */
    private boolean controlsHidden = false;
    private int previous_playbackstate = 0;
    private int current_playbackstate = 0;

    public static final String VIDEO_TYPE = "video_type";
    public static final String VIDEO_URI = "video_uri";
    public static final String VIDEO_URI_LIST = "video_uri_list";
    public static final String CONTENT_TYPE_EXTRA = "content_type";
    public static final String SUBTITLE_URI = "subtitle_uri";

    public static final int SIMPLE_VIDEO = 0x65;
    public static final int VIDEO_WITH_SUBTITLE = 0x66;
    public static final int LOOPING_VIDEO = 0x67;
    public static final int SEQUENTIAL_VIDEO = 0x68;


    static {
        // Runs once at class load, so every instance shares this manager and onCreate can compare
        // by identity.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Display size or orientation changed, so the bands are placed again from the new display
        // metrics.
        super.onConfigurationChanged(newConfig);
        resizeLogoHider();
    }

    /**
     * Keeps the new intent and resets the playback position.
     *
     * @param intent new Intent used to launch Activity
     **/
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The next stream starts from the beginning rather than the old position.
        playbackPosition = 0;
        // fetchingStreamUrl reads this field, not getIntent(), so the replacement intent is what
        // the next initializePlayer call uses.
        this.intent = intent;
    }


    /**
     * Set from getIntent() in onCreate and replaced by onNewIntent; buildMediaSource also reads
     * its content_type extra.
     */
    private Intent intent;
    /**
     * With a URL extra this sets URL and title, applies settings through updateDataAfterParsing
     * and calls startVideo; with only intent data it sets URL and title but does not start
     * playback. The thumbnail is handled on both paths.
     */
    private void fetchingStreamUrl() {
        if (intent.getExtras() != null && intent.hasExtra(EXTRA_STREAM_URL)) {
            streamUrl = intent.getExtras().getString(EXTRA_STREAM_URL, "");

            if (intent.hasExtra(EXTRA_STREAM_TITLE)) {
                streamTitle = intent.getStringExtra(EXTRA_STREAM_TITLE);
            } else {
                String[] segments = streamUrl.split("/");
                String lastSegment = "";
                if (segments != null && segments.length > 0) {
                    lastSegment = segments[segments.length - 1];
                }
                // The segment is empty only when the URL is empty; a URL of only slashes splits to
                // no parts at all, which the length check above covers.
                if (lastSegment != null && !lastSegment.equalsIgnoreCase("")) {
                    String[] extension_Splitter = lastSegment.split("\\.");
                    streamTitle = "" + extension_Splitter[0];
                } else {
                    streamTitle = "";
                }
            }

            updateDataAfterParsing();
            startVideo(streamUrl);
        } else {
            // Without a URL extra the intent data becomes the stream; if it is null, streamUrl
            // keeps whatever value it already had.
            Uri data = intent.getData();
            if (data != null) {
                streamUrl = data.toString();
            }
            String[] segments = streamUrl.split("/");
            String lastSegment = "";
            if (segments != null && segments.length > 0) {
                lastSegment = segments[segments.length - 1];
            }
            if (lastSegment != null && !lastSegment.equalsIgnoreCase("")) {
                String[] extension_Splitter = lastSegment.split("\\.");
                streamTitle = "" + extension_Splitter[0];
            } else {
                streamTitle = "";
            }
        }
        // A missing or empty thumbnail URL clears the image, so a thumbnail from an earlier intent
        // does not linger.
        if (intent.hasExtra(EXTRA_THUMB_URL)) {
            thumbUrl = intent.getStringExtra(EXTRA_THUMB_URL);
            if (thumbUrl != null && !thumbUrl.equalsIgnoreCase("")) {
                Picasso.get().load(thumbUrl).into(thumbImageView);
            } else {
                thumbImageView.setImageDrawable(null);
            }
        } else {
            thumbImageView.setImageDrawable(null);
        }
    }

    private void requestRead() {
        if (Patterns.WEB_URL.matcher(streamUrl).matches() || URLUtil.isHttpsUrl(streamUrl) || URLUtil.isHttpUrl(streamUrl)) {
            startVideo(streamUrl);
        } else {
            boolean access = Utils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, READ_STORAGE_REQUEST_CODE, true);
            if (access) {
                String realPath = Utils.getFilePathFromUri(this, Uri.parse(streamUrl));
                File file = new File(realPath);
                streamUrl = Uri.fromFile(file).toString();
                startVideo(streamUrl);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this activity's storage request is handled here; other codes go to the superclass.
        if (requestCode == READ_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same path-to-file conversion as in requestRead, run once the user grants access.
                String realPath = Utils.getFilePathFromUri(this, Uri.parse(streamUrl));
                File file = new File(realPath);
                streamUrl = Uri.fromFile(file).toString();
                startVideo(streamUrl);
            } else {
                // Denial ends the player, since a local file cannot be read without the
                // permission.
                finish();
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views, bindings and both buttons are all set up here, before onStart calls
        // initializePlayer; fetchingStreamUrl and updateDataAfterParsing rely on thumbImageView,
        // the bands and both buttons already existing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exo_player);
        // Hides the status bar for the whole player window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.savedInstanceState = savedInstanceState;
        HandleAppCrash.deploy(this, CrashReportActivity.class);
        // Installs the shared cookie manager only when another handler is the current default.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        intent = getIntent();
        // Read here as well so a missing title can be derived from the URL before the player
        // exists.
        if (intent.hasExtra(EXTRA_STREAM_URL)) {
            streamUrl = intent.getExtras().getString(EXTRA_STREAM_URL, "");
        }

        if (intent.hasExtra(EXTRA_STREAM_TITLE)) {
            streamTitle = intent.getStringExtra(EXTRA_STREAM_TITLE);
        } else {
            // A title is derived only when the URL is not empty; otherwise streamTitle keeps its
            // initial empty value.
            if (streamUrl != null && !streamUrl.equalsIgnoreCase("")) {
                String[] segments = streamUrl.split("/");
                String lastSegment = "";
                if (segments != null && segments.length > 0) {
                    lastSegment = segments[segments.length - 1];
                }
                if (lastSegment != null && !lastSegment.equalsIgnoreCase("")) {
                    String[] extension_Splitter = lastSegment.split("\\.");
                    streamTitle = "" + extension_Splitter[0];
                } else {
                    streamTitle = "";
                }
            }
        }
        if (intent.hasExtra(EXTRA_WITHOUT_STREAM_ENCODE_URL)) {
            streamUrl_without_encode = intent.getStringExtra(EXTRA_WITHOUT_STREAM_ENCODE_URL);
        }
        if (intent.hasExtra(EXTRA_ENCODE_TAG)) {
            encode_Tag = intent.getStringExtra(EXTRA_ENCODE_TAG);
        }
        // Captured once at creation; the gesture math divides by these sizes.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        mHandler = new Handler();

        playerView = findViewById(R.id.player_view);
        // The binding is attached to the first child of the player view's controller, so the
        // custom control layout must be that child.
        controls = ExoPlaybackControlViewBinding.bind(((ViewGroup) playerView.findViewById(R.id.exo_controller)).getChildAt(0));
        thumbImageView = controls.thumb;
        txt_Video_Title = controls.txtVideoTitle;
        ll_Header = controls.llHeader;
        ll_Footer = controls.llFooter;
        ll_PlayPause = controls.llPlayPause;
        txt_Top = controls.txtTop;
        txt_Bottom = controls.txtBottom;
        rl_control_buttons = controls.rlControlButtons;
        error_button_icon = controls.errorButtonIcon;
        progress_bar = controls.progressBar;
        // Audio and subtitle buttons go through playerManager, which exists only after
        // initializePlayer; play and pause act on the player directly.
        playerView.findViewById(R.id.exo_audio).setOnClickListener(v -> playerManager.setAudioTrack());
        playerView.findViewById(R.id.exo_sub).setOnClickListener(v -> playerManager.setSubtitle());
        controls.exoPlay.setOnClickListener(v -> player.play());
        controls.exoPause.setOnClickListener(v -> player.pause());
        // A timeout of zero stops the controller from hiding itself, so showControls and
        // hideControls alone decide what is visible.
        playerView.setControllerShowTimeoutMs(0); // To show instant
        playerView.setControllerAutoShow(false);
        playerView.showController(); // To show instant for the first time

        // Returning true consumes every touch, so the player view's own tap handling never runs;
        // performClick is called on release instead.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();

                switch (event.getAction()) {
                    // Each touch-down toggles the overlay, records the start point and clears all
                    // gesture flags so the new drag is classified from scratch.
                    case MotionEvent.ACTION_DOWN:
                        Log.i(TAG, "onTouch surfaceContainer actionDown [" + hashCode() + "] ");
                        mTouchingProgressBar = true;

                        toggleControlsVisibility();

                        mDownX = x;
                        mDownY = y;
                        mChangeVolume = false;
                        mChangePosition = false;
                        mChangeBrightness = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i(TAG, "onTouch surfaceContainer actionMove [" + hashCode() + "] ");
                        float deltaX = x - mDownX;
                        float deltaY = y - mDownY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);

                        // A drag is classified only once, on the first move past THRESHOLD while
                        // no mode is set. Horizontal travel of at least 80 wins even if vertical
                        // travel is larger, so dx 90, dy 200 seeks.
                        if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                            if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {
                                if (absDeltaX >= THRESHOLD) {
                                    // If change the progress value
                                    if (player != null && player.getDuration() > 0) {
                                        // Seeking is chosen only when the duration is known and
                                        // positive; otherwise no mode is set and the next move
                                        // tries again.
                                        mChangePosition = true;
                                        mGestureDownPosition = (int) player.getCurrentPosition();
                                    }
                                } else {
                                    //If change volume or brightness
                                    if (mDownX < mScreenWidth * 0.5f) {
                                        // Left side screen brightness adjustment
                                        mChangeBrightness = true;
                                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                                        // A negative screenBrightness means the window follows the
                                        // system setting, so the start value is read from the
                                        // system on its 0 to 255 scale; otherwise the window's 0
                                        // to 1 value is scaled to 0 to 255. If the setting is not
                                        // found, the previous start value stays.
                                        if (lp.screenBrightness < 0) {

                                            try {
                                                mGestureDownBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                                Log.i(TAG, "current system brightness: " + mGestureDownBrightness);
                                            } catch (Settings.SettingNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            mGestureDownBrightness = lp.screenBrightness * 255;
                                            Log.i(TAG, "current activity brightness: " + mGestureDownBrightness);
                                        }
                                    } else {
                                        // Right side volume adjustment
                                        mChangeVolume = true;
                                        // Volume changes are measured from this level, not from
                                        // the current one.
                                        mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                    }
                                }
                            }
                        }
                        if (mChangePosition) {
                            if (player.getDuration() > 0) {
                                int totalTimeDuration = (int) player.getDuration();
                                // One full screen width of drag spans the whole duration. With
                                // duration 600000 ms, width 1080, start 60000 and dx +270: 60000 +
                                // 270 * 600000 / 1080 = 210000, shown as "03:30". The result is
                                // clamped to 0 through the duration.
                                mSeekTimePosition = (int) (mGestureDownPosition + deltaX * totalTimeDuration / mScreenWidth);
                                if (mSeekTimePosition > totalTimeDuration) {
                                    mSeekTimePosition = totalTimeDuration;
                                }
                                if (mSeekTimePosition < 0) {
                                    mSeekTimePosition = 0;
                                }
                                String seekTime = stringForTime(mSeekTimePosition);
                                String totalTime = stringForTime(totalTimeDuration);
                                showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
                            }

                        }
                        if (mChangeVolume) {
                            // Negated so an upward drag is positive.
                            deltaY = -deltaY;
                            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            // A third of the screen height covers the full volume range: max 15,
                            // height 1920, drag up 320 gives 15 * 320 * 3 / 1920 = 7.5, truncated
                            // to 7. The flag 0 asks for no system volume UI.
                            int deltaV = (int) (max * deltaY * 3 / mScreenHeight);
                            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                            //Dialog interface display percent
                            int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight);

                            showVolumeDialog(-deltaY, volumePercent);
                        }

                        if (mChangeBrightness) {
                            deltaY = -deltaY;
                            // Same third-of-height scale on 0 to 255: start 128, height 1920, drag
                            // up 640 gives deltaV 255, and (128 + 255) / 255 = 1.5 clamps to 1.
                            // The division is floating point because the start value is a float.
                            int deltaV = (int) (255 * deltaY * 3 / mScreenHeight);
                            WindowManager.LayoutParams params = getWindow().getAttributes();
                            if (((mGestureDownBrightness + deltaV) / 255) >= 1) {//To the maximum
                                params.screenBrightness = 1;
                            } else if (((mGestureDownBrightness + deltaV) / 255) <= 0) {//Min
                                params.screenBrightness = 0.01f;
                            } else {
                                params.screenBrightness = (mGestureDownBrightness + deltaV) / 255;
                            }
                            getWindow().setAttributes(params);
                            //Dialog interface display percent
                            int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight);
                            showBrightnessDialog(brightnessPercent);
                        }
                        break;
                    // Every release closes all three dialogs; the seek is applied only here, so
                    // during the drag the dialog just previews the target.
                    case MotionEvent.ACTION_UP:
                        Log.i(TAG, "onTouch surfaceContainer actionUp [" + hashCode() + "] ");
                        mTouchingProgressBar = false;
                        dismissProgressDialog();
                        dismissVolumeDialog();
                        dismissBrightnessDialog();

                        v.performClick();

                        if (mChangePosition) {
                            //Handle seek to position
                            if (player.getDuration() > 0) {
                                player.seekTo(mSeekTimePosition);
                                int duration = (int) player.getDuration();
                                int progress = mSeekTimePosition * 100 / (duration == 0 ? 1 : duration);
                            }
                        }
                        break;
                }
                return true;
            }
        });

        // Both buttons start hidden here; updateDataAfterParsing later decides whether they show,
        // and the showcases test that visibility.
        initReportChannelButton();
        initChromeCastButton();
    }

    /**
     * At most one of these three is set per gesture, because classification runs only while all
     * are false and each branch sets one.
     */
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mChangeBrightness;
    protected boolean mTouchingProgressBar;
    protected int mScreenWidth;
    protected int mScreenHeight;

    protected AudioManager mAudioManager;
    protected Handler mHandler;
    protected float mDownX;
    protected float mDownY;
    /**
     * Start values captured when the gesture is classified; the move handler adds the drag offsets
     * to these.
     */
    protected int mGestureDownPosition;
    protected float mGestureDownBrightness;
    protected int mGestureDownVolume;
    protected int mSeekTimePosition;
    /**
     * Each guide sequence is built on first use and kept, so later runs reuse the same listeners.
     */
    private TapTargetSequence sequence_Video_Player_Report_Channel;
    /**
     * Starts true; while true, startVideo runs the showcases instead of playing. Every showcase
     * path clears it and calls startVideo again, and from then on startVideo prepares the stream
     * directly.
     */
    public boolean isGuideMode = true;

    /**
     * Bands show only in trial mode and only when the thumbnail is not visible. Their position
     * comes from the displayed video height at full screen width, corrected by pixel aspect ratio.
     * A 1920x1080 video with square pixels on a 2340x1080 landscape screen gives 2340 * 0.5625 =
     * 1316.25, so scaleY = 1080 / 1316.25 ≈ 0.82 and the height is capped at 1080.
     */
    private void resizeLogoHider() {

        if (getAdSetting().getVideoPlayerSettings().isTrialVersion) {
            if (thumbImageView == null || thumbImageView.getVisibility() != View.VISIBLE) {
                txt_Top.setVisibility(View.VISIBLE);
                txt_Bottom.setVisibility(View.VISIBLE);
            } else {
                txt_Top.setVisibility(View.GONE);
                txt_Bottom.setVisibility(View.GONE);
            }
        } else {
            txt_Top.setVisibility(View.GONE);
            txt_Bottom.setVisibility(View.GONE);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float ratio = (float) original_VideoHeight / original_VideoWidth;
        float newHeight = metrics.widthPixels * ratio;
        newHeight = newHeight / original_PixelWidthHeightRatio;
        float scaleY = 1;
        if (metrics.widthPixels > metrics.heightPixels) {
            scaleY = (metrics.heightPixels) / newHeight;
            if (!(newHeight < metrics.heightPixels)) {
                newHeight = metrics.heightPixels;
            }
        }
        // The configured height in dp is enlarged by the aspect ratio in landscape and then shrunk
        // by scaleY: 20 dp * (2340 / 1080) ≈ 43.3, times 0.82 ≈ 35.6 dp.
        float logo_View_Height = getAdSetting().getVideoPlayerSettings().trialVersionHeight;
        if (metrics.widthPixels > metrics.heightPixels) {
            logo_View_Height = logo_View_Height * ((float) metrics.widthPixels / metrics.heightPixels);
        }
        logo_View_Height = logo_View_Height * scaleY;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txt_Top.getLayoutParams();
        params.height = Utils.pxFromDp(ExoVideoPlayer.this, logo_View_Height);
        txt_Top.setLayoutParams(params);
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) txt_Bottom.getLayoutParams();
        bottomParams.height = Utils.pxFromDp(ExoVideoPlayer.this, logo_View_Height);
        txt_Bottom.setLayoutParams(bottomParams);
        // The top band sits at the video's top edge, centred vertically; the bottom band is raised
        // by its own height so its lower edge meets the video's bottom. In the example the video
        // fills the height, so the top is 0.
        float position_Top = (metrics.heightPixels / 2);
        position_Top = position_Top - (newHeight / 2);
        float position_Bottom = ((metrics.heightPixels / 2) + (newHeight / 2) - Utils.pxFromDp(ExoVideoPlayer.this, (int) logo_View_Height));

        txt_Top.setY(position_Top);
        txt_Bottom.setY(position_Bottom);

        // Marks both bands selected; a TextView with marquee ellipsizing scrolls only while
        // selected.
        txt_Top.setSelected(true);
        txt_Bottom.setSelected(true);
    }

    /**
     * The cast button shows only when cast is supported and purchased, the cast package name is
     * set and installed, and both agent and referer are set. The report button needs the feature
     * flag plus at least one of the two email fields.
     */
    private void updateDataAfterParsing() {
        if (savedInstanceState == null) {
            showIntraAds(null);
        }
        if (getAdSetting().getSupportsAvailability().isCastSupport && getAdSetting().getSupportsAvailability().isPurchasedCast &&
                !getAdSetting().getChromecastSupport().castPackageName.equalsIgnoreCase("") &&
                Utils.isPackageInstalled(ExoVideoPlayer.this, getAdSetting().getChromecastSupport().castPackageName)
                && !getAdSetting().getChromecastSupport().castAgent.equalsIgnoreCase("")
                && !getAdSetting().getChromecastSupport().castReferer.equalsIgnoreCase("")) {
            btn_chromecast.setVisibility(View.VISIBLE);
        } else {
            btn_chromecast.setVisibility(View.GONE);
        }

        if (getAdSetting().getChannelReportSupport().isChannelReport
                && (!getAdSetting().getChannelReportSupport().ccEmailId.equalsIgnoreCase("")
                || !getAdSetting().getChannelReportSupport().emailId.equalsIgnoreCase(""))) {
            btn_report_channel.setVisibility(View.VISIBLE);
        } else {
            btn_report_channel.setVisibility(View.GONE);
        }

        // Colours are parsed only when set, since Color.parseColor throws on an empty string.
        if (getAdSetting().getVideoPlayerSettings().trialVersionBgColor != null
                && !getAdSetting().getVideoPlayerSettings().trialVersionBgColor.equalsIgnoreCase("")) {
            txt_Top.setBackgroundColor(Color.parseColor(getAdSetting().getVideoPlayerSettings().trialVersionBgColor));
            txt_Bottom.setBackgroundColor(Color.parseColor(getAdSetting().getVideoPlayerSettings().trialVersionBgColor));
        }
        if (getAdSetting().getVideoPlayerSettings().trialVersionTextColor != null
                && !getAdSetting().getVideoPlayerSettings().trialVersionTextColor.equalsIgnoreCase("")) {
            txt_Top.setTextColor(Color.parseColor(getAdSetting().getVideoPlayerSettings().trialVersionTextColor));
            txt_Bottom.setTextColor(Color.parseColor(getAdSetting().getVideoPlayerSettings().trialVersionTextColor));
        }
        txt_Top.setText(getAdSetting().getVideoPlayerSettings().trialVersionTopText);
        txt_Bottom.setText(getAdSetting().getVideoPlayerSettings().trialVersionBottomText);

        // The bands end up INVISIBLE here whatever the settings say; resizeLogoHider makes them
        // visible later, on a size change or on STATE_READY.
        txt_Top.setVisibility(View.INVISIBLE);
        txt_Bottom.setVisibility(View.INVISIBLE);
    }


    /**
     * The pending auto-hide; hideControls cancels it and clears both fields, and showControls
     * starts by calling hideControls, so at most one is queued.
     */
    Runnable hideControlsRunnable;
    Handler hideControlsHandler;

    private void toggleControlsVisibility() {
        if (controlsHidden) {
            showControls(false);
        } else {
            hideControls();
        }
    }

    /**
     * Starts from the hidden layout, then shows the header and footer according to the previous
     * playback state. The centre buttons are always shown, and everything hides again after 2.5
     * seconds.
     */
    private void showControls(boolean play_pause_visibility) {
        hideControls();
        controlsHidden = false;
        // While buffering or ready, the header and footer appear only when play_pause_visibility
        // is false.
        if (previous_playbackstate == Player.STATE_BUFFERING || previous_playbackstate == Player.STATE_READY) {
            if (!play_pause_visibility) {
                ll_Header.setVisibility(View.VISIBLE);
            }
        } else {
            ll_Header.setVisibility(View.VISIBLE);
        }

        // The branches that set nothing leave the GONE that hideControls applied at the top of
        // this method.
        if (player != null && player.getPlaybackState() == Player.STATE_IDLE && play_pause_visibility) {
            ll_Footer.setVisibility(View.GONE);
        } else {
            if (previous_playbackstate == Player.STATE_BUFFERING || previous_playbackstate == Player.STATE_READY) {
                if (!play_pause_visibility) {
                    ll_Footer.setVisibility(View.VISIBLE);
                }
            } else {
                ll_Footer.setVisibility(View.VISIBLE);
            }
        }

        rl_control_buttons.setVisibility(View.VISIBLE);

        // controlsHidden goes back to true if either bar stayed gone, so the next touch tries to
        // show again.
        if (ll_Header.getVisibility() == View.GONE || ll_Footer.getVisibility() == View.GONE) {
            controlsHidden = true;
        }

        hideControlsHandler = new Handler();
        hideControlsRunnable = new Runnable() {
            public void run() {
                hideControls();
            }
        };

        hideControlsHandler.postDelayed(hideControlsRunnable, 2500);
    }

    /**
     * The header stays visible when there is no player or it is idle or ended, so the title
     * remains while nothing plays. The footer always hides, and the centre buttons hide only in
     * STATE_READY. controlsHidden becomes true even when the header stays.
     */
    private void hideControls() {

        if (hideControlsHandler != null) {
            hideControlsHandler.removeCallbacks(hideControlsRunnable);
            hideControlsHandler = null;
            hideControlsRunnable = null;
        }
        controlsHidden = true;
        if (player != null && player.getPlaybackState() != Player.STATE_IDLE && player.getPlaybackState() != Player.STATE_ENDED) {
            ll_Header.setVisibility(View.GONE);
        } else {
            ll_Header.setVisibility(View.VISIBLE);
        }

        ll_Footer.setVisibility(View.GONE);
        if (player != null && player.getPlaybackState() == Player.STATE_READY) {
            rl_control_buttons.setVisibility(View.GONE);
        } else {
            rl_control_buttons.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Created once and reused; Formatter appends to its builder, so stringForTime clears the
     * builder before each call.
     */
    StringBuilder mFormatBuilder;
    Formatter mFormatter;

    /**
     * Milliseconds are truncated to whole seconds: 3725000 gives "1:02:05" and 65000 gives
     * "01:05"; hours appear only when above 0.
     */
    public String stringForTime(int timeMs) {
        if (mFormatBuilder == null) {
            mFormatBuilder = new StringBuilder();
        }
        if (mFormatter == null) {
            mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        }
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    protected Dialog mVolumeDialog;
    protected Dialog mBrightnessDialog;
    protected ProgressBar mDialogProgressBar;
    protected TextView mDialogSeekTime;
    protected TextView mDialogTotalTime;
    protected AppCompatTextView mDialogVolumeTextView;
    protected ImageView mDialogIcon;

    protected AppCompatImageView mDialogVolumeImageView;
    protected ProgressBar mDialogVolumeProgressBar;
    protected TextView mDialogBrightnessTextView;
    protected ImageView mDialogBrightnessImageView;
    protected ProgressBar mDialogBrightnessProgressBar;
    private FrameLayout btn_report_channel;

    /**
     * The dialog is inflated on first use and kept. The icon follows the unclamped percentage,
     * then the value is clamped to 0 through 100 for text and bar, so 120 shows the loud icon with
     * "100%".
     */
    public void showVolumeDialog(float deltaY, int volumePercent) {

        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(this).inflate(R.layout.exo_volume, null);
            mDialogVolumeImageView = localView.findViewById(R.id.volume_image_tip);
            mDialogVolumeTextView = localView.findViewById(R.id.tv_volume);
            mDialogVolumeProgressBar = localView.findViewById(R.id.volume_progressbar);
            mVolumeDialog = createDialogWithView(localView);
            mVolumeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }

        if (volumePercent <= 0) {
            mDialogVolumeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off_black_24dp));
        } else if (volumePercent < 100) {
            mDialogVolumeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_down_black_24dp));
        } else {
            mDialogVolumeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_up_black_24dp));
        }
        if (volumePercent > 100) {
            volumePercent = 100;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }

        mDialogVolumeTextView.setText(volumePercent + "%");
        mDialogVolumeProgressBar.setProgress(volumePercent);

    }

    /**
     * Does nothing before the first volume drag, since the dialog is created lazily.
     */
    public void dismissVolumeDialog() {
        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
        }
    }

    /**
     * The three flags let touches pass through the dialog's window to the activity, so an ongoing
     * drag keeps reaching the player view while the dialog is up. The dialog wraps its content and
     * is centred.
     */
    public Dialog createDialogWithView(View localView) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(localView);
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Same lazy creation and clamping as the volume dialog, with low, medium and high icons split
     * at 0 and 100.
     */
    public void showBrightnessDialog(int brightnessPercent) {
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(this).inflate(R.layout.exo_brightness, null);
            mDialogBrightnessImageView = localView
                    .findViewById(R.id.brightness_image_tip);
            mDialogBrightnessTextView = localView.findViewById(R.id.tv_brightness);
            mDialogBrightnessProgressBar = localView
                    .findViewById(R.id.brightness_progressbar);
            mBrightnessDialog = createDialogWithView(localView);
            mBrightnessDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }

        if (brightnessPercent <= 0) {
            mDialogBrightnessImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_brightness_low_black_24dp));
        } else if (brightnessPercent < 100) {
            mDialogBrightnessImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_brightness_medium_black_24dp));
        } else {
            mDialogBrightnessImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_brightness_high_black_24dp));
        }

        if (brightnessPercent > 100) {
            brightnessPercent = 100;
        } else if (brightnessPercent < 0) {
            brightnessPercent = 0;
        }
        mDialogBrightnessTextView.setText(brightnessPercent + "%");
        mDialogBrightnessProgressBar.setProgress(brightnessPercent);
    }

    public void dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
        }
    }

    protected Dialog mProgressDialog;

    /**
     * The bar shows seek position as a percentage of duration (210000 of 600000 gives 35), or 0
     * when the duration is not positive. A forward drag shows the fast-forward icon; zero or
     * backward shows rewind.
     */
    public void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        if (mProgressDialog == null) {
            View localView = LayoutInflater.from(this).inflate(R.layout.exo_dialog_progress, null);
            mDialogProgressBar = localView.findViewById(R.id.duration_progressbar);
            mDialogSeekTime = localView.findViewById(R.id.tv_current);
            mDialogTotalTime = localView.findViewById(R.id.tv_duration);
            mDialogIcon = localView.findViewById(R.id.duration_image_tip);
            mProgressDialog = createDialogWithView(localView);
            mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        mDialogSeekTime.setText(seekTime);
        mDialogTotalTime.setText(" / " + totalTime);
        mDialogProgressBar.setProgress(totalTimeDuration <= 0 ? 0 : (seekTimePosition * 100 / totalTimeDuration));
        if (deltaX > 0) {
            mDialogIcon.setBackgroundResource(R.drawable.ic_fast_forward_black_24dp);
        } else {
            mDialogIcon.setBackgroundResource(R.drawable.ic_fast_rewind_black_24dp);
        }

    }

    /**
     * Does nothing before the first seek drag, since the dialog is created lazily.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The player is built only when none exists, then restored to the saved window, position and
     * play-when-ready state. fetchingStreamUrl runs on every call, so each start re-reads the
     * intent and may call startVideo again.
     */
    private void initializePlayer() {
        if (player == null) {
            // PlayerManager drives the view: the local player, or the cast player while a session is up
            playerManager = new PlayerManager(this, playerManagerListener, playerView, CastContext.getSharedInstance(this));
            // The cast gives access to setMediaSource, which startVideo needs.
            player = (ExoPlayer) playerManager.getLocalPlayer();
            // playerListener drives the spinner, the play/pause swap and band layout for this
            // player.
            player.addListener(playerListener);
            playerView.setPlayer(player);
            playerView.setControllerShowTimeoutMs(0); // PlayerManager sets its own timeout
            player.setPlayWhenReady(playWhenReady);
            player.seekTo(currentWindow, playbackPosition);
            // Shows the overlay as soon as the player exists.
            showControls(false);
        }
        fetchingStreamUrl();
    }

    /**
     * Picks HLS, DASH or progressive loading from the content_type extra playStream writes, or
     * from the URL when it names no known type.
     */
    private MediaSource buildMediaSource(Uri uri) {
        // DefaultDataSource handles http(s), file and content URIs alike, so local files and
        // remote streams share this path.
        DataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        // With no content_type extra the type comes from the URI, so a path ending in ".m3u8"
        // picks HLS and ".mpd" picks DASH; anything else loads progressively.
        switch (Util.inferContentTypeForUriAndMimeType(uri, intent.getStringExtra(CONTENT_TYPE_EXTRA))) {
            case C.CONTENT_TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            case C.CONTENT_TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            default:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        }
    }

    private ExoPlaybackControlViewBinding controls;

    /**
     * Queue position changes are ignored; an unsupported audio track shows the audio error, and
     * any other track type shows the video error.
     */
    private final PlayerManager.Listener playerManagerListener = new PlayerManager.Listener() {
        @Override
        public void onQueuePositionChanged(int previousIndex, int newIndex) {
        }

        @Override
        public void onUnsupportedTrack(int trackType) {
            Toast.makeText(ExoVideoPlayer.this, trackType == C.TRACK_TYPE_AUDIO
                    ? R.string.error_unsupported_audio : R.string.error_unsupported_video, Toast.LENGTH_LONG).show();
        }
    };

    /** Keeps the overlay in step with playback: loading spinner, play/pause, thumbnail, video size. */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // Shifted first, so previous_playbackstate holds the state from before this change
            // when showControls reads it.
            previous_playbackstate = current_playbackstate;
            current_playbackstate = playbackState;
            // The spinner shows only while buffering.
            progress_bar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            if (playbackState == Player.STATE_READY) {
                // Hiding the thumbnail is what lets resizeLogoHider show the trial bands.
                thumbImageView.setVisibility(View.GONE);
                if (original_VideoWidth > 0) {
                    resizeLogoHider(); // the trial bands show once the thumbnail is gone
                }
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Play and pause swap on each change, so only one of them is visible after the first
            // callback.
            controls.exoPlay.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
            controls.exoPause.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // Stored before resizeLogoHider, which reads all three; the pixel aspect ratio
            // corrects the displayed height for video whose pixels are not square.
            original_VideoWidth = videoSize.width;
            original_VideoHeight = videoSize.height;
            original_PixelWidthHeightRatio = videoSize.pixelWidthHeightRatio;
            resizeLogoHider();
        }
    };

    private MediaSource buildMergingMediaSource(Uri subTitleUrl, Uri mainVideoUrl) {
        return null;
    }

    /**
     * In guide mode the showcases run first. Every path through them clears isGuideMode and calls
     * back here, and on that second call the title is set and the stream is prepared.
     */
    private void startVideo(String streamUrl) {
        if (isGuideMode) {
            showcase_Video_Player_Report_Channel();
        } else {
            txt_Video_Title.setText(streamTitle);
            // The position set in initializePlayer is kept, so a restarted activity resumes.
            player.setMediaSource(buildMediaSource(Uri.parse(streamUrl)), false);
            // Loading starts here, and playback begins once ready if playWhenReady was true when
            // the player was built.
            player.prepare();
        }
    }

    private TapTargetSequence sequence_Video_Player_Chromecast;

    /**
     * Tapping opens ChannelReportDialog with the title and URL under the keys "stream_title" and
     * "stream_url", which the receiving activity must read.
     */
    private void initReportChannelButton() {
        btn_report_channel = findViewById(R.id.exo_report_channel_button);
        btn_report_channel.setVisibility(View.GONE);
        btn_report_channel.setOnClickListener(v -> {
            Intent intent = new Intent(ExoVideoPlayer.this, ChannelReportDialog.class);
            intent.putExtra("stream_title", streamTitle);
            intent.putExtra("stream_url", streamUrl);
            startActivity(intent);
        });
    }

    private FrameLayout btn_chromecast;

    /**
     * Tapping opens ChromecastVideoDialog with the encode-free URL, falling back to streamUrl when
     * that is empty, plus the title and encode tag.
     */
    private void initChromeCastButton() {

        btn_chromecast = findViewById(R.id.exo_ChromeCast_button);
        btn_chromecast.setVisibility(View.GONE);
        btn_chromecast.setOnClickListener(v -> {
            Intent chromeCastActivity = new Intent(ExoVideoPlayer.this, ChromecastVideoDialog.class);
            if (streamUrl_without_encode != null && streamUrl_without_encode.equalsIgnoreCase("")) {
                streamUrl_without_encode = streamUrl;
            }
            chromeCastActivity.putExtra(ExoVideoPlayer.EXTRA_WITHOUT_STREAM_ENCODE_URL, streamUrl_without_encode);
            chromeCastActivity.putExtra("stream_title", streamTitle);
            chromeCastActivity.putExtra(ExoVideoPlayer.EXTRA_ENCODE_TAG, encode_Tag);
            startActivity(chromeCastActivity);
        });
    }

    /**
     * Position, window and play-when-ready are read before release so initializePlayer can restore
     * them; clearing player makes onStart or onResume build a new one.
     */
    private void releasePlayer() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            playerManager.release();
            player = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also builds the player on newer APIs when onStart left none, so onResume never runs
        // without a player.
        if (Util.SDK_INT <= Build.VERSION_CODES.M || player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * The report guide runs only when its button is visible and the guide is enabled. If it was
     * already seen, the cast guide follows when its button is visible and it is unseen, and
     * otherwise playback starts. Finishing or cancelling the guide marks it seen and moves on the
     * same way, so every path ends in startVideo with isGuideMode false.
     */
    private void showcase_Video_Player_Report_Channel() {
        if (btn_report_channel.getVisibility() != View.GONE &&
                getAdSetting().getAppGuideData().guideVideoPlayerReportChannel.isGuide) {

            if (SharedPreferenceManager.getBoolean("showcase_video_player_report_channel",
                    false)) {
                if (SharedPreferenceManager.getBoolean("showcase_video_player_chromecast", false)) {
                    isGuideMode = false;
                    startVideo(streamUrl);
                } else if (btn_chromecast.getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showcase_Video_Player_Chromecast();
                        }
                    }, 10);
                } else {
                    isGuideMode = false;
                    startVideo(streamUrl);
                }
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Built on the first run only; the stored sequence is started again on
                        // later runs.
                        if (sequence_Video_Player_Report_Channel == null) {
                            sequence_Video_Player_Report_Channel = new TapTargetSequence(ExoVideoPlayer.this)
                                    .targets(TapTarget.forView(btn_report_channel,
                                            getAdSetting().getAppGuideData().guideVideoPlayerReportChannel.guideTitle,
                                            getAdSetting().getAppGuideData().guideVideoPlayerReportChannel.guideDescription)
                                            .dimColor(android.R.color.white)
                                            .outerCircleColor(R.color.DarkGrey)
                                            .targetCircleColor(android.R.color.white)
                                            .transparentTarget(false)
                                            .textColor(android.R.color.white)
                                            .id(1))
                                    .listener(new TapTargetSequence.Listener() {
                                        @Override
                                        public void onSequenceFinish() {
                                            SharedPreferenceManager.putBoolean("showcase_video_player_report_channel",
                                                    true);
                                            if (btn_chromecast.getVisibility() == View.VISIBLE) {
                                                showcase_Video_Player_Chromecast();
                                            } else {
                                                isGuideMode = false;
                                                startVideo(streamUrl);
                                            }
                                        }

                                        @Override
                                        public void onSequenceStep(TapTarget tapTarget, boolean targetClicked) {
                                        }

                                        @Override
                                        public void onSequenceCanceled(TapTarget tapTarget) {
                                            SharedPreferenceManager.putBoolean("showcase_video_player_report_channel",
                                                    true);
                                            if (btn_chromecast.getVisibility() == View.VISIBLE) {
                                                showcase_Video_Player_Chromecast();
                                            } else {
                                                isGuideMode = false;
                                                startVideo(streamUrl);
                                            }
                                        }
                                    });
                        }
                        if (sequence_Video_Player_Report_Channel != null) {
                            sequence_Video_Player_Report_Channel.start();
                        }
                    }
                }, 10);
            }
        } else {
            isGuideMode = false;
            startVideo(streamUrl);
        }
    }


    /**
     * Runs the cast guide when it is unseen and enabled, otherwise starts playback at once.
     * Finishing or cancelling both mark it seen and start playback. Callers check the cast
     * button's visibility before calling.
     */
    private void showcase_Video_Player_Chromecast() {
        if (!SharedPreferenceManager.getBoolean("showcase_video_player_chromecast",
                false) &&
                getAdSetting().getAppGuideData().guideVideoPlayerChromecast.isGuide) {
            if (sequence_Video_Player_Chromecast == null) {
                sequence_Video_Player_Chromecast = new TapTargetSequence(ExoVideoPlayer.this)
                        .targets(TapTarget.forView(btn_chromecast,
                                getAdSetting().getAppGuideData().guideVideoPlayerChromecast.guideTitle,
                                getAdSetting().getAppGuideData().guideVideoPlayerChromecast.guideDescription)
                                .dimColor(android.R.color.white)
                                .outerCircleColor(R.color.DarkGrey)
                                .targetCircleColor(android.R.color.white)
                                .transparentTarget(false)
                                .textColor(android.R.color.white)
                                .id(1))
                        .listener(new TapTargetSequence.Listener() {
                            @Override
                            public void onSequenceFinish() {
                                SharedPreferenceManager.putBoolean("showcase_video_player_chromecast",
                                        true);
                                isGuideMode = false;
                                startVideo(streamUrl);
                            }

                            @Override
                            public void onSequenceStep(TapTarget tapTarget, boolean targetClicked) {
                            }

                            @Override
                            public void onSequenceCanceled(TapTarget tapTarget) {
                                SharedPreferenceManager.putBoolean("showcase_video_player_chromecast",
                                        true);
                                isGuideMode = false;
                                startVideo(streamUrl);
                            }
                        });
            }
            if (sequence_Video_Player_Chromecast != null) {
                sequence_Video_Player_Chromecast.start();
            }
        } else {
            isGuideMode = false;
            startVideo(streamUrl);
        }
    }

    @Override
    public void OnConnected() {

    }

    @Override
    public void OnDisConnected() {

    }

    /**
     * Each call reads BaseActivity.getTvResponse() again.
     */
    @Override
    public TVSettings getAdSetting() {
        return BaseActivity.getTvResponse();
    }

    @Override
    public JSONObject getAdSettingJson() {
        return BaseActivity.getTvObject();
    }

    /**
     * The version code is narrowed to int by the cast.
     */
    @Override
    public int curAppVersionCode() {
        return (int) Utils.getAppVersionCode(this);
    }

    /**
     * No banner container is supplied from this activity.
     */
    @Override
    public FrameLayout bannerContainer() {
        return null;
    }

    /**
     * No native ad container is supplied from this activity.
     */
    @Override
    public FrameLayout nativeContainer() {
        return null;
    }
}
