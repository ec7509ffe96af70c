/*
 * Turns text into a QR code bitmap with ZXing and can paint a scaled logo over the center of a
 * bitmap. The two createQRCode overloads fill in defaults and delegate to createQRCodeBitmap. That
 * method builds an encoding hint table, gets a BitMatrix and copies it pixel by pixel into an
 * ARGB_8888 bitmap. addLogo then draws onto a copy of any bitmap, such as one returned here.
 */
package com.ly.pet_social.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码生成工具
 */
public class QRCodeUtils {


    /**
     * 创建QRCode二维码
     *
     * @param content 传入的具体内容
     */
    public static Bitmap createQRCode(String content) {
        // Default size is a 500 by 500 pixel square.
        return createQRCode(content, 500);
    }

    /**
     * 创建QRCode二维码
     *
     * @param content 传入的具体内容
     * @param px      宽高（正方形）
     */
    public static Bitmap createQRCode(String content, int px) {
        // Fixed defaults are UTF-8, error correction level L, margin "0" and black modules on
        // white. A px of zero or less makes the call return null.
        return createQRCodeBitmap(content, px, px, "utf-8", "L", "0", Color.parseColor("#000000"), Color.parseColor("#ffffff"));
    }

    /**
     * 生成简单二维码
     *
     * @param content                字符串内容
     * @param width                  二维码宽度
     * @param height                 二维码高度
     * @param character_set          编码方式（一般使用UTF-8）
     * @param error_correction       容错率 L：7% M：15% Q：25% H：35%
     * @param margin                 空白边距（二维码与边框的空白区域）
     * @param color_black            黑色色块
     * @param color_white            白色色块
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            String character_set, String error_correction, String margin,
                                            int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            // Both null and "" count as empty, so neither reaches the encoder.
            return null;
        }
        // 宽和高>0
        if (width <= 0 || height <= 0) {
            // Zero or negative sizes return null here.
            return null;
        }
        // Only WriterException is caught; it is printed and control falls through to the final
        // return null.
        try {
            /** 1.设置二维码相关配置*/
            Hashtable<EncodeHintType, String> hst = new Hashtable();
            // 字符转码格式
            if (!TextUtils.isEmpty(character_set)) {
                // Each hint is added only when its string is non-empty, so passing null or "" for
                // any of the three leaves ZXing's default for that setting.
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错率
            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白边距
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象*/
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值*/
            int[] pixels = new int[width * height];
            // 逐行逐列扫描位矩阵，为每个像素赋颜色值
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // The matrix is read as (x, y) while pixels is stored row by row, so pixel
                        // (x, y) goes to index y * width + x. For example, with width 500, x 3 and
                        // y 2 the index is 1003.
                        pixels[y * width + x] = color_black;
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值*/
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Stride equals width because the pixel array has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            /** 5.返回Bitmap对象*/
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在二维码图片里面添加logo
     * @param src 二维码图片
     * @param logo logo图片
     * @param scale logo相对于二维码的缩放比例
     */
    public static Bitmap addLogo(Bitmap src, Bitmap logo, float scale) {
        /** 1.传入的bitmap为空，即二维码图片为空，则直接返回null*/
        if (src == null) {
            // A missing QR image gives null. A missing logo, checked next, returns src unchanged
            // instead of a new bitmap.
            return null;
        }
        /** 2.传入的logoBitmap为空，即准备添加在二维码图片上面的logo图片为空，则直接返回二维码图片*/
        if (logo == null) {
            return src;
        }
        /** 3.若scale的范围不在[0~1]之间，则取默认值0.2*/
        if (scale < 0 || scale > 1) {
            // An out-of-range scale is replaced, not clamped. For example, 1.5 becomes 0.2 rather
            // than 1, while 0 and 1 are kept as given.
            scale = 0.2F;
        }

        int srcWidth = src.getWidth();// 二维码图片的宽度
        int srcHeight = src.getHeight();// 二维码图片的高度
        int logoWidth = logo.getWidth();// logo 图片的实际宽度
        int logoHeight = logo.getHeight();// logo 图片的实际高度
        // The result is a new bitmap of the same size, so src itself is left unchanged.
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 在画布上画完整的二维码图片
        canvas.drawBitmap(src, 0F, 0F, null);
        // These factors make the drawn logo cover scale of the QR size on each axis. For example,
        // a QR 500 wide, a logo 200 wide and scale 0.2 give 500*0.2/200 = 0.5, so the logo is
        // drawn 100 px wide. The canvas is scaled around the QR center, and the logo is placed at
        // center minus half its own size, so it stays centered after scaling.
        float scaleWidth = (srcWidth * scale) / logoWidth;
        float scaleHeight = (srcHeight * scale) / logoHeight;
        // 以中心为基准缩放画布，使logo占二维码的scale比例
        canvas.scale(scaleWidth, scaleHeight, srcWidth / 2, srcHeight / 2);
        // 把logo图片画到画布的中央
        canvas.drawBitmap(logo, srcWidth / 2 - logoWidth / 2, srcHeight / 2 - logoHeight / 2, null);
        // The canvas is not restored, but it is discarded here, so only the pixels already drawn
        // into bitmap matter.
        return bitmap;
    }


}
