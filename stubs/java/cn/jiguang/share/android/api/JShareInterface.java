package cn.jiguang.share.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;

/**
 * Replacement for JShare's JShareInterface (JShare's servers and keys can't be had here): hands the
 * share to the platform's own app (WeChat for Wechat / WechatMoments, QQ for QQ / QZone, Weibo for
 * SinaWeibo) with an ACTION_SEND Intent - a link as text (title, text, url), an image as a copy
 * put in the device's gallery (MediaStore) - and reports onComplete once handed on; when that app
 * is not installed it reports onError with 40009, when the share can't be started with 40001.
 * Listeners are called on the main thread. init(Context) must run first (AppDroid at start).
 */
public class JShareInterface {

    public static final int ERROR_NOT_INSTALLED = 40009;
    public static final int ERROR_SHARE_FAILED = 40001;

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static String packageOf(String platformName) {
        switch (platformName) {
            case "Wechat":
            case "WechatMoments":
                return "com.tencent.mm";
            case "QQ":
            case "QZone":
                return "com.tencent.mobileqq";
            case "SinaWeibo":
                return "com.sina.weibo";
            default:
                return null;
        }
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Platform platform = new Platform(platformName);
        String pkg = packageOf(platformName);
        boolean installed = false;
        if (pkg != null) {
            try {
                appContext.getPackageManager().getPackageInfo(pkg, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        if (!installed) {
            main.post(() -> listener.onError(platform, Platform.ACTION_SHARE, ERROR_NOT_INSTALLED, null));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(pkg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (params.shareType == 2) {
                File image = new File(params.imagePath);
                String uri = MediaStore.Images.Media.insertImage(appContext.getContentResolver(), image.getAbsolutePath(), image.getName(), params.title);
                if (uri == null) {
                    throw new IllegalStateException("image not stored: " + params.imagePath);
                }
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
                intent.putExtra(Intent.EXTRA_TEXT, (params.text == null ? "" : params.text + "\n") + params.url);
            }
            appContext.startActivity(intent);
        } catch (Exception e) {
            main.post(() -> listener.onError(platform, Platform.ACTION_SHARE, ERROR_SHARE_FAILED, e));
            return;
        }
        main.post(() -> listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<>()));
    }
}
