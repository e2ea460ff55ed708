/*
 * Runs as a transparent dialog that reads a YouTube link from the launching intent's EXTRA_TEXT,
 * extracts the link's stream files and offers one download button per quality. Control runs from
 * onCreate to loadData, which may first go through the storage permission request, then to
 * getYoutubeDownloadUrl. Its extraction callback filters and de-duplicates formats with
 * addFormatToList, sorts them by height and builds the buttons with addButtonToMainLayout. A click
 * queues the video and/or audio parts with DownloadManager, records the returned ids with
 * cacheDownloadIds and closes the activity. The trailing public methods return settings from
 * BaseActivity, the app version code and null containers.
 */
package com.torridex.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torridex.R;
import com.torridex.ads.base.BaseAdActivity;
import com.torridex.crash_handler.CrashReportActivity;
import com.torridex.crash_handler.HandleAppCrash;
import com.torridex.models.TVSettings;
import com.torridex.ui.base.BaseActivity;
import com.torridex.utils.Utils;
import com.torridex.youtubeExtractor.VideoMeta;
import com.torridex.youtubeExtractor.YouTubeExtractor;
import com.torridex.youtubeExtractor.YtFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class YoutubeDownloadDialog extends BaseAdActivity {
    /**
     * Used as the SparseArray key that pairs an audio file with each DASH video-only entry in
     * addFormatToList.
     */
    private static final int ITAG_FOR_AUDIO = 140;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Static, so the value is shared by every instance of this activity; it is set from ytLink
     * just before each extraction.
     */
    private static String youtubeLink;
    Button btn_Again;
    Button btn_Download_Close;
    public Activity context;
    /**
     * Holds one entry per button, in display order; it is created fresh in each successful
     * extraction callback, so it is null before the first one.
     */
    private List<YtFragmentedVideo> formatsToShowList;
    private LinearLayout mainLayout;
    private ProgressBar mainProgressBar;
    TextView txt_Error;
    private String ytLink;

    /**
     * Sorts by ascending height, so audio-only entries with height -1 come first; comparing 360
     * with 720 gives -360, which puts 360p before 720p.
     */
    class HeightComparator implements Comparator<YtFragmentedVideo> {
        HeightComparator() {
        }

        public int compare(YtFragmentedVideo lhs, YtFragmentedVideo rhs) {
            return lhs.height - rhs.height;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_download);
        HandleAppCrash.deploy(this, CrashReportActivity.class);

        // A non-null bundle means the activity is being recreated, so the intra call is skipped
        // and not repeated on rotation.
        if (savedInstanceState == null) showIntraAds(null);

        ytLink = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        mainLayout = findViewById(R.id.main_Layout);
        mainProgressBar = findViewById(R.id.prg_Download);
        txt_Error = findViewById(R.id.txt_Description);
        // Lets the description text scroll when it is longer than its view.
        txt_Error.setMovementMethod(new ScrollingMovementMethod());
        btn_Again = findViewById(R.id.btn_Yes);
        btn_Download_Close = findViewById(R.id.btn_No);
        btn_Again.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                loadData();
            }
        });
        btn_Download_Close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        loadData();
    }

    /**
     * Resets the view to its loading state, and the retry button calls this again. On API 23 to 32
     * without READ_EXTERNAL_STORAGE, it requests the permission, and extraction continues in
     * onRequestPermissionsResult instead.
     */
    private void loadData() {
        mainProgressBar.setVisibility(View.VISIBLE);
        txt_Error.setVisibility(View.GONE);
        btn_Again.setVisibility(View.GONE);
        boolean grant = true;
        // Only API 23 to 32 need the runtime check; older versions grant it at install, and from
        // API 33 this permission is replaced by the granular media permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (checkPermission()) {
                grant = true;

            } else {
                grant = false;
                requestPermission();
            }

        } else {
            grant = true;

        }

        if (grant) {
            if (ytLink == null || (!ytLink.contains("://youtu.be/") && !ytLink.contains("youtube.com/watch?v="))) {
                Toast.makeText(this, "Sorry, Try again next time.", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            youtubeLink = ytLink;
            getYoutubeDownloadUrl(youtubeLink);
        }
    }

    private boolean checkPermission() {
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Repeats loadData's link check because extraction resumes here once the user grants the
     * permission; a denial, or empty result arrays from a cancelled request, closes the activity.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ytLink == null || (!ytLink.contains("://youtu.be/") && !ytLink.contains("youtube.com/watch?v="))) {
                        Toast.makeText(this, "Sorry, Try again next time.", Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    }
                    youtubeLink = ytLink;
                    getYoutubeDownloadUrl(youtubeLink);
                    return;
                }
                Toast.makeText(this, "Permission Denied, You cannot use local drive.", Toast.LENGTH_LONG).show();
                finish();
                return;
            default:
                return;
        }
    }

    private void getYoutubeDownloadUrl(String youtubeLink) {
        new YouTubeExtractor(this) {
            public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                mainProgressBar.setVisibility(View.GONE);
                // A null result means extraction failed, so the retry button and description are
                // shown and no buttons are built.
                if (ytFiles == null) {
                    btn_Again.setVisibility(View.VISIBLE);
                    txt_Error.setVisibility(View.VISIBLE);
                } else {
                    formatsToShowList = new ArrayList();
                    for (int i = 0; i < ytFiles.size(); i++) {
                        int itag = ytFiles.keyAt(i);
                        YtFile ytFile = ytFiles.get(itag);
                        // Keeps audio-only files (height -1) and video of at least 360 pixels; a
                        // 240p file is dropped.
                        if (ytFile.getFormat().getHeight() == -1 || ytFile.getFormat().getHeight() >= 360) {
                            addFormatToList(ytFile, ytFiles);
                        }
                    }
                    // Sorting runs after all entries are collected, so the buttons appear from
                    // lowest to highest height, with audio first.
                    Collections.sort(formatsToShowList, new HeightComparator());
                    for (YtFragmentedVideo format : formatsToShowList) {
                        addButtonToMainLayout(vMeta.getTitle(), format);
                    }
                }
            }
        }.extract(youtubeLink, true, false);
    }

    private void addFormatToList(YtFile ytFile, SparseArray<YtFile> ytFiles) {
        int height = ytFile.getFormat().getHeight();
        // De-duplicates by height: a file is skipped if an entry of the same height has no video
        // file or has the same fps, so 720p30 and 720p60 both appear, but a second 720p30 does
        // not. Audio files (height -1) are never skipped.
        if (height != -1) {
            for (YtFragmentedVideo frVideo : formatsToShowList) {
                if (frVideo.height == height) {
                    if (frVideo.videoFile == null) {
                        return;
                    }
                    if (frVideo.videoFile.getFormat().getFps() == ytFile.getFormat().getFps()) {
                        return;
                    }
                }
            }
        }
        YtFragmentedVideo newVideo = new YtFragmentedVideo();
        newVideo.height = height;
        // A DASH file with a positive height is video only and gets the itag-140 audio as its
        // partner, or null if that key is absent; a DASH file without height is audio only; other
        // files go in as video with no separate audio part.
        if (ytFile.getFormat().isDashContainer()) {
            if (height > 0) {
                newVideo.videoFile = ytFile;
                newVideo.audioFile = ytFiles.get(ITAG_FOR_AUDIO);
            } else {
                newVideo.audioFile = ytFile;
            }
        } else {
            newVideo.videoFile = ytFile;
        }
        formatsToShowList.add(newVideo);
    }

    private void addButtonToMainLayout(final String videoTitle, final YtFragmentedVideo ytFrVideo) {
        String btnText;
        // Builds the label, for example "Audio 128 kbit/s" for height -1, "720p60" for a 60 fps
        // video and "720p" otherwise.
        if (ytFrVideo.height == -1) {
            btnText = "Audio " + ytFrVideo.audioFile.getFormat().getAudioBitrate() + " kbit/s";
        } else if (ytFrVideo.videoFile.getFormat().getFps() == 60) {
            btnText = "" + ytFrVideo.height + "p" + "60";
        } else {
            btnText = "" + ytFrVideo.height + "p";
        }
        Button newButton = new Button(this);
        newButton.setBackground(getResources().getDrawable(R.drawable.rounded_button));
        newButton.setBackgroundTintList(getResources().getColorStateList(R.color.colorPrimary));
        newButton.setTextColor(getResources().getColor(R.color.white));
        // Converts the 250 by 35 dp size to pixels, while the margins are in raw pixels.
        LayoutParams layoutParams = new LayoutParams(Utils.pxFromDp(this, 250.0f), Utils.pxFromDp(this, 35.0f));
        layoutParams.setMargins(5, 5, 5, 5);
        newButton.setLayoutParams(layoutParams);
        newButton.setText(btnText);
        newButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String title = videoTitle;
                // Truncates to 55 characters and then strips \ > < " | * ? % : # /, so the final
                // stem can be shorter; for example "A: B?" becomes "A B".
                if (title.length() > 55) {
                    title = title.substring(0, 55);
                }
                title = title.replaceAll("\\\\|>|<|\"|\\||\\*|\\?|%|:|#|/", "");

                // Video entries get a height suffix such as "-720p", audio entries none, and each
                // part gets the extension of its own format.
                String filename = title + (ytFrVideo.height == -1 ? "" : "-" + ytFrVideo.height + "p");
                String downloadIdText = "";
                if (ytFrVideo.videoFile != null) {
                    String url = ytFrVideo.videoFile.getUrl();
                    String ext = ytFrVideo.videoFile.getFormat().getExt();
                    // Appends each returned id as decimal text, video first and then audio; ids 12
                    // and 13 give "1213".
                    downloadIdText = downloadIdText + downloadFromUrl(url, videoTitle, filename + "." + ext, false);
                }
                if (ytFrVideo.audioFile != null) {
                    String url = ytFrVideo.audioFile.getUrl();
                    String ext = ytFrVideo.audioFile.getFormat().getExt();
                    downloadIdText = downloadIdText + downloadFromUrl(url, videoTitle, filename + "." + ext, false);
                }
                if (ytFrVideo.audioFile != null) {
                    cacheDownloadIds(downloadIdText);
                }
                if (ytFrVideo.videoFile != null) {
                    cacheDownloadIds(downloadIdText);
                }
                // Closes the dialog right after queuing; DownloadManager carries on with the
                // downloads on its own.
                finish();
            }
        });
        mainLayout.addView(newButton);
    }

    /**
     * Queues one download and returns the id from DownloadManager.enqueue; every call here passes
     * isSilent false, so a notification is shown while downloading and after completion.
     */
    private long downloadFromUrl(String url, String videoTitle, String fileName, boolean isSilent) {
        Uri uri = Uri.parse(url);
        Request request = new Request(uri);
        request.setTitle(videoTitle);
        if (isSilent) {
            request.setNotificationVisibility(Request.VISIBILITY_HIDDEN);
            request.setVisibleInDownloadsUi(false);
        } else {
            request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // Saves into the app's own external files directory under Downloads, using the given file
        // name.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);
        return ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    // Records the enqueued download ids as an empty file named after them in the cache directory.
    private void cacheDownloadIds(String downloadIDsText) {
        // The name is the id text itself; createNewFile leaves an existing file untouched, and
        // failures are only printed.
        File file = new File(getCacheDir().getAbsolutePath() + "/" + downloadIDsText);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public TVSettings getAdSetting() {
        return BaseActivity.getTvResponse();
    }

    public JSONObject getAdSettingJson() {
        return BaseActivity.getTvObject();
    }

    public int curAppVersionCode() {
        return (int) Utils.getAppVersionCode(this);
    }

    public void OnConnected() {
    }

    public void OnDisConnected() {
    }

    /**
     * Returns null for both banner and native containers, so this screen provides no layout for
     * them.
     */
    public FrameLayout bannerContainer() {
        return null;
    }

    public FrameLayout nativeContainer() {
        return null;
    }

    /**
     * One offered choice: videoFile is null for audio-only entries, audioFile is null for non-DASH
     * video or when itag 140 is missing, and height is -1 for audio.
     */
    private class YtFragmentedVideo {
        YtFile audioFile;
        int height;
        YtFile videoFile;

        private YtFragmentedVideo() {
        }
    }
}
