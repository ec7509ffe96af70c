package cn.jiguang.share.weibo;

/** Replacement for JShare's SinaWeibo platform: its name, which JShareInterface maps to the app com.sina.weibo. */
public class SinaWeibo {
    public static final String Name = "SinaWeibo";
}
