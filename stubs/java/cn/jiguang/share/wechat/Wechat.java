package cn.jiguang.share.wechat;

/** Replacement for JShare's Wechat platform: its name, which JShareInterface maps to the app com.tencent.mm. */
public class Wechat {
    public static final String Name = "Wechat";
}
