package cn.jiguang.share.wechat;

/** Replacement for JShare's WechatMoments platform: its name, which JShareInterface maps to the app com.tencent.mm. */
public class WechatMoments {
    public static final String Name = "WechatMoments";
}
