package cn.jiguang.share.qqmodel;

/** Replacement for JShare's QZone platform: its name, which JShareInterface maps to the app com.tencent.mobileqq. */
public class QZone {
    public static final String Name = "QZone";
}
