/*
 * setUp stores the stream URL, title and cast data and applies the server settings from
 * BaseActivity. startVideo then builds one ExoPlayer and one TextureView on first use and keeps
 * them until release. A main-thread Handler reposts progressUpdater every 500 ms, so the time
 * labels and both progress bars follow the player. playerListener drives the start button icon,
 * the loading spinner, the retry text and the keep-screen-on flag from player events. Surface
 * touches go to onSurfaceTouch, which picks one gesture per drag and shows a small dialog for it.
 */
package com.torridex.player.jcvideoplayer_lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.torridex.R;
import com.torridex.databinding.JcDialogBrightnessBinding;
import com.torridex.databinding.JcDialogProgressBinding;
import com.torridex.databinding.JcDialogVolumeBinding;
import com.torridex.databinding.JcLayoutStandardBinding;
import com.torridex.manager.SharedPreferenceManager;
import com.torridex.models.TVSettings;
import com.torridex.taptargetview.TapTarget;
import com.torridex.taptargetview.TapTargetSequence;
import com.torridex.ui.base.BaseActivity;
import com.torridex.ui.dialog.ChannelReportDialog;
import com.torridex.ui.dialog.ChromecastVideoDialog;
import com.torridex.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The Android player: the jc_layout_standard overlay over an ExoPlayer drawing into a
 * TextureView. A tap shows or hides the top and bottom bars; a horizontal drag seeks, a vertical
 * drag sets brightness on the left half and volume on the right half.
 */
public class JCVideoPlayerStandard extends FrameLayout implements JCUserActionStandard {

    /**
     * A drag must move this many pixels from the touch-down point before onSurfaceTouch picks a
     * gesture; a shorter movement still counts as a tap.
     */
    public static final int THRESHOLD = 80;

    /**
     * Gives outside code the thumbnail view to fill; it shows in the normal state and is hidden
     * once the player is ready.
     */
    public ImageView thumbImageView;
    /**
     * True while the button guides are on screen; showGuides makes startVideo return early then,
     * and endGuides clears it.
     */
    public boolean isGuideMode = false;

    private final JcLayoutStandardBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExoPlayer player;
    private TextureView textureView;
    /**
     * Replaced by setUp, so intents, dialogs, the audio service and window() all use the context
     * given there.
     */
    private Context context;
    private String url = "";
    private String title = "";
    /**
     * Stored as given, so it can be null; the cast button then falls back to url.
     */
    private String withoutEncodeUrl = "";
    private String encodeTag = "";
    private int screen;
    /**
     * Set only when onPauseScreen paused a playing player, so onResumeScreen resumes what it
     * paused and leaves a stream the user paused alone.
     */
    private boolean pausedByScreen;

    /**
     * Touch-down point of the current drag; every delta in onSurfaceTouch is measured from it.
     */
    private float downX;
    private float downY;
    /**
     * At most one of these is set per drag. They are reset on ACTION_DOWN and chosen on the first
     * move past THRESHOLD.
     */
    private boolean changePosition;
    private boolean changeVolume;
    private boolean changeBrightness;
    /**
     * Start values taken when the gesture is chosen (brightness on a 0-255 scale), so each move
     * applies the whole delta to them instead of adding up steps.
     */
    private long gestureDownPosition;
    private int gestureDownVolume;
    private float gestureDownBrightness;
    /**
     * Latest clamped seek target, applied once on ACTION_UP.
     */
    private long seekTimePosition;

