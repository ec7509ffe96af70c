package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * Payload for the USER type: a shared user card (accid as id, nickname as title, avatar as cover).
 * Its type field is the share kind set by the sender (3), kept inside the data; the envelope stays
 * USER.
 */
public class ShareUserAttachment extends CustomAttachment {

    private String id;
    private String title;
    private String coverUrl;
    private int type;

    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String COVERURL = "coverUrl";
    private static final String TYPE = "type";

    public ShareUserAttachment() {
        super(CustomAttachmentType.USER);
    }

    @Override
    protected void parseData(JSONObject data) {
        id = data.getString(ID);
        title = data.getString(TITLE);
        coverUrl = data.getString(COVERURL);
        type = data.getIntValue(TYPE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(ID, id);
        data.put(TITLE, title);
        data.put(COVERURL, coverUrl);
        data.put(TYPE, type);
        return data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
