package com.ly.pet_social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Seeding and view lookups for the dynamic detail tests (JSON and multipart calls the base lacks). */
final class DetailSeed {
    private DetailSeed() {
    }

    static String key() {
        return MMKV.defaultMMKV().decodeString("userKey");
    }

    static byte[] png() {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    static File pngFile() {
        try {
            File file = File.createTempFile("pick", ".png");
            Files.write(file.toPath(), png());
            return file;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static JsonObject send(String key, String path, RequestBody body) {
        return AppTestBase.request(key, path, body);
    }

    static JsonObject json(String key, String path, String body) {
        return send(key, path, RequestBody.create(MediaType.parse("application/json"), body));
    }

    static String upload(String key) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("files", "p.png", RequestBody.create(MediaType.parse("image/png"), png())).build();
        return send(key, "api/dynamic/uploadDynamicResource", body).getAsJsonArray("body").get(0).getAsJsonObject().get("url").getAsString();
    }

    /** Posts a dynamic of pictures tagged with the user's first pet; returns its id. */
    static int post(String key, int appUserId, String detail, int pictures) {
        JsonObject pets = AppTestBase.call(key, "api/petInfo/getPetInfoByAppUserId/" + appUserId);
        return add(key, detail, pictures, 1, pets.getAsJsonObject("body").getAsJsonArray("petInfoList").get(0).getAsJsonObject().get("id").getAsString());
    }

    /** Posts a dynamic of one video (an uploaded file); returns its id. */
    static int postVideo(String key, String detail) {
        return add(key, detail, 1, 2, "");
    }

    private static int add(String key, String detail, int files, int type, String petIds) {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= files; i++) {
            list.append(i > 1 ? "," : "").append(String.format("{\"url\":\"%s\",\"type\":%d,\"sort\":%d}", upload(key), type, i));
        }
        String body = String.format("{\"detail\":\"%s\",\"dynamicFileList\":[%s],\"petInfoIds\":[%s]}", detail, list, petIds);
        return json(key, "api/dynamic/add", body).getAsJsonObject("body").getAsJsonObject("dynamic").get("id").getAsInt();
    }

    static int comment(String key, int dynamicId, String content) {
        String body = String.format("{\"dynamicId\":%d,\"content\":\"%s\"}", dynamicId, content);
        return json(key, "api/dynamic/saveDynamicComment", body).getAsJsonObject("body").getAsJsonObject("comment").get("id").getAsInt();
    }

    static int reply(String key, int commentId, String content) {
        String body = String.format("{\"commentId\":%d,\"content\":\"%s\"}", commentId, content);
        return json(key, "api/dynamic/saveDynamicReply", body).getAsJsonObject("body").getAsJsonObject("reply").get("id").getAsInt();
    }

    /** The dynamic as the server shows it to the key's user ("code" 200, or the refusal). */
    static JsonObject detail(String key, int dynamicId) {
        return send(key, "api/dynamic/getDynamicListById?dynamicId=" + dynamicId + "&pageNum=1&pageSize=10", null);
    }

    /** The dynamic (its row with the first comments) as the server shows it to the key's user. */
    static JsonObject dynamic(String key, int dynamicId) {
        return detail(key, dynamicId).getAsJsonObject("body").getAsJsonObject("dynamicCommentList");
    }

    /** Like waitFor, but lets the looper clock run so frames, layout and delayed posts happen. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The latest toast's text: a plain one, or utilcode's ToastUtils one in a view of its own. */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null && toast.getView().findViewById(android.R.id.message) != null) {
            return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Past the app's 500 ms double-click guard (ClickChecker). */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The first text view under root whose text contains text (a sheet row, a button, a tag). */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The item view of list (a comment or reply row) that shows text somewhere. */
    static View row(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static void tap(Dialog dialog, String text) {
        View view = withText(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        view.performClick();
        settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
