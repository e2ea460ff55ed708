// Stand-in for the outside YouTube stream extractor (youtubeExtractor), which needs YouTube's servers; no registry serves it.
package com.torridex.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the video's player answer (videoDetails, streamingData.formats / adaptiveFormats) from the
 * watch address, which the setting "youtube.watch_url" names (none without it), and hands the streams found to
 * onExtractionComplete on the main thread; null when the link or the answer gives none.
 */
public abstract class YouTubeExtractor {
    private static final Pattern VIDEO_ID = Pattern.compile("(?:youtu\\.be/|[?&]v=)([\\w-]+)");
    private final Context context;

    public YouTubeExtractor(Context context) {
        this.context = context;
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    /**
     * Streams come only from the address in the system property youtube.watch_url, so without it
     * every call reports null; the library fetches YouTube's watch page itself and needs no such
     * setting.
     */
    public void extract(final String youtubeLink, final boolean parseDashManifest, final boolean includeWebM) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                SparseArray<YtFile> files = null;
                VideoMeta meta = null;
                try {
                    Matcher idMatcher = VIDEO_ID.matcher(youtubeLink == null ? "" : youtubeLink);
                    String watch = System.getProperty("youtube.watch_url"); // unset: no streams
                    if (watch != null && idMatcher.find()) {
                        JSONObject player = new JSONObject(read(watch + "?v=" + idMatcher.group(1)));
                        meta = new VideoMeta(player.getJSONObject("videoDetails").optString("title"));
                        JSONObject streaming = player.getJSONObject("streamingData");
                        files = new SparseArray<>();
                        add(files, streaming.optJSONArray("formats"), false, includeWebM);
                        if (parseDashManifest) add(files, streaming.optJSONArray("adaptiveFormats"), true, includeWebM);
                        if (files.size() == 0) files = null;
                    }
                } catch (Exception e) {
                    files = null;
                }
                final SparseArray<YtFile> result = files;
                final VideoMeta resultMeta = meta;
                main.post(new Runnable() {
                    public void run() {
                        onExtractionComplete(result, resultMeta);
                    }
                });
            }
        }).start();
    }

    private static void add(SparseArray<YtFile> files, JSONArray formats, boolean dash, boolean includeWebM) {
        if (formats == null) return;
        for (int i = 0; i < formats.length(); i++) {
            JSONObject stream = formats.optJSONObject(i);
            String mime = stream.optString("mimeType");
            String ext = mime.substring(mime.indexOf('/') + 1).split(";")[0].trim();
            if (ext.equals("webm") && !includeWebM) continue;
            boolean audio = mime.startsWith("audio");
            if (audio && ext.equals("mp4")) ext = "m4a";
            // Height, fps and bitrate are read from each JSON entry here and every itag is kept,
            // whereas the library takes each format from its own itag table.
            Format format = new Format(audio ? -1 : stream.optInt("height", -1), stream.optInt("fps", 30), ext,
                    audio ? stream.optInt("bitrate") / 1000 : -1, dash);
            files.put(stream.optInt("itag"), new YtFile(format, stream.optString("url")));
        }
    }

    private static String read(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
