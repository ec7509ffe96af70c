package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * Payload for the SHARE type: a shared dynamic, topic or activity. Its type field is the kind of
 * thing shared (1 dynamic, 2 topic, 4 activity), kept inside the data; the envelope stays SHARE.
 */
public class ShareAttachMent extends CustomAttachment {

    private String id;
    private String title;
    private String coverUrl;
    private boolean isvideo;
    private int type;

    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String COVERURL = "coverUrl";
    private static final String ISVIDEO = "isvideo";
    private static final String TYPE = "type";

    public ShareAttachMent() {
        super(CustomAttachmentType.SHARE);
    }

    @Override
    protected void parseData(JSONObject data) {
        id = data.getString(ID);
        title = data.getString(TITLE);
        coverUrl = data.getString(COVERURL);
        isvideo = data.getBooleanValue(ISVIDEO);
        type = data.getIntValue(TYPE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(ID, id);
        data.put(TITLE, title);
        data.put(COVERURL, coverUrl);
        data.put(ISVIDEO, isvideo);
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

    public boolean isIsvideo() {
        return isvideo;
    }

    public void setIsvideo(boolean isvideo) {
        this.isvideo = isvideo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
