/*
 * Describes one catalog entry whose meaningful fields depend on mode: a video source, a website,
 * satellite data, an application, an earning or affiliate offer, or, with no mode, a group of
 * child entries. Fields are filled from JSON either all at once with parsing(JSONObject) or one
 * key at a time with parsing(JSONObject, String). is_Detail_Ok then decides whether the entry has
 * what its mode needs. isMatch defines when two entries count as the same, and the favourite and
 * password lookups use it against lists stored as Gson JSON in shared preferences.
 */
package com.torridex.models.channels;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torridex.manager.SharedPreferenceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbModel implements Serializable {
    public boolean is_ads=false;
    public String name="";
    public String sub_name="";
    public String thumbnail_url="";
    public String mode="";
    /**
     * The planet ids only count together: is_Detail_Ok accepts them as a video source only when
     * both are non-null.
     */
    public Integer planet_category_id=null;
    public Integer planet_channel_id=null;
    public Integer swift_id=null;
    public Integer diltv_id=null;
    /**
     * Child entries, used by is_Detail_Ok only when mode is null or empty, where a non-empty list
     * makes the entry valid. Neither parsing method fills it.
     */
    public ArrayList<ThumbModel> thumbList=new ArrayList<>();

    /**
     * Mode values matched case-sensitively by the switch in is_Detail_Ok; any other non-empty mode
     * is rewritten to VIDEO there.
     */
    public static final String WEB_AND_VIDEO="web_and_video";

    public static final  String VIDEO="video";
    public static final  String WEBSITE="website";
    public static final  String SATELLITE="satellite";
    public static final  String APPLICATION="application";
    public static final  String EARNING="earning";
    public static final String AFFILIATE="affiliate";

    public String stream_video_url="";
    public String youtube_video_id="";
    public String youtube_playlist_id="";
    public String youtube_search_playlist_keyword="";
    public boolean is_youtube_download=false;
    public boolean is_premium=false;
    public String satellite_url="";
    public String satellite_data="";

    public String full_title="";
    public String description="";
    public String website_url="";

    public String application_package_id="";
    public String application_download_url="";
    public String application_filename="";

    /**
     * Defaults shown until JSON supplies replacements through either parsing method.
     */
    public String progress_downloading_message="Downloading App...!";
    public String progress_install_message="Install It.";

    public String referral_code="";

    public String banner_url="";
    public boolean is_system_browser=false;
    public boolean is_play_in_youtube=false;

    /**
     * Not read by either parsing method, so it keeps -1 unless set directly.
     */
    public int color=-1;

    /**
     * Set only by the key-based parsing, since the bulk parsing ignores these keys.
     */
    public String thumbnail_url_original="";
    public String name_original="";



    /**
     * Not assigned anywhere in this class; getStatusOfFavorite and getStatusOfPassword compute the
     * status from saved lists instead.
     */
    public boolean is_favorite=false;
    public boolean is_password_protected=false;
    /**
     * Filled only by the key-based parsing and null until then; isMatch treats two null ids as
     * equal.
     */
    public Integer id=null;

    /**
     * Subtracts unboxed ids, so both must be non-null. Comparing id 3 against id 7 gives 7-3=4,
     * which places id 7 before id 3.
     */
    public static Comparator<ThumbModel> byIdDescending = (o1, o2) -> o2.id-o1.id;

    /**
     * Copies every key that is present, and absent keys keep their current value. id,
     * name_original, thumbnail_url_original, color and the favorite and password flags are not
     * read here. The first value of the wrong type throws JSONException, which is printed and
     * stops parsing. Keys checked after it are skipped, while earlier ones stay set. It returns
     * true once every present key is read, and false for a null object or such a value.
     */
    public boolean parsing(JSONObject jsonObject) {

        // Returns before any field changes, so a null object leaves the model as it was.
        if (jsonObject == null) {
            return false;
        }
        try {

            if(jsonObject.has("is_ads"))
            {
                is_ads=jsonObject.getBoolean("is_ads");
            }
            if(jsonObject.has("is_system_browser"))
            {
                is_system_browser=jsonObject.getBoolean("is_system_browser");
            }
            if(jsonObject.has("is_play_in_youtube"))
            {
                is_play_in_youtube=jsonObject.getBoolean("is_play_in_youtube");
            }
            if(jsonObject.has("application_filename"))
            {
                application_filename=jsonObject.getString("application_filename");
            }
            if(jsonObject.has("name"))
            {
                name=jsonObject.getString("name");
            }
            if(jsonObject.has("sub_name"))
            {
                sub_name=jsonObject.getString("sub_name");
            }
            if(jsonObject.has("thumbnail_url"))
            {
                thumbnail_url=jsonObject.getString("thumbnail_url");
            }
            if(jsonObject.has("mode"))
            {
                mode=jsonObject.getString("mode");
            }
            if(jsonObject.has("satellite_url"))
            {
                satellite_url=jsonObject.getString("satellite_url");
            }
            if(jsonObject.has("satellite_data"))
            {
                satellite_data=jsonObject.getString("satellite_data");
            }
            // A swift_id that is not a number ends the parse here, so name, mode and the other
            // keys above are already set while the YouTube, stream and application keys below stay
            // unread.
            if(jsonObject.has("swift_id"))
            {
                swift_id=jsonObject.getInt("swift_id");
            }
            if(jsonObject.has("planet_category_id"))
            {
                planet_category_id=jsonObject.getInt("planet_category_id");
            }
            if(jsonObject.has("planet_channel_id"))
            {
                planet_channel_id=jsonObject.getInt("planet_channel_id");
            }
            if(jsonObject.has("diltv_id"))
            {
                diltv_id=jsonObject.getInt("diltv_id");
            }
            if(jsonObject.has("youtube_video_id"))
            {
                youtube_video_id=jsonObject.getString("youtube_video_id");
            }
            if(jsonObject.has("youtube_playlist_id"))
            {
                youtube_playlist_id=jsonObject.getString("youtube_playlist_id");
            }
            if(jsonObject.has("youtube_search_playlist_keyword"))
            {
                youtube_search_playlist_keyword=jsonObject.getString("youtube_search_playlist_keyword");
            }
            if(jsonObject.has("stream_video_url"))
            {
                stream_video_url=jsonObject.getString("stream_video_url");
            }
            if(jsonObject.has("is_youtube_download"))
            {
                is_youtube_download=jsonObject.getBoolean("is_youtube_download");
            }
            if(jsonObject.has("is_premium"))
            {
                is_premium=jsonObject.getBoolean("is_premium");
            }

            if(jsonObject.has("progress_downloading_message"))
            {
                progress_downloading_message=jsonObject.getString("progress_downloading_message");
            }
            if(jsonObject.has("progress_install_message"))
            {
                progress_install_message=jsonObject.getString("progress_install_message");
            }

            if(jsonObject.has("banner_url"))
            {
                banner_url=jsonObject.getString("banner_url");
            }
            if(jsonObject.has("website_url"))
            {
                website_url=jsonObject.getString("website_url");
            }
            if(jsonObject.has("referral_code"))
            {
                referral_code=jsonObject.getString("referral_code");
            }
            if(jsonObject.has("application_package_id"))
            {
                application_package_id=jsonObject.getString("application_package_id");
            }

            if(jsonObject.has("application_download_url"))
            {
                application_download_url=jsonObject.getString("application_download_url");
            }
            if(jsonObject.has("full_title"))
            {
                full_title=jsonObject.getString("full_title");
            }
            if(jsonObject.has("description"))
            {
                description=jsonObject.getString("description");
            }
            // Reached only when no read threw; whether the entry is usable is still up to
            // is_Detail_Ok.
            return true;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets the single field named by jsonKey and returns true, so a caller can walk an object's
     * keys one at a time. A key with no case leaves every field unchanged and returns false. If
     * jsonKey is absent from object or its value has the wrong type, the getter throws, the
     * exception is printed and false is returned. jsonKey must be non-null, since a switch on a
     * null String throws NullPointerException. Unlike the bulk parsing, it covers id,
     * name_original and thumbnail_url_original.
     */
    public boolean parsing(JSONObject object, String jsonKey) {

        boolean isHasData = false;

        try {

            switch (jsonKey) {
                case "id":

                    id = object.getInt(jsonKey);
                    // Set only after the read succeeds, so a failed read leaves the result false.
                    isHasData = true;
                    break;

                case "name":

                    name = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "name_original":

                    name_original = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "is_ads":

                    is_ads = object.getBoolean(jsonKey);
                    isHasData = true;
                    break;

                case "sub_name":

                    sub_name = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "thumbnail_url":

                    thumbnail_url = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "thumbnail_url_original":

                    thumbnail_url_original = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "mode":

                    mode = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "swift_id":

                    swift_id = object.getInt(jsonKey);
                    isHasData = true;
                    break;

                case "diltv_id":

                    diltv_id = object.getInt(jsonKey);
                    isHasData = true;
                    break;

                case "planet_category_id":

                    planet_category_id = object.getInt(jsonKey);
                    isHasData = true;
                    break;

                case "planet_channel_id":

                    planet_channel_id = object.getInt(jsonKey);
                    isHasData = true;
                    break;

                case "youtube_video_id":

                    youtube_video_id = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "youtube_playlist_id":

                    youtube_playlist_id = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "youtube_search_playlist_keyword":

                    youtube_search_playlist_keyword = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "stream_video_url":

                    stream_video_url = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "is_youtube_download":

                    is_youtube_download = object.getBoolean(jsonKey);
                    isHasData = true;
                    break;

                case "is_premium":

                    is_premium = object.getBoolean(jsonKey);
                    isHasData = true;
                    break;

                case "satellite_data":

                    satellite_data = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "satellite_url":

                    satellite_url = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "is_system_browser":

                    is_system_browser = object.getBoolean(jsonKey);
                    isHasData = true;
                    break;

                case "full_title":

                    full_title = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "description":

                    description = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "website_url":

                    website_url = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "banner_url":

                    banner_url = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "referral_code":

                    referral_code = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "progress_downloading_message":

                    progress_downloading_message = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "progress_install_message":

                    progress_install_message = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "application_package_id":

                    application_package_id = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "application_download_url":

                    application_download_url = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "application_filename":

                    application_filename = object.getString(jsonKey);
                    isHasData = true;
                    break;

                case "is_play_in_youtube":

                    is_play_in_youtube = object.getBoolean(jsonKey);
                    isHasData = true;
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isHasData;

    }

    /**
     * Checks that the fields the mode needs are present. As a side effect it can rewrite mode.
     */
    public boolean is_Detail_Ok() {
        boolean isOK = true;
        // An empty mode marks a grouping entry, which is valid only with at least one child in
        // thumbList.
        if (mode == null || mode.equalsIgnoreCase("")) {
            if (thumbList != null && thumbList.size() > 0)
                isOK = true;
            else
                isOK = false;
        }
        else {
            // Matches with String.equals, so case matters: "Video" falls to the default branch and
            // is rewritten to "video".
            switch (mode) {
                case WEB_AND_VIDEO:
                    if (full_title.equalsIgnoreCase("") || description.equalsIgnoreCase("") || website_url.equalsIgnoreCase("")) {
                        isOK = false;
                    }
                    break;
                case VIDEO:
                    // Valid when any one source exists: swift_id, both planet ids, diltv_id, or a
                    // non-empty stream URL, YouTube video id, playlist id or search keyword. For
                    // example, only planet_category_id=5 with planet_channel_id null and the
                    // strings empty gives false.
                    if (swift_id == null && (planet_category_id == null || planet_channel_id == null) && diltv_id == null && stream_video_url.equalsIgnoreCase("") && youtube_video_id.equalsIgnoreCase("") && youtube_playlist_id.equalsIgnoreCase("") && youtube_search_playlist_keyword.equalsIgnoreCase("")) {
                        isOK = false;
                    }
                    break;
                case WEBSITE:
                    if (website_url.equalsIgnoreCase("")) {
                        isOK = false;
                    }
                    break;
                case SATELLITE:
                    // Either a satellite URL or satellite data is enough.
                    if (satellite_url.equalsIgnoreCase("") && satellite_data.equalsIgnoreCase("")) {
                        isOK = false;
                    }
                    break;
                case APPLICATION:
                    if (application_package_id.equalsIgnoreCase("") || full_title.equalsIgnoreCase("") || description.equalsIgnoreCase("")) {
                        isOK = false;
                    }
                    break;
                case EARNING:
                    // Needs a package id or a website URL, plus a title and a description.
                    if ((application_package_id.equalsIgnoreCase("") && website_url.equalsIgnoreCase("")) || full_title.equalsIgnoreCase("") || description.equalsIgnoreCase("")) {
                        isOK = false;
                    }
                    break;
                case AFFILIATE:
                    // All four texts must be non-empty.
                    if (banner_url.equalsIgnoreCase("") || full_title.equalsIgnoreCase("") || description.equalsIgnoreCase("") || website_url.equalsIgnoreCase("")) {
                        isOK = false;
                    }
                    break;
                default:
                    // unknown modes are treated as video
                    mode = VIDEO;
                    // The rewrite above stays even when this check fails, so later calls take the
                    // VIDEO case directly.
                    if (swift_id == null && (planet_category_id == null || planet_channel_id == null) && diltv_id == null && stream_video_url.equalsIgnoreCase("") && youtube_video_id.equalsIgnoreCase("") && youtube_playlist_id.equalsIgnoreCase("") && youtube_search_playlist_keyword.equalsIgnoreCase("")) {
                        isOK = false;
                    }
                    break;
            }
        }
        return isOK;
    }

    /**
     * Decides whether two entries refer to the same content by comparing name, id, the stream and
     * website URLs, the application fields, the YouTube ids and keyword, and the four numeric ids.
     * Strings compare ignoring case, so "News" and "NEWS" match. Thumbnail, mode, titles,
     * description and flags play no part.
     */
    public boolean isMatch(ThumbModel thumbModel) {

        // Each Integer is compared with == first, which covers two nulls, and then with equals,
        // which covers equal values held in separate Integer objects, such as two distinct boxes
        // for 1000.
        return name.equalsIgnoreCase(thumbModel.name) && (id == thumbModel.id || (id != null && id.equals(thumbModel.id))) &&stream_video_url.equalsIgnoreCase(thumbModel.stream_video_url) && website_url.equalsIgnoreCase(thumbModel.website_url) && application_download_url.equalsIgnoreCase(thumbModel.application_download_url) && youtube_video_id.equalsIgnoreCase(thumbModel.youtube_video_id) && youtube_playlist_id.equalsIgnoreCase(thumbModel.youtube_playlist_id) && youtube_search_playlist_keyword.equalsIgnoreCase(thumbModel.youtube_search_playlist_keyword) && (planet_category_id == thumbModel.planet_category_id || (planet_category_id != null && planet_category_id.equals(thumbModel.planet_category_id))) && (planet_channel_id == thumbModel.planet_channel_id || (planet_channel_id != null && planet_channel_id.equals(thumbModel.planet_channel_id))) && (swift_id == thumbModel.swift_id || (swift_id != null && swift_id.equals(thumbModel.swift_id))) && (diltv_id == thumbModel.diltv_id || (diltv_id != null && diltv_id.equals(thumbModel.diltv_id))) && application_package_id.equalsIgnoreCase(thumbModel.application_package_id) && application_download_url.equalsIgnoreCase(thumbModel.application_download_url) && application_filename.equalsIgnoreCase(thumbModel.application_filename);
    }

    /**
     * Re-reads and re-parses the saved favourite list on every call, and returns true when any
     * saved entry matches this one through isMatch.
     */
    public boolean getStatusOfFavorite(){
        boolean is_found=false;
        ArrayList<ThumbModel> savedFavList=new ArrayList<ThumbModel>();
        Gson gson = new Gson();
        // An empty stored string means nothing is saved, and the list stays empty.
        String jsonPreferences = SharedPreferenceManager.getString("favorite_thumb_list","");
        if(!jsonPreferences.equalsIgnoreCase(""))
            savedFavList = gson.fromJson(jsonPreferences,new TypeToken<List<ThumbModel>>(){}.getType());


        // Gson can return null, for instance for a stored JSON null, which this check covers.
        if(savedFavList!=null && savedFavList.size()>0){
            for (ThumbModel savedModel:savedFavList) {
                // Calls isMatch on the saved entry with this as the argument, and the first match
                // ends the loop.
                if(savedModel.isMatch(this)){
                    is_found=true;
                    break;
                }
            }
        }
        return is_found;
    }
    /**
     * Same lookup as getStatusOfFavorite, but against the list saved under
     * "password_protected_thumb".
     */
    public boolean getStatusOfPassword(){
        boolean is_found=false;
        ArrayList<ThumbModel> savedPasswordList=new ArrayList<ThumbModel>();
        Gson gson = new Gson();
        String jsonPreferences = SharedPreferenceManager.getString("password_protected_thumb","");
        if(!jsonPreferences.equalsIgnoreCase(""))
            savedPasswordList = gson.fromJson(jsonPreferences,new TypeToken<List<ThumbModel>>(){}.getType());


        if(savedPasswordList!=null && savedPasswordList.size()>0){
            for (ThumbModel savedModel:savedPasswordList) {
                if(savedModel.isMatch(this)){
                    is_found=true;
                    break;
                }
            }
        }
        return is_found;
    }


}
