/*
 * Carries what a share needs: who, what id and type, text, a local cover path or remote cover URL,
 * a video flag and a web link. It is filled by setters and passed as one Serializable object, so
 * serializing it also serializes userBean. Here UserBean is this package's top-level type, not
 * User.UserBean or PersonCenter.UserBean.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;

/**
 * 分享的内容(动态或个人主页), 在分享弹窗和选择好友/群页面之间传递.
 */
public class ShareDetailBean implements Serializable {

    /**
     * Must be Serializable itself, or Java serialization of this object fails.
     */
    private UserBean userBean;//发布者/被分享的用户
    private int type;
    /**
     * A String, unlike the int post ids elsewhere, so an int id has to be converted when it is
     * set.
     */
    private String id;
    private String title;
    private String content;
    /**
     * Kept next to coverUrl; neither is filled from the other, so a caller may set one, both or
     * neither.
     */
    private String coverPath;//本地封面文件
    private String coverUrl;
    private boolean video;
    private String webUrl;
    /**
     * A plain flag the caller sets; false by default.
     */
    private boolean fromMyCenter;

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public boolean isFromMyCenter() {
        return fromMyCenter;
    }

    public void setFromMyCenter(boolean fromMyCenter) {
        this.fromMyCenter = fromMyCenter;
    }
}
