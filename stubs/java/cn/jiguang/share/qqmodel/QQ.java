package cn.jiguang.share.qqmodel;

/** Replacement for JShare's QQ platform: its name, which JShareInterface maps to the app com.tencent.mobileqq. */
public class QQ {
    public static final String Name = "QQ";
}