    /**
     * Each dialog and its binding are created the first time its gesture is used, then reused and
     * refilled on every move.
     */
    private Dialog progressDialog;
    private Dialog volumeDialog;
    private Dialog brightnessDialog;
    private JcDialogProgressBinding progressBinding;
    private JcDialogVolumeBinding volumeBinding;
    private JcDialogBrightnessBinding brightnessBinding;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop once release has cleared the player.
            if (player == null) {
                return;
            }
            long duration = player.getDuration();
            long position = player.getCurrentPosition();
            binding.current.setText(stringForTime(position));
            binding.videoCurrentTime.setText(stringForTime(position));
            // ExoPlayer reports an unknown duration as a non-positive value, so then only the
            // current time updates. The bars are percentages: 30 000 ms of 120 000 ms gives 25.
            if (duration > 0) {
                binding.total.setText(stringForTime(duration));
                // position * 100 is a long product, so long streams do not overflow before the
                // division.
                int progress = (int) (position * 100 / duration);
                binding.bottomSeekProgress.setProgress(progress);
                binding.bottomProgress.setProgress(progress);
            }
            // Reposts itself; only removeCallbacks in startVideo, onStateNormal, release or
            // onStartTrackingTouch stops the loop.
            handler.postDelayed(this, 500);
        }
    };

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attached at inflation, so the layout's views become children of this FrameLayout.
        binding = JcLayoutStandardBinding.inflate(LayoutInflater.from(context), this, true);
        thumbImageView = binding.thumb;
        binding.start.setOnClickListener(v -> {
            // An idle or ended player has nothing loaded or has finished, so the button loads the
            // URL again; in any other state it toggles play and pause.
            if (player == null || player.getPlaybackState() == Player.STATE_IDLE
                    || player.getPlaybackState() == Player.STATE_ENDED) {
                startVideo();
            } else if (player.getPlayWhenReady()) {
                player.pause();
            } else {
                player.play();
            }
        });
        binding.retryText.setOnClickListener(v -> startVideo());
        binding.back.setOnClickListener(v -> {
            // The button only acts when the context is an Activity.
            if (this.context instanceof Activity) {
                ((Activity) this.context).onBackPressed();
            }
        });
        binding.btnReportChannel.setOnClickListener(v -> {
            Intent intent = new Intent(this.context, ChannelReportDialog.class);
            intent.putExtra("stream_title", title);
            intent.putExtra("stream_url", url);
            this.context.startActivity(intent);
        });
        binding.btnChromecast.setOnClickListener(v -> {
            Intent intent = new Intent(this.context, ChromecastVideoDialog.class);
            // Without a separate unencoded URL the cast screen gets the playing URL.
            intent.putExtra("without_encode_stream_url",
                    withoutEncodeUrl == null || withoutEncodeUrl.isEmpty() ? url : withoutEncodeUrl);
            intent.putExtra("stream_title", title);
            intent.putExtra("encode_tag", encodeTag);
            this.context.startActivity(intent);
        });
        binding.bottomSeekProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The updater stops while the thumb is held so it cannot move the thumb under the
                // finger; onStopTrackingTouch restarts it.
                handler.removeCallbacks(progressUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null && player.getDuration() > 0) {
                    // Progress is read as a percentage, as progressUpdater writes it: 40 on a 600
                    // 000 ms stream seeks to 240 000 ms, and the int-times-long product is
                    // computed in long.
                    player.seekTo(seekBar.getProgress() * player.getDuration() / 100);
                }
                handler.post(progressUpdater);
            }
        });
        // Every touch on the surface goes to onSurfaceTouch, which consumes it.
        binding.surfaceContainer.setOnTouchListener(this::onSurfaceTouch);
    }

    /**
     * Keeps what the player will play and shows the title, the trial bands and the report and
     * cast buttons as the settings allow. Playback starts with startVideo.
     */
    public void setUp(Context context, String url, int screen, String title, String withoutEncodeUrl,
                      String encodeTag) {
        this.context = context;
        // Null url and title become empty strings, while the two cast values are kept as given.
        this.url = url == null ? "" : url;
        this.screen = screen;
        this.title = title == null ? "" : title;
        this.withoutEncodeUrl = withoutEncodeUrl;
        this.encodeTag = encodeTag;
        binding.title.setText(this.title);
        // Settings are read again on each setUp, so the buttons follow the latest response; a null
        // response hides the report, cast and trial views.
        applySettings(BaseActivity.getTvResponse());
        // Returns the view to its stopped state, so a setUp during playback stops the old stream
        // first.
        onStateNormal();
    }

    /**
     * Each flag starts false and ends true only when its settings are present and allow it; each
     * flag then sets its views' visibility.
     */
    private void applySettings(TVSettings settings) {
        boolean report = false;
        boolean cast = false;
        boolean trial = false;
        if (settings != null) {
            // Reporting needs the support object, its flag set to true, and at least one of the
            // two addresses not equal to the empty string.
            report = settings.getChannelReportSupport() != null
                    && Boolean.TRUE.equals(settings.getChannelReportSupport().isChannelReport)
                    && (!"".equals(settings.getChannelReportSupport().ccEmailId)
                    || !"".equals(settings.getChannelReportSupport().emailId));
            // Casting needs both availability flags and a named cast package that is installed on
            // the device.
            cast = settings.getSupportsAvailability() != null && settings.getChromecastSupport() != null
                    && Boolean.TRUE.equals(settings.getSupportsAvailability().isCastSupport)
                    && Boolean.TRUE.equals(settings.getSupportsAvailability().isPurchasedCast)
                    && settings.getChromecastSupport().castPackageName != null
                    && !settings.getChromecastSupport().castPackageName.isEmpty()
                    && Utils.isPackageInstalled(context, settings.getChromecastSupport().castPackageName);
            if (settings.getVideoPlayerSettings() != null) {
                trial = Boolean.TRUE.equals(settings.getVideoPlayerSettings().isTrialVersion);
                String bg = settings.getVideoPlayerSettings().trialVersionBgColor;
                String fg = settings.getVideoPlayerSettings().trialVersionTextColor;
                if (bg != null && !bg.isEmpty()) {
                    // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException for a string it cannot parse.
                    binding.txtTop.setBackgroundColor(Color.parseColor(bg));
                    binding.txtBottom.setBackgroundColor(Color.parseColor(bg));
                }
                if (fg != null && !fg.isEmpty()) {
                    binding.txtTop.setTextColor(Color.parseColor(fg));
                    binding.txtBottom.setTextColor(Color.parseColor(fg));
                }
                // The band texts are set whenever player settings exist, but the bands only show
                // when trial is true.
                binding.txtTop.setText(settings.getVideoPlayerSettings().trialVersionTopText);
                binding.txtBottom.setText(settings.getVideoPlayerSettings().trialVersionBottomText);
            }
        }
        binding.btnReportChannel.setVisibility(report ? VISIBLE : GONE);
        binding.btnChromecast.setVisibility(cast ? VISIBLE : GONE);
        binding.txtTop.setVisibility(trial ? VISIBLE : GONE);
        binding.txtBottom.setVisibility(trial ? VISIBLE : GONE);
    }

    /** Plays the URL given to setUp, after the one-time guides to the player's buttons. */
    public void startVideo() {
        // Playback waits while the guides run; endGuides calls startVideo again when they end.
        if (showGuides()) {
            return;
        }
        // The player and the TextureView are made once and reused for later streams until release
        // sets them back to null.
        if (player == null) {
            player = new ExoPlayer.Builder(context).build();
            player.addListener(playerListener);
            textureView = new TextureView(context);
            // Index 0 places the video below the container's other children.
            binding.surfaceContainer.addView(textureView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            player.setVideoTextureView(textureView);
        }
        binding.retryText.setVisibility(GONE);
        binding.loading.setVisibility(VISIBLE);
        binding.start.setVisibility(GONE);
        // setMediaItem replaces whatever was loaded before, so this one path handles the first
        // play, replay and retry.
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
        player.prepare();
        player.play();
        // Removing first keeps a single updater queued when startVideo runs repeatedly.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    /** Plays another stream in the same view. */
    public void startVideo(String url, String title) {
        this.url = url == null ? "" : url;
        this.title = title == null ? "" : title;
        binding.title.setText(this.title);
        startVideo();
    }

    /** Stops playback and shows the thumbnail and the start button again. */
    public void onStateNormal() {
        handler.removeCallbacks(progressUpdater);
        if (player != null) {
            // stop followed by clearMediaItems leaves the player idle with nothing loaded, which
            // the start button treats as a reason to call startVideo.
            player.stop();
            player.clearMediaItems();
        }
        binding.thumb.setVisibility(VISIBLE);
        binding.start.setVisibility(VISIBLE);
        // Resets the icon that onIsPlayingChanged or an error may have changed.
        binding.start.setImageResource(R.drawable.jc_click_play_selector);
        binding.loading.setVisibility(GONE);
        binding.retryText.setVisibility(GONE);
        binding.bottomSeekProgress.setProgress(0);
        binding.bottomProgress.setProgress(0);
        binding.layoutTop.setVisibility(VISIBLE);
        binding.layoutBottom.setVisibility(VISIBLE);
    }

    public void onPauseScreen() {
        // Acts only on a player set to play, and records it in pausedByScreen.
        if (player != null && player.getPlayWhenReady()) {
            pausedByScreen = true;
            player.pause();
        }
    }

    public void onResumeScreen() {
        if (player != null && pausedByScreen) {
            pausedByScreen = false;
            player.play();
        }
    }

    /**
     * Afterwards the next startVideo builds a new player and TextureView. The listener is removed
     * first so that no further player callbacks reach this view.
     */
    public void release() {
        handler.removeCallbacks(progressUpdater);
        if (player != null) {
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
        if (textureView != null) {
            // Removing the old TextureView means the next startVideo adds only one view at index
            // 0.
            binding.surfaceContainer.removeView(textureView);
            textureView = null;
        }
    }

    /** Closes the gesture dialogs and lets the screen sleep again. */
    public void exitFromPlayer() {
        dismiss(progressDialog);
        dismiss(volumeDialog);
        dismiss(brightnessDialog);
        if (context instanceof Activity) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            // The spinner shows only during buffering; every other state hides it.
            binding.loading.setVisibility(state == Player.STATE_BUFFERING ? VISIBLE : GONE);
            if (state == Player.STATE_READY) {
                // The thumbnail hides only once the player is ready, so it stays up while the
                // stream buffers.
                binding.thumb.setVisibility(GONE);
                binding.start.setVisibility(VISIBLE);
            } else if (state == Player.STATE_ENDED) {
                // At the end the button shows the replay icon, and a click then takes the ENDED
                // branch and calls startVideo.
                binding.start.setVisibility(VISIBLE);
                binding.start.setImageResource(R.drawable.jc_click_replay_selector);
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            binding.start.setImageResource(isPlaying ? R.drawable.jc_click_pause_selector
                    : R.drawable.jc_click_play_selector);
            // The screen is kept on only while the player is actually playing; pause, buffering
            // and the end all clear the flag.
            if (context instanceof Activity) {
                if (isPlaying) {
                    ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            binding.loading.setVisibility(GONE);
            binding.start.setVisibility(VISIBLE);
            // The error icon and retry text stay until a click on either calls startVideo, which
            // hides the retry text and loads the stream again.
            binding.start.setImageResource(R.drawable.jc_click_error_selector);
            binding.retryText.setVisibility(VISIBLE);
        }
    };

    /**
     * Shows the guides to the visible report and cast buttons once, as the settings allow.
     * Returns true while they run; playback starts when they finish or are cancelled.
     */
    private boolean showGuides() {
        if (isGuideMode) {
            return true; // already running: playback starts when they end
        }
        TVSettings settings = BaseActivity.getTvResponse();
        // Without an Activity, settings or guide data, no guide runs and playback starts at once.
        if (!(context instanceof Activity) || settings == null || settings.getAppGuideData() == null) {
            return false;
        }
        List<TapTarget> targets = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        // Checked in order, so the report guide comes before the cast guide. Each guide is added
        // only if its button is visible, the settings enable it, and it is not yet marked as
        // shown.
        addGuide(targets, keys, binding.btnReportChannel, "showcase_video_player_report_channel",
                settings.getAppGuideData().guideVideoPlayerReportChannel);
        addGuide(targets, keys, binding.btnChromecast, "showcase_video_player_chromecast",
                settings.getAppGuideData().guideVideoPlayerChromecast);
        if (targets.isEmpty()) {
            return false;
        }
        // Set before the sequence starts, so another startVideo during the sequence returns early
        // instead of starting a second sequence.
        isGuideMode = true;
        new TapTargetSequence((Activity) context)
                .targets(targets.toArray(new TapTarget[0]))
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                        endGuides(keys);
                    }

                    @Override
                    public void onSequenceStep(TapTarget tapTarget, boolean targetClicked) {
                    }

                    @Override
                    public void onSequenceCanceled(TapTarget tapTarget) {
                        endGuides(keys);
                    }
                }).start();
        return true;
    }

    private void addGuide(List<TapTarget> targets, List<String> keys, View button, String key,
                          com.torridex.models.other.GuideModel.GuideData guide) {
        // Visibility comes from applySettings, so no guide points at a hidden button; the
        // preference key records that a guide was seen.
        if (button.getVisibility() == VISIBLE && guide != null && Boolean.TRUE.equals(guide.isGuide)
                && !SharedPreferenceManager.getBoolean(key, false)) {
            // Target ids run 1, 2 in the order targets are added.
            targets.add(TapTarget.forView(button, guide.guideTitle, guide.guideDescription)
                    .dimColor(android.R.color.white)
                    .outerCircleColor(R.color.DarkGrey)
                    .targetCircleColor(android.R.color.white)
                    .transparentTarget(false)
                    .textColor(android.R.color.white)
                    .id(targets.size() + 1));
            keys.add(key);
        }
    }

    private void endGuides(List<String> keys) {
        for (String key : keys) {
            // Both finishing and cancelling mark every guide in this sequence as shown, so skipped
            // guides do not come back either.
            SharedPreferenceManager.putBoolean(key, true);
        }
        // Cleared before startVideo, or showGuides would return true again and playback would
        // never start.
        isGuideMode = false;
        startVideo();
    }

    private boolean onSurfaceTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Deltas scale against the display size, not the view size. On a 1080-pixel-wide display,
        // a 540-pixel drag across a 600 000 ms stream moves the position by 300 000 ms.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                changePosition = false;
                changeVolume = false;
                changeBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - downX;
                float deltaY = y - downY;
                // The gesture is picked once per drag, on the first move where either delta
                // exceeds THRESHOLD.
                if (!changePosition && !changeVolume && !changeBrightness
                        && (Math.abs(deltaX) > THRESHOLD || Math.abs(deltaY) > THRESHOLD)) {
                    // Horizontal wins whenever it reached THRESHOLD, so dx 90 with dy 120 still
                    // seeks. Seeking needs a positive duration; without one no gesture is set, and
                    // later moves test again.
                    if (Math.abs(deltaX) >= THRESHOLD) {
                        if (player != null && player.getDuration() > 0) {
                            changePosition = true;
                            gestureDownPosition = player.getCurrentPosition();
                        }
                    } else if (downX < width * 0.5f) {
                        changeBrightness = true;
                        WindowManager.LayoutParams lp = window().getAttributes();
                        // A negative window brightness means the window follows the system
                        // setting, so the start level is read from the system value (0-255), with
                        // 255 when it cannot be read.
                        if (lp.screenBrightness < 0) {
                            gestureDownBrightness = Settings.System.getInt(context.getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS, 255);
                        } else {
                            // Window brightness runs from 0 to 1, and scaling by 255 puts both
                            // sources on the same scale.
                            gestureDownBrightness = lp.screenBrightness * 255;
                        }
                    } else {
                        changeVolume = true;
                        gestureDownVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                }
                if (changePosition) {
                    long duration = player.getDuration();
                    // Clamped to 0..duration. deltaX is measured from the touch-down point, so
                    // moving the finger back shrinks the jump.
                    seekTimePosition = Math.max(0, Math.min(duration,
                            (long) (gestureDownPosition + deltaX * duration / width)));
                    showProgressDialog(deltaX, seekTimePosition, duration);
                }
                if (changeVolume) {
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // A drag of a third of the screen height covers the full volume range, and
                    // upward counts as positive because y grows downward. With max 15 and height
                    // 1920, a 640-pixel drag up gives 15*640*3/1920 = 15 steps.
                    int deltaV = (int) (max * -deltaY * 3 / height);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, gestureDownVolume + deltaV, 0);
                    // The dialog percent comes from the same drag without rounding to volume
                    // steps; showVolumeDialog clamps it to 0-100.
                    showVolumeDialog((int) (gestureDownVolume * 100 / max + -deltaY * 3 * 100 / height));
                }
                if (changeBrightness) {
                    // Uses the same third-of-height scale on 0-255. Starting at 128, a 320-pixel
                    // drag up on a 1920 height adds 127, giving 255/255 = 1.0.
                    float level = (gestureDownBrightness + (int) (255 * -deltaY * 3 / height)) / 255;
                    WindowManager.LayoutParams params = window().getAttributes();
                    // Clamped to 0.01..1, so the drag never writes a negative value, which would
                    // mean following the system setting.
                    params.screenBrightness = Math.max(0.01f, Math.min(1f, level));
                    window().setAttributes(params);
                    showBrightnessDialog((int) (gestureDownBrightness * 100 / 255 + -deltaY * 3 * 100 / height));
                }
                break;
            case MotionEvent.ACTION_UP:
                dismiss(progressDialog);
                dismiss(volumeDialog);
                dismiss(brightnessDialog);
                // The seek is applied once on release; during the drag the dialog only previews
                // it.
                if (changePosition) {
                    player.seekTo(seekTimePosition);
                } else if (!changeVolume && !changeBrightness) {
                    int bars = binding.layoutTop.getVisibility() == VISIBLE ? GONE : VISIBLE;
                    binding.layoutTop.setVisibility(bars);
                    binding.layoutBottom.setVisibility(bars);
                    // performClick keeps click accessibility events in step with this touch
                    // listener.
                    v.performClick();
                }
                break;
        }
        // Returning true consumes every event, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    /**
     * Requires the context to be an Activity; any other context throws ClassCastException.
     */
    private Window window() {
        return ((Activity) context).getWindow();
    }

    /**
     * Called on every seek move, so it only creates the dialog once and otherwise refreshes its
     * contents.
     */
    private void showProgressDialog(float deltaX, long position, long duration) {
        if (progressDialog == null) {
            progressBinding = JcDialogProgressBinding.inflate(LayoutInflater.from(context));
            progressDialog = createDialog(progressBinding.getRoot());
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        progressBinding.tvCurrent.setText(stringForTime(position));
        progressBinding.tvDuration.setText(" / " + stringForTime(duration));
        // A zero duration gives 0 here, so the division below it never runs with a zero divisor.
        progressBinding.durationProgressbar.setProgress(duration <= 0 ? 0 : (int) (position * 100 / duration));
        // A drag that does not end to the right of the start point shows the rewind icon.
        progressBinding.durationImageTip.setBackgroundResource(deltaX > 0
                ? R.drawable.ic_fast_forward_black_24dp : R.drawable.ic_fast_rewind_black_24dp);
    }

    private void showVolumeDialog(int percent) {
        if (volumeDialog == null) {
            volumeBinding = JcDialogVolumeBinding.inflate(LayoutInflater.from(context));
            volumeDialog = createDialog(volumeBinding.getRoot());
        }
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }
        // The icon uses the unclamped percent, so a drag past either end shows the off or up icon.
        volumeBinding.volumeImageTip.setImageResource(percent <= 0 ? R.drawable.ic_volume_off_black_24dp
                : percent < 100 ? R.drawable.ic_volume_down_black_24dp : R.drawable.ic_volume_up_black_24dp);
        // The value is clamped only after the icon is chosen: 130 shows the up icon with 100%.
        percent = Math.max(0, Math.min(100, percent));
        volumeBinding.tvVolume.setText(percent + "%");
        volumeBinding.volumeProgressbar.setProgress(percent);
    }

    private void showBrightnessDialog(int percent) {
        if (brightnessDialog == null) {
            brightnessBinding = JcDialogBrightnessBinding.inflate(LayoutInflater.from(context));
            brightnessDialog = createDialog(brightnessBinding.getRoot());
        }
        if (!brightnessDialog.isShowing()) {
            brightnessDialog.show();
        }
        brightnessBinding.brightnessImageTip.setImageResource(percent <= 0 ? R.drawable.ic_brightness_low_black_24dp
                : percent < 100 ? R.drawable.ic_brightness_medium_black_24dp : R.drawable.ic_brightness_high_black_24dp);
        percent = Math.max(0, Math.min(100, percent));
        brightnessBinding.tvBrightness.setText(percent + "%");
        brightnessBinding.brightnessProgressbar.setProgress(percent);
    }

    private Dialog createDialog(View view) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Touches pass through to the player so the drag keeps updating the dialog.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Takes null, since each dialog exists only after its gesture has been used once.
     */
    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Truncates to whole seconds and leaves out the hour field under one hour: 65 000 ms gives
     * 01:05, and 3 725 000 ms gives 1:02:05. Locale.US keeps the digits ASCII.
     */
    private static String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, (totalSeconds / 60) % 60, totalSeconds % 60)
                : String.format(Locale.US, "%02d:%02d", (totalSeconds / 60) % 60, totalSeconds % 60);
    }
}
