/*
 * Feeds images into a swipeable preview, loading each page's URL into a PhotoView. A long press
 * offers to save the image as currently displayed to the gallery. A double tap forwards to an
 * optional listener, and rapid repeats are filtered out. The context passed in must be an
 * Activity, because the save dialog is built with one.
 */
package com.ly.pet_social.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.photoview.PhotoView;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.DynamicFileListBean;
import com.ly.pet_social.dialog.IOSActionSheet;
import com.ly.pet_social.listener.GlideEngine;
import com.ly.pet_social.utils.ButtonUtils;

import java.util.ArrayList;
import java.util.List;

import library.common.util.BitmapUtils;

public class PhotoPager extends BasicPreviewAdapter<DynamicFileListBean> {

    private Context context;
    public PhotoPager(Context context, List<DynamicFileListBean> list) {
        super(context, list);
        this.context = context;
    }

    /**
     * Optional; while it is null, double taps do nothing beyond returning true.
     */
    OnDoubleClickListener onDoubleClickListener;

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    @Override
    protected boolean loadPreview(PhotoView photoView, DynamicFileListBean dynamicFileListBean, int position) {
        // The listener captures this page's view, so the saved image is the one on screen,
        // including any zoom.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                createDialog(photoView);
                return true;
            }
        });
        GlideEngine.createGlideEngine().loadMImage(context,dynamicFileListBean.getUrl(),photoView);
        // This replaces the view's double-tap handling. Single taps and the double tap itself are
        // left unhandled by returning false.
        photoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // This callback can fire several times within one double tap (down, move, up). The
                // fast-click check drops calls that ButtonUtils reports as a fast repeat, so the
                // listener runs roughly once per gesture.
                if (onDoubleClickListener != null) {
                    if (ButtonUtils.isFastDoubleClick()) {
                        return false;
                    }
                    onDoubleClickListener.onDouble();
                }
                return true;
            }
        });
        return true;
    }

    //弹窗
    private void createDialog(PhotoView dataHolder) {
        // The sheet has a single entry, so only position 0 triggers the save.
        List<String> list = new ArrayList<>();
        list.add(context.getResources().getString(R.string.publish_dynamic_save_photo));
        // The cast throws if the context given to the constructor is not an Activity.
        new IOSActionSheet.Builder((Activity) context)
                .otherButtonTitlesSimple(list)
                .itemClickListener((actionSheet, position, content) -> {
                    switch (position) {
                        case 0: {
                            dataHolder.setDrawingCacheEnabled(true);
                            // Copies the cached rendering before disabling the cache, since
                            // disabling it releases that cache bitmap.
                            Bitmap bitmap = Bitmap.createBitmap(dataHolder.getDrawingCache());
                            dataHolder.setDrawingCacheEnabled(false);
                            boolean saveImageToGallery = BitmapUtils.saveImageToGallery(context, bitmap);
                            if (saveImageToGallery) {
                                ToastUtils.showShort(context.getString(R.string.publish_dynamic_save_photo_success));
                            } else {
                                ToastUtils.showShort(context.getString(R.string.publish_dynamic_save_photo_faurile));
                            }
                        }
                        break;
                    }
                })
                .show();
    }

    public interface OnDoubleClickListener {
        void onDouble();
    }
}
