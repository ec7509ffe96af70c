/*
 * Produces the lowercase hexadecimal MD5 digest of a string, or an empty string for null or empty
 * input or when MD5 is unavailable.
 */
package com.ly.pet_social.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    /**
     * 根据一个字符串 通过MD5算法生成一个新的字符串
     */
    public static String md5(String source) {
        if (TextUtils.isEmpty(source))
            return "";
        //生成实现指定摘要算法的 MessageDigest 对象。
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            //使用指定的字节数组对摘要进行最后更新，然后完成摘要计算
            byte[] digest = md.digest(source.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                //取字节的无符号值转为两位十六进制
                String s = Integer.toHexString(0xFF & b);
                // Pads single hex digits, e.g. byte 0x0A gives "a", which becomes "0a", so every
                // digest is 32 characters.
                if (s.length() == 1)
                    s = "0" + s;
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
