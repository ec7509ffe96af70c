/*
 * Holds five string fields (id, nickname, description, cover URL, avatar URL) as a custom
 * attachment tagged DYNAMIC. It converts between these fields and the JSON data object under fixed
 * keys. parseData and packData use the same five keys, so a packed object that is read back
 * restores every field.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class DynamicAttachment extends CustomAttachment {

    // attachment内容
    private String id;
    private String nickName;
    private String desc;
    private String coverUrl;
    private String headUrl;

    // json key
    private static final String ID ="id";
    private static final String NICKNAME ="nickName";
    private static final String DESC ="desc";
    private static final String HEADURL ="headUrl";
    private static final String COVERURL ="coverUrl";

    /**
     * CustomAttachParser creates this no-argument form first and then fills the fields from JSON.
     */
    public DynamicAttachment() {
        super(CustomAttachmentType.DYNAMIC);
    }

    /**
     * The name argument is stored as nickName and the url argument as coverUrl.
     */
    public DynamicAttachment(String id, String name, String desc, String url){
        this();
        this.id = id;
        this.nickName = name;
        this.desc = desc;
        this.coverUrl = url;
        this.headUrl = headUrl;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A key missing from the data leaves its field null rather than failing.
        id = data.getString(ID);
        nickName = data.getString(NICKNAME);
        desc = data.getString(DESC);
        coverUrl = data.getString(COVERURL);
        headUrl= data.getString(HEADURL);
    }

    @Override
    protected JSONObject packData() {
        // Writes under the same keys that parseData reads, so the two stay in step; changing a key
        // in only one place would lose that field on a round trip.
        JSONObject data = new JSONObject();
        data.put(ID, id);
        data.put(NICKNAME, nickName);
        data.put(DESC, desc);
        data.put(COVERURL, coverUrl);
        data.put(HEADURL, headUrl);
        return data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
