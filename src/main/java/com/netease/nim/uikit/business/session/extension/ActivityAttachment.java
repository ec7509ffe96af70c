package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * Payload for the ACTIVITY type: the activity's id, title, description and cover url.
 */
public class ActivityAttachment extends CustomAttachment {

    private String id;
    private String title;
    private String desc;
    private String url;

    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String DESC = "desc";
    private static final String URL = "url";

    public ActivityAttachment() {
        super(CustomAttachmentType.ACTIVITY);
    }

    @Override
    protected void parseData(JSONObject data) {
        id = data.getString(ID);
        title = data.getString(TITLE);
        desc = data.getString(DESC);
        url = data.getString(URL);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(ID, id);
        data.put(TITLE, title);
        data.put(DESC, desc);
        data.put(URL, url);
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
