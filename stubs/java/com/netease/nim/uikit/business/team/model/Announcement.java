package com.netease.nim.uikit.business.team.model;

/**
 * Stand-in replacement for the NetEase IM UI kit (the real one is not available here): one team
 * announcement (kept in the team's announcement JSON by AnnouncementHelper); time is in seconds.
 */
public class Announcement {
    private final String title;
    private final String content;
    private final long time;

    public Announcement(String title, String content, long time) {
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
