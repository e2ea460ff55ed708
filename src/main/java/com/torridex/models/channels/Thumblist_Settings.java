/*
 * Turns a channel settings JSON object into the static tab list thumb_List, along with display
 * flags and a thumbnail width. parsing accepts either a flat "channel_list" array or a nested
 * "main"/"sub" object. Both paths put accepted channels into an "All Channels" group (id -1) and
 * starred channels into a "Favorite" group (id -2); the nested path also keeps sub-groups as their
 * own tabs. haveGroupNameInList finds groups by name, readSavedFlags fills in saved favourite and
 * lock state, and reset empties the list. All state is static, so each parsing call rebuilds the
 * list that the previous call filled.
 */
package com.torridex.models.channels;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torridex.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Thumblist_Settings {
    /**
     * Both flags default to false and are only overwritten when the JSON carries the key, so a
     * value from an earlier parsing call survives a later JSON that omits it.
     */
    public static boolean is_original_thumb_icon, is_original_name;
    public static boolean is_Password_Confirmed;
    /**
     * Null until parsing or reset first runs; both create it only when null and then clear it, so
     * after that the same list object is reused across reloads.
     */
    public static ArrayList<ThumbModel> thumb_List = null;

    /**
     * Tab title for the all-channels group; it may be replaced by "all_Channels_Tab_Name", and an
     * empty value keeps that tab out of thumb_List in both parsing paths.
     */
    public static String ALL_CHANNELS = "All Channels";
    private static final String FAVORITE = "Favorite";
    /**
     * Like the flags above, keeps its last value when "thumb_width" is absent.
     */
    public static int thumb_width = 80;

    /**
     * The flat "channel_list" format wins: when present, the method returns before looking at
     * "main", so a JSON with both keys never yields sub-group tabs. A JSONException while reading
     * the top-level keys also ends the call before the nested path.
     */
    public static void parsing(JSONObject jsonObject) {
        try {
            if (jsonObject.has("is_original_thumb_icon")) {
                is_original_thumb_icon = jsonObject.getBoolean("is_original_thumb_icon");
            }
            if (jsonObject.has("is_original_name")) {
                is_original_name = jsonObject.getBoolean("is_original_name");
            }
            if (jsonObject.has("all_Channels_Tab_Name")) {
                ALL_CHANNELS = jsonObject.getString("all_Channels_Tab_Name");
            }

            if (jsonObject.has("thumb_width")) {
                thumb_width = jsonObject.getInt("thumb_width");
            }
            //get list
            if (thumb_List == null) {
                thumb_List = new ArrayList<>();
            }
            // Cleared before either path runs, so groups from an earlier call are never doubled.
            thumb_List.clear();
            if (jsonObject.has("channel_list")) {
                // The list was just cleared, so this lookup finds nothing; in effect the group is
                // built only when ALL_CHANNELS is non-empty.
                if (haveGroupNameInList(ALL_CHANNELS) == null && !ALL_CHANNELS.isEmpty()) {
                    ThumbModel thumbModel = new ThumbModel();
                    thumbModel.id = -1; //all
                    thumbModel.name = ALL_CHANNELS;
                    thumbModel.thumbList = new ArrayList<>();
                    try {
                        JSONArray channelArray = jsonObject.getJSONArray("channel_list");
                        JSONObject channelJson;
                        for (int ji = 0; ji < channelArray.length(); ji++) {
                            // Each channel has its own catch, so one malformed entry is skipped
                            // while the rest still load.
                            try {
                                channelJson = channelArray.getJSONObject(ji);
                                ThumbModel child = new ThumbModel();
                                if (channelJson.has("id")) {
                                    child.parsing(channelJson, "id");
                                }

                                if (channelJson.has("mode")) {
                                    child.parsing(channelJson, "mode");
                                }

                                if (channelJson.has("name_original")) {
                                    child.parsing(channelJson, "name_original");
                                }

                                if (channelJson.has("name")) {
                                    child.parsing(channelJson, "name");
                                }

                                if (channelJson.has("stream_video_url")) {
                                    child.parsing(channelJson, "stream_video_url");
                                }

                                if (channelJson.has("thumbnail_url")) {
                                    child.parsing(channelJson, "thumbnail_url");
                                }

                                if (channelJson.has("thumbnail_url_original")) {
                                    child.parsing(channelJson, "thumbnail_url_original");
                                }

                                // The original name and thumbnail replace the display ones only
                                // when the matching flag is on and the original value is
                                // non-empty; this runs after all keys are parsed, so key order in
                                // the JSON does not matter.
                                if (is_original_name && !child.name_original.isEmpty()) {
                                    child.name = child.name_original;
                                }
                                if (is_original_thumb_icon && !child.thumbnail_url_original.isEmpty()) {
                                    child.thumbnail_url = child.thumbnail_url_original;
                                }
                                /*ready to show channel*/
                                thumbModel.thumbList.add(child);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Added even when "channel_list" could not be read as an array, in which case
                    // the group is empty.
                    thumb_List.add(thumbModel);
                }
                // Built after the all-channels group so readSavedFlags can copy starred channels
                // from it; with no all-channels tab, Favorite is added empty.
                if (haveGroupNameInList(FAVORITE) == null) {
                    ThumbModel thumbModel = new ThumbModel();
                    thumbModel.id = -2; //favorite
                    thumbModel.name = FAVORITE;
                    thumbModel.thumbList = new ArrayList<>();
                    ThumbModel allChannels = haveGroupNameInList(ALL_CHANNELS);
                    if (allChannels != null) {
                        readSavedFlags(allChannels.thumbList, thumbModel);
                    }
                    thumb_List.add(thumbModel);
                }

                // Ends the flat path, so the nested parsing and the ad insertion below never run
                // for this format.
                return;//return from here
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try {
            if (jsonObject.has("main")) {
                JSONObject j = jsonObject.getJSONObject("main");
                if (j.has("sub")) {
                    j = j.getJSONObject("sub");

                    try {
                        Gson gson = new Gson();
                        // Gson's JsonParser re-reads the org.json object so each child value can
                        // be mapped straight onto ThumbModel; the entry keys themselves are not
                        // used.
                        Set<Map.Entry<String, JsonElement>> set = JsonParser.parseString(j.toString()).getAsJsonObject().entrySet();
                        for (Map.Entry<String, JsonElement> entry : set) {
                            ThumbModel thumbModel = gson.fromJson(entry.getValue(), ThumbModel.class);
                            thumbModel.is_favorite = thumbModel.getStatusOfFavorite();
                            thumbModel.is_password_protected = thumbModel.getStatusOfPassword();
                            // An entry needs a non-null id and a non-empty name; anything else is
                            // dropped before any group is created for it.
                            if (thumbModel != null && thumbModel.id != null && thumbModel.name != null && !thumbModel.name.equalsIgnoreCase("")) {
                                ThumbModel thumbModel_All_Channels = haveGroupNameInList(ALL_CHANNELS);
                                ThumbModel thumbModel_Favorite = haveGroupNameInList(FAVORITE);

                                // Groups are created on the first accepted entry, so an empty
                                // "sub" object leaves thumb_List empty.
                                if (thumbModel_All_Channels == null) {
                                    thumbModel_All_Channels = new ThumbModel();
                                    thumbModel_All_Channels.id = -1; //all
                                    thumbModel_All_Channels.name = ALL_CHANNELS;
                                    thumbModel_All_Channels.thumbList = new ArrayList<>();

                                    if (!ALL_CHANNELS.isEmpty()) {
                                        thumb_List.add(thumbModel_All_Channels);
                                    }
                                }

                                if (thumbModel_Favorite == null) {
                                    thumbModel_Favorite = new ThumbModel();
                                    thumbModel_Favorite.id = -2; //favorite
                                    thumbModel_Favorite.name = FAVORITE;
                                    thumbModel_Favorite.thumbList = new ArrayList<>();
                                    thumb_List.add(thumbModel_Favorite);
                                }

                                /*check if thumb(group) detail is ok */
                                if (!thumbModel.is_Detail_Ok()) {
                                    continue;//ignore this
                                }

                                // An entry with no children is a single channel and goes into All
                                // Channels, and also into Favorite when its saved flag is set.
                                if (thumbModel.thumbList == null || thumbModel.thumbList.size() == 0) {//means it is/have a Channel
                                    thumbModel_All_Channels.thumbList.add(thumbModel);
                                    if (thumbModel.is_favorite) { // is_favorite = true that place it in favorite's list
                                        thumbModel_Favorite.thumbList.add(thumbModel);
                                    }
                                } else { // a group is a category of its own
                                    // A group entry becomes its own tab; its nested channels are
                                    // not added to All Channels, but starred ones are copied into
                                    // Favorite.
                                    readSavedFlags(thumbModel.thumbList, thumbModel_Favorite);
                                    thumb_List.add(thumbModel);
                                }

                                // The list is re-sorted after every accepted entry, so the group
                                // order always follows ThumbModel.byIdDescending.
                                Collections.sort(thumb_List, ThumbModel.byIdDescending);
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        // insert native ads into the "All Channels" list at the configured interval
                        if (thumb_List != null && thumb_List.size() > 0) {
                            // forEach needs API level N, so on older devices no ads are inserted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                thumb_List.forEach(group -> {
                                    if (group.id == -1 && group != null) {
                                        if (BaseActivity.getTvResponse() != null && BaseActivity.getTvResponse().isAllAds() && BaseActivity.getTvResponse().getAdSetting() != null
                                                && BaseActivity.getTvResponse().getAdSetting().getNativeAdListInterval() != null
                                                && BaseActivity.getTvResponse().getAdSetting().getNativeAdListInterval() > 0) {
                                            if (BaseActivity.getTvResponse().getAdsData().size() > 0) {
                                                int counter = 0;
                                                // The division is between integers, so Math.round
                                                // receives an already floored value: 12 channels
                                                // with an interval of 5 gives 2. The loop bound of
                                                // twice that is then cut short by the position
                                                // check.
                                                int time = Math.round(group.thumbList.size() / BaseActivity.getTvResponse().getAdSetting().getNativeAdListInterval());
                                                for (int i = 1; i <= time * 2; i++) {
                                                    // The (i - 1) term skips the ads already inserted,
                                                    // giving one ad after every interval channels. With
                                                    // interval 5 and 12 channels: i=1 inserts at 5 (size
                                                    // 13), i=2 at 11 (size 14), i=3 gives 17, which
                                                    // exceeds 14 and ends the loop.
                                                    int position = (BaseActivity.getTvResponse().getAdSetting().getNativeAdListInterval() * i) + (i - 1);
                                                    if (position > group.thumbList.size()) {
                                                        break;
                                                    }
                                                    ThumbModel thumbModel = new ThumbModel();
                                                    // counter wraps to zero so ads are reused
                                                    // round-robin when there are fewer ads than slots.
                                                    if (counter >= BaseActivity.getTvResponse().getAdsData().size()) {
                                                        counter = 0;
                                                    }
                                                    thumbModel.thumbnail_url = BaseActivity.getTvResponse().getAdsData().get(counter).getAppFeatureImage();
                                                    thumbModel.name = BaseActivity.getTvResponse().getAdsData().get(counter).getTitle();
                                                    thumbModel.mode = BaseActivity.getTvResponse().getAdsData().get(counter).getMode();
                                                    thumbModel.is_system_browser = BaseActivity.getTvResponse().getAdsData().get(counter).isSystemBrowser();
                                                    // The " (Ad)" suffix on the subtitle marks the
                                                    // inserted entry as an ad in the list.
                                                    thumbModel.sub_name = BaseActivity.getTvResponse().getAdsData().get(counter).getSubTitle() + " (Ad)";
                                                    thumbModel.website_url = BaseActivity.getTvResponse().getAdsData().get(counter).getWebsiteUrl();
                                                    group.thumbList.add(position, thumbModel);
                                                    counter++;
                                                }
                                            }

                                        }

                                    }
                                });
                            }
                        }

                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Reads the saved favourite and lock flags of every channel in the list, sub-groups included,
     * and puts the starred ones on the Favorite page.
     */
    private static void readSavedFlags(ArrayList<ThumbModel> list, ThumbModel favorite) {
        for (ThumbModel child : list) {
            child.is_favorite = child.getStatusOfFavorite();
            child.is_password_protected = child.getStatusOfPassword();
            // Groups are recursed into and are not added to Favorite themselves; only starred leaf
            // channels are, at whatever depth they sit.
            if (child.thumbList != null && child.thumbList.size() > 0) {
                readSavedFlags(child.thumbList, favorite);
            } else if (child.is_favorite) {
                favorite.thumbList.add(child);
            }
        }
    }

    /**
     * Returns the first group whose name matches groupName ignoring case and surrounding spaces,
     * e.g. " favorite " matches "Favorite"; null when the list is null, empty or has no match.
     */
    private static ThumbModel haveGroupNameInList(String groupName) {
        if (thumb_List != null && thumb_List.size() > 0) {
            for (int i = 0; i < thumb_List.size(); i++) {
                ThumbModel thumbModel = thumb_List.get(i);
                if (thumbModel.name.trim().equalsIgnoreCase(groupName.trim())) {
                    return thumbModel;
                }
            }
        }

        return null;
    }

    /**
     * Recursively builds one ThumbModel from the keys of a non-empty org.json object, appends it
     * to list when accepted, and returns list, or null when reading a nested object fails.
     */
    private static ArrayList<ThumbModel> getJsonMenu(JSONObject j, ArrayList<ThumbModel> list) {
        if (j != null && j.keys().hasNext()) {
            try {
                Iterator keys = j.keys();
                ThumbModel thumbModel = null;
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (thumbModel == null) {
                        thumbModel = new ThumbModel();
                    }

                    // A "sub" key holds the children, built into a fresh list that becomes this
                    // item's thumbList.
                    if (key.equalsIgnoreCase("sub")) {
                        thumbModel.thumbList = getJsonMenu(j.getJSONObject(key), new ArrayList<>());
                    } else if (!thumbModel.parsing(j, key)) {
                        try {
                            getJsonMenu(j.getJSONObject(key), list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // thumbModel is non-null here because the guard above ensures at least one key was
                // read.
                thumbModel.is_favorite = thumbModel.getStatusOfFavorite();
                thumbModel.is_password_protected = thumbModel.getStatusOfPassword();
                if (thumbModel != null && thumbModel.id != null && thumbModel.name != null && !thumbModel.name.equalsIgnoreCase("")) {
                    ThumbModel thumbModel_All_Channels = haveGroupNameInList(ALL_CHANNELS);
                    ThumbModel thumbModel_Favorite = haveGroupNameInList(FAVORITE);

                    if (thumbModel_All_Channels == null) {
                        thumbModel_All_Channels = new ThumbModel();
                        thumbModel_All_Channels.id = -1; //all
                        thumbModel_All_Channels.name = ALL_CHANNELS;
                        thumbModel_All_Channels.thumbList = new ArrayList<>();

                        if (!ALL_CHANNELS.isEmpty()) {
                            thumb_List.add(thumbModel_All_Channels);
                        }
                    }

                    if (thumbModel_Favorite == null) {
                        thumbModel_Favorite = new ThumbModel();
                        thumbModel_Favorite.id = -2; //favorite
                        thumbModel_Favorite.name = FAVORITE;
                        thumbModel_Favorite.thumbList = new ArrayList<>();
                        thumb_List.add(thumbModel_Favorite);
                    }

                    /*check if thumb(group) detail is ok */
                    if (thumbModel.is_Detail_Ok()) {
                        // Only leaf channels go into All Channels and Favorite, but leaves and
                        // groups that pass is_Detail_Ok are both appended to list.
                        if (thumbModel.thumbList == null || thumbModel.thumbList.size() == 0) {//means it is/have a Channel
                            thumbModel_All_Channels.thumbList.add(thumbModel);
                            if (thumbModel.is_favorite) { // is_favorite = true that place it in favorite's list
                                thumbModel_Favorite.thumbList.add(thumbModel);
                            }
                        }

                        // The list is sorted after each add, so callers always get it ordered by
                        // ThumbModel.byIdDescending.
                        list.add(thumbModel);
                        Collections.sort(list, ThumbModel.byIdDescending);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A failure reading a "sub" value discards this whole level, returning null
                // instead of the partly filled list.
                return null;
            }
        }

        return list;
    }

    /**
     * Restores the default tab title and empties the shared list; the display flags,
     * is_Password_Confirmed and thumb_width keep their current values.
     */
    public static void reset() {
        ALL_CHANNELS = "All Channels";
        if (thumb_List == null) {
            thumb_List = new ArrayList<>();
        }
        thumb_List.clear();
    }
}
