/*
 * Reads text files bundled in the app's assets into a String. readAssetsTxt appends ".txt" to the
 * name and decodes the raw bytes as UTF-8. getJson joins the lines without their line breaks. On
 * IOException both print the error and return what they have, which is "" for the first.
 */
package com.ly.pet_social.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadAssetsFileUtil {

    //读取Assets下的txt文件
    public static String readAssetsTxt(Context context, String fileName) {
        String result = "";
        try {
            // fileName is given without an extension; for example, "city" opens "city.txt".
            InputStream is = context.getAssets().open(fileName+".txt");
            // 获取文件的字节数
            int lenght = is.available();
            //创建byte数组
            byte[] buffer = new byte[lenght];
            // 将文件中的数据读到byte数组中
            is.read(buffer);
            is.close();
            result = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            // readLine strips line terminators, so a file's lines are concatenated; for example,
            // "a" and "b" on two lines come back as "ab".
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
