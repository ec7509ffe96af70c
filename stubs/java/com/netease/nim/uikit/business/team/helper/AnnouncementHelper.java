package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.business.team.model.Announcement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in replacement for the NetEase IM UI kit (the real one is not available here): a team's announcements live in its announcement field as a JSON array of
 * {title, content, time (seconds)}, oldest first; the getters hand them back newest first.
 */
public class AnnouncementHelper {

    public static String makeAnnounceJson(String announce, String title, String content) {
        JSONArray array = parse(announce);
        try {
            array.put(new JSONObject()
                    .put("title", title)
                    .put("content", content)
                    .put("time", System.currentTimeMillis() / 1000));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array.toString();
    }

    public static List<Announcement> getAnnouncements(String teamId, String announce, int limit) {
        JSONArray array = parse(announce);
        List<Announcement> list = new ArrayList<>();
        for (int i = array.length() - 1; i >= 0 && list.size() < limit; i--) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                list.add(new Announcement(o.optString("title"), o.optString("content"), o.optLong("time")));
            }
        }
        return list;
    }

    /** The newest announcement, or null when there is none. */
    public static Announcement getLastAnnouncement(String teamId, String announce) {
        List<Announcement> list = getAnnouncements(teamId, announce, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    private static JSONArray parse(String announce) {
        if (!TextUtils.isEmpty(announce)) {
            try {
                return new JSONArray(announce);
            } catch (JSONException ignored) {
                // not an announcement list: start a new one
            }
        }
        return new JSONArray();
    }
}
