/*
 * Static helpers that open the PictureSelector gallery with a dark chat-style theme and compress
 * picked images. Each picker method first calls getWeChatStyle() to rebuild the shared static
 * style object, then passes it to the selector builder. The builder then starts the gallery with
 * PictureConfig.CHOOSE_REQUEST, so the caller must handle the selection in its result callback.
 * zip works separately: it compresses a list of image paths with Luban on a background thread and
 * returns the files on the main thread.
 */
package com.ly.pet_social.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.GridImageAdapter;
import com.ly.pet_social.listener.GlideEngine;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import library.common.util.Callback;

public class PhotoUtils {

    /**
     * Replaced with a new instance by every getWeChatStyle() call, and each picker method reads it
     * right after that call through setPictureStyle.
     */
    private static PictureParameterStyle mPictureParameterStyle;
    private static PictureCropParameterStyle mCropParameterStyle;
    private static PictureWindowAnimationStyle mWindowAnimationStyle;

    /**
     * Throwing here means the class can only be used through its static methods; even reflective
     * construction fails.
     */
    private PhotoUtils() {
        throw new UnsupportedOperationException("you can't instantiate me...");
    }

    /**
     * Picks exactly one image for an avatar from an activity. The image is cropped under a
     * circular dimmed layer without frame or grid, saved at crop quality 70, and compressed when
     * above the 100 KB threshold. Confirming with nothing selected is refused, and
     * selectionData(null) starts with no pre-selected items.
     */
    public static void pickHeader(Activity activity) {
        // Must come before the builder chain so mPictureParameterStyle is freshly built and
        // non-null when setPictureStyle reads it; the other picker methods follow the same order.
        getWeChatStyle();
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .setPictureStyle(mPictureParameterStyle)//相册主题
                .setPictureCropStyle(mCropParameterStyle)//裁剪主题
                .isWeChatStyle(true)
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isWithVideoImage(false)//是否图片和视频混选
                .maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .isCamera(true)// 是否显示拍照按钮
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)  // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isCompress(true)// 是否压缩
                .cutOutQuality(70)        // 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .isOpenClickSound(false)// 是否开启点击声音
                .isGif(false)// 是否显示gif图片
                .isDragFrame(true)
                .enableCrop(true)// 是否裁剪 true or false
                .selectionData(null)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Same settings as the activity overload, but the selector is created from the fragment, so
     * the fragment starts the gallery and receives the CHOOSE_REQUEST result.
     */
    public static void pickHeader(Fragment fragment) {
        getWeChatStyle();
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .setPictureStyle(mPictureParameterStyle)//相册主题
                .setPictureCropStyle(mCropParameterStyle)//裁剪主题
                .isWeChatStyle(true)
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isWithVideoImage(false)//是否图片和视频混选
                .maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .isCamera(true)// 是否显示拍照按钮
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)  // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isCompress(true)// 是否压缩
                .cutOutQuality(70)        // 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .isOpenClickSound(false)// 是否开启点击声音
                .isGif(false)// 是否显示gif图片
                .isDragFrame(true)
                .enableCrop(true)// 是否裁剪 true or false
                .selectionData(null)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Cover variant for one image. It uses a rectangular crop locked to a 4:3 aspect ratio with a
     * visible frame and grid, no circular layer, and crop output quality 100 instead of the 70
     * used for avatars.
     */
    public static void pickCover(Fragment fragment) {
        getWeChatStyle();
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .setPictureStyle(mPictureParameterStyle)//相册主题
                .setPictureCropStyle(mCropParameterStyle)//裁剪主题
                .isWeChatStyle(true)
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isWithVideoImage(false)//是否图片和视频混选
                .maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .isCamera(true)// 是否显示拍照按钮
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .withAspectRatio(4,3)
                .showCropGrid(true)  // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isCompress(true)// 是否压缩
                .cutOutQuality(100)        // 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .isOpenClickSound(false)// 是否开启点击声音
                .isGif(false)// 是否显示gif图片
                .isDragFrame(true)
                .isEnableCrop(true)// 是否裁剪 true or false
                .selectionData(null)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Allows up to 9 items. Images and videos are both listed (ofAll), but one selection can't mix
     * them. Items from mAdapter.getBody() start out selected, so reopening keeps earlier choices.
     * Confirming with nothing selected is allowed here, so the result list can be empty. Camera
     * recording is capped at 15 seconds. The result arrives with PictureConfig.CHOOSE_REQUEST.
     */
    public static void ChoosePhoto(Activity mContext, GridImageAdapter mAdapter) {
        getWeChatStyle();
        // Unlike the overload below, this one lists videos as well as images. It also sets a 10
        // size limit on queried files, sets video recording quality, and allows an empty
        // confirmation. Both overloads pre-select mAdapter.getBody() and use
        // isMaxSelectEnabledMask to grey out further items once the maximum is reached.
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofAll())
                .setPictureStyle(mPictureParameterStyle)//相册主题
                .setPictureCropStyle(mCropParameterStyle)//裁剪主题
                .isWeChatStyle(true)
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isWithVideoImage(false)//是否图片和视频混选
                .maxSelectNum(9)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .selectionData(mAdapter.getBody())
                .isMaxSelectEnabledMask(true)
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .isCamera(true)// 是否显示拍照按钮
                .queryMaxFileSize(10)
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)  // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isCompress(true)// 是否压缩
                .cutOutQuality(70)        // 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .isOpenClickSound(false)// 是否开启点击声音
                .isGif(false)// 是否显示gif图片
                .isDragFrame(true)
                .recordVideoSecond(15)
                .videoQuality(1)
                .forResult(PictureConfig.CHOOSE_REQUEST);    //结果回调onActivityResult code
    }


    /**
     * Image-only multi-select capped at num items, with mAdapter.getBody() pre-selected. num is
     * passed straight through as the maximum with no range check. Confirming an empty selection is
     * refused, and crop output quality is 90.
     */
    public static void ChoosePhoto(Activity mContext, GridImageAdapter mAdapter, int num) {
        getWeChatStyle();
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .setPictureStyle(mPictureParameterStyle)//相册主题
                .setPictureCropStyle(mCropParameterStyle)//裁剪主题
                .isWeChatStyle(true)
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isWithVideoImage(true)//是否图片和视频混选
                .maxSelectNum(num)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .selectionData(mAdapter.getBody())
                .isMaxSelectEnabledMask(true)
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .isCamera(true)// 是否显示拍照按钮
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)  // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isCompress(true)// 是否压缩
                .cutOutQuality(90)        // 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .isOpenClickSound(false)// 是否开启点击声音
                .isGif(false)// 是否显示gif图片
                .isDragFrame(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);    //结果回调onActivityResult code
    }

    /**
     * 样式以微信为主
     */
    public static PictureParameterStyle getWeChatStyle() {
        // 相册主题
        mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = true;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        // 相册列表标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        // 相册父容器背景色
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(AppDroid.getInstance(), R.color.com_101010);
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up;
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down;
        // 相册文件夹列表选中圆点
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_close;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(AppDroid.getInstance(), R.color.picture_color_white);
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(AppDroid.getInstance(), R.color.picture_color_53575e);
        // 相册列表勾选图片样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_wechat_num_selector;
        // 相册右侧按钮字体未选中颜色
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(AppDroid.getInstance(), R.color.picture_color_53575e);
        // 相册右侧按钮字体选中颜色
        mPictureParameterStyle.pictureRightSelectedTextColor = ContextCompat.getColor(AppDroid.getInstance(), R.color.picture_color_white);
        // 相册右侧按钮背景样式
        mPictureParameterStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg;
        // Background for the same right-hand button in its completed state; the line above sets
        // the uncompleted state.
        mPictureParameterStyle.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg;
        // 相册列表勾选图片样式
        mPictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        // 相册标题背景样式
        mPictureParameterStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg;
        // 微信样式 选择勾选背景样式
        mPictureParameterStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb;
        // 相册返回箭头
        mPictureParameterStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back;
        // 微信底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(AppDroid.getInstance(), R.color.picture_color_grey);
        // 微信数字选择样式背景
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 预览字体颜色
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(AppDroid.getInstance(), R.color.picture_color_white);
        // 预览未选中字体颜色
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(AppDroid.getInstance(), R.color.picture_color_9b);
        // 相册预览界面右下角字体选中颜色
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(AppDroid.getInstance(), R.color.picture_color_white);
        // 相册预览界面右下角字体未选中颜色
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(AppDroid.getInstance(), R.color.picture_color_53575e);
        // 相册预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(AppDroid.getInstance(), R.color.picture_color_half_grey);
        // 外部预览删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        // 原图按钮勾选样式
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        // 原图文字颜色
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(AppDroid.getInstance(), R.color.com_ffffff);
        // 外部预览界面是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        // The navigation bar reuses the dark color of the status and title bars. The resource
        // colors above are resolved through AppDroid.getInstance(), so the application instance
        // must exist before any picker is opened.
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");

        // Each call assigns a new object, so a caller holding an earlier return value keeps the
        // old instance. A later call replaces the shared field; it does not change the object
        // already handed out.
        return mPictureParameterStyle;
    }


    /**
     * Compresses the images at the paths in urls with Luban and hands the result of Luban.get() to
     * callback on the main thread. ignoreBy(100) tells Luban to leave files under 100 KB
     * uncompressed.
     */
    public static void zip(Context context,Callback callback, ArrayList<String> urls) {
        // Flowable.just emits the whole list as one item, so map makes a single blocking
        // Luban.get() call for all paths. The observeOn(Schedulers.io()) placed before map is what
        // moves that work off the caller's thread.
        Flowable.just(urls)
                .observeOn(Schedulers.io())
                .map(list -> Luban.with(context).load(list).ignoreBy(100).get())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // Runs after the second observeOn, so the callback always sees the compressed
                    // file list on the Android main thread.
                    callback.call(file);
                });
    }

}
