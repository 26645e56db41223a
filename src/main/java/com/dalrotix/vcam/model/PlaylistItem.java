package com.dalrotix.vcam.model;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One playlist entry: a display name and the URI string of the media. StreamingConfig stores a
 * playlist as a JSON array of {"name", "uri"} objects.
 */
public class PlaylistItem {

    private final String name;
    private final String uri;

    public PlaylistItem(String name, String uri) {
        this.name = name;
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public Uri getUri() {
        return uri != null ? Uri.parse(uri) : null;
    }

    public static String toJsonArrayString(List<PlaylistItem> list) {
        JSONArray array = new JSONArray();
        try {
            for (PlaylistItem item : list) {
                array.put(new JSONObject().put("name", item.name).put("uri", item.uri));
            }
        } catch (JSONException ignored) {
            // put only throws for non-finite numbers, never for strings.
        }
        return array.toString();
    }

    /** Gives a new, modifiable list; text that is not a JSON array gives an empty one. */
    public static List<PlaylistItem> fromJsonArrayString(String json) {
        List<PlaylistItem> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                list.add(new PlaylistItem(obj.optString("name", ""), obj.optString("uri", null)));
            }
        } catch (JSONException ignored) {
            // A damaged value reads as an empty playlist.
        }
        return list;
    }
}
