package cn.jiguang.share.android.api;

/** Replacement for JShare's ShareParams: what to share (type 2 = image file, 3 = web link). */
public class ShareParams {
    String title;
    String text;
    String imagePath;
    String url;
    int shareType;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
