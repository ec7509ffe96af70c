/*
 * Shows a pageable set of dynamic images in zoomable photo views, each loaded from its item's URL
 * through the Glide engine. A long press on an image opens a one-item action sheet that saves what
 * the view currently draws to the gallery and reports the outcome in a toast. A double tap goes to
 * an optional listener that the host sets with setOnDoubleClickListener, throttled by ButtonUtils
 * so rapid taps fire it once.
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

public class DetailPhotoPager extends BasicPreviewAdapter<DynamicFileListBean> {
    /**
     * Used for image loading, string lookup and the action sheet; createDialog casts it to
     * Activity, so the adapter must be built with an Activity context.
     */
    private Context context;

    OnDoubleClickListener onDoubleClickListener;

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener){
        this.onDoubleClickListener = onDoubleClickListener;
    }


    @Override
    protected boolean loadPreview(PhotoView imageView, final DynamicFileListBean item, int position) {
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                createDialog(imageView);
                return true;
            }
        });
        GlideEngine.createGlideEngine().loadMImage(context,item.getUrl(),imageView);

        // GestureDetector calls onDoubleTapEvent for each event inside a double tap (down, moves,
        // up), so the throttle below decides which of those calls reaches the listener.
        imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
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
                if (onDoubleClickListener!=null){
                    //短时间内，多次点击，只触发一次双击；
                    if (!ButtonUtils.isFastDoubleClick()){
                        onDoubleClickListener.onDouble();
                    }else {
                        // A throttled call reports the event as unhandled; with no listener set
                        // the event is still consumed by the return below.
                        return false;
                    }
                }

                return true;
            }
        });

        return true;
    }

    public DetailPhotoPager(Context context, List<DynamicFileListBean> list) {
        super(context,list);
        this.context = context;

    }

    public interface OnDoubleClickListener{
        void onDouble();
    }

    private void createDialog(PhotoView imageView) {

        List<String> array = new ArrayList<>();
        array.add(context.getResources().getString(R.string.publish_dynamic_save_photo));
        // The sheet holds a single entry, so index 0 is the save action and any other index does
        // nothing.
        new IOSActionSheet.Builder((Activity)context)
                .otherButtonTitlesSimple(array)
                .itemClickListener((dialog, p, model) -> {

                    if (p == 0) {

                        // The drawing cache renders the view as it looks now, including the
                        // current zoom and pan, and the bitmap is built from it before the cache
                        // is turned off again.
                        imageView.setDrawingCacheEnabled(true);
                        Bitmap snapshot = Bitmap.createBitmap(imageView.getDrawingCache());
                        imageView.setDrawingCacheEnabled(false);

                        // The toast text depends only on the boolean that BitmapUtils returns for
                        // the save.
                        if(BitmapUtils.saveImageToGallery(context,snapshot)){
                            ToastUtils.showShort(context.getString(R.string.publish_dynamic_save_photo_success));
                        }else {
                            ToastUtils.showShort(context.getString(R.string.publish_dynamic_save_photo_faurile));
                        }

                    }

                }).show();
    }
}
