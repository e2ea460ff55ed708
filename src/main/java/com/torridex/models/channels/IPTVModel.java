/*
 * Holds one playlist entry: a name, a URL, an optional default URL, a result string, an importance
 * flag, a timestamp, a colour and an id. parsing fills only the name, URL and importance flag from
 * JSON. isDetailsOK then checks that a URL is present and fills an empty name from it, so calling
 * parsing first lets the check see the JSON values.
 */
package com.torridex.models.channels;

import android.webkit.URLUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IPTVModel implements Serializable {
    private int id;
    private String playlist_Name = "";
    private String playlist_Url = "";
    private String default_playlist_Url = "";
    private String result = "";
    private boolean isImportant;
    private long timestamp;
    private int color = -1;

    public IPTVModel() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlaylist_Name() {
        return playlist_Name;
    }

    public void setPlaylist_Name(String playlist_Name) {
        this.playlist_Name = playlist_Name;
    }

    public String getPlaylist_Url() {
        return playlist_Url;
    }

    public void setPlaylist_Url(String playlist_Url) {
        this.playlist_Url = playlist_Url;
    }

    /**
     * Falls back to the current playlist URL while no default is set. For example, with the
     * default empty and the URL "a" it returns "a", and after setDefault_Playlist_Url("b") it
     * returns "b".
     */
    public String getDefault_Playlist_Url() {
        if (default_playlist_Url.equalsIgnoreCase(""))
            return playlist_Url;
        return default_playlist_Url;
    }

    public void setDefault_Playlist_Url(String default_playlist_Url) {
        this.default_playlist_Url = default_playlist_Url;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isImportant() {
        return isImportant;
    }

    public void setImportant(boolean important) {
        isImportant = important;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Reads only three keys and leaves every other field unchanged, and a null object is ignored.
     * A value that cannot be read as the requested type throws; the exception is printed and the
     * keys after it are skipped.
     */
    public void parsing(JSONObject object) {
        if (object == null) {
            return;
        }

        try {
            if (object.has("playlist_Name"))
                setPlaylist_Name(object.getString("playlist_Name"));
            if (object.has("playlist_Url"))
                setPlaylist_Url(object.getString("playlist_Url"));
            if (object.has("isImportant"))
                setImportant(object.getBoolean("isImportant"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only for a null or empty URL. Otherwise it returns true, and as a side effect
     * it replaces a null or empty name.
     */
    public boolean isDetailsOK() {
        boolean isOK = true;

        if (playlist_Url == null || playlist_Url.equalsIgnoreCase("")) {
            isOK = false;
        }
        else {
            if (playlist_Name == null||playlist_Name.equalsIgnoreCase("")) {
                // guessFileName gets no content disposition or MIME type, so the name comes from
                // the URL alone.
                String fileName = URLUtil.guessFileName(playlist_Url, null, null);
                setPlaylist_Name(fileName);
            }
        }


        return isOK;
    }
}
