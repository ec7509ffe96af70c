package com.ly.pet_social.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide 图片加载的统一入口。placeholder / error 为 0 时不设置。
 */
public class ImageUtils {

    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载 gif 资源（加载中动画）
     */
    public static void displayGif(Context context, int resId, ImageView imageView) {
        Glide.with(context).asGif().load(resId).into(imageView);
    }

    /**
     * 圆角图片，四个角都是 radius 像素
     */
    public static void displayRoundedCorners(Context context, String url, int radius, ImageView imageView) {
        displayRoundedCorners(context, url, radius, imageView, 0, 0, RoundedCornersTransformation.CornerType.ALL);
    }

    public static void displayRoundedCorners(Context context, String url, int radius, ImageView imageView, int placeholder, int error) {
        displayRoundedCorners(context, url, radius, imageView, placeholder, error, RoundedCornersTransformation.CornerType.ALL);
    }

    public static void displayRoundedCorners(Context context, String url, int radius, ImageView imageView, int placeholder, int error,
                                             RoundedCornersTransformation.CornerType cornerType) {
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCornersTransformation(radius, 0, cornerType));
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
