/*
 * Lets the user file a report, with a reason passed in by the caller, a typed description and one
 * to four attached pictures, and sends it in two network steps. The title-bar button turns the
 * adapter's pictures into multipart parts and uploads them through publicModel. onSuccess then
 * collects the returned URLs into dynamicFiles and calls publish_dynamic, which posts the JSON
 * report; when that call succeeds, the screen closes. The picture grid supports long-press drag to
 * reorder and drag onto a delete strip to remove; needScaleBig, needScaleSmall and isUpward carry
 * state between the long-click listener, the ItemTouchHelper callback and resetState. A broadcast
 * receiver, registered in init and unregistered in onDestroy, removes pictures deleted from the
 * picker's preview.
 */
package com.ly.pet_social.ui.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.GridImageAdapter;
import com.ly.pet_social.api.model.PublicModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.PublishPhotoBean;
import com.ly.pet_social.listener.DragListener;
import com.ly.pet_social.listener.GlideEngine;
import com.ly.pet_social.listener.MaxTextLengthFilter;
import com.ly.pet_social.ui.home.view.ReportDelegate;
import com.ly.pet_social.utils.FullyGridLayoutManager;
import com.ly.pet_social.utils.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.common.framework.logic.permissions.MPermissions;
import library.common.util.ClickChecker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportActivity extends BaseActivity<ReportDelegate> {
    /**
     * Replaced wholesale by the picker result in onActivityResult and handed to the adapter; the
     * item-click lambda reads the adapter's list instead, through a local of the same name.
     */
    List<LocalMedia> selectList;
    /**
     * Requested together each time the add cell is tapped, before the picker opens.
     */
    public static String[] permissions  = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * One cap used in three places: the adapter's maximum, the picker's maximum and the full-grid
     * check in the long-click listener.
     */
    private int maxSelectNum = 4;
    private GridImageAdapter addPhotoImageAdapter;
    /**
     * The extra keys written here must match the ones onCreate reads back; the activity is started
     * without expecting a result.
     */
    public static void start(Activity mActivity,String reportname,int typeId,int relateType,int relateId){
        Intent intent = new Intent(mActivity, ReportActivity.class);
        intent.putExtra("reportname",reportname);
        intent.putExtra("typeId",typeId);
        intent.putExtra("relateType",relateType);
        intent.putExtra("relateId",relateId);
        mActivity.startActivity(intent);
    }
    @Override
    protected Class<ReportDelegate> getDelegateClass() {
        return ReportDelegate.class;
    }
    PublicModel publicModel;
    private String reportname;
    private int typeId;
    private int relateType;
    private int relateId;
    @Override
    protected void onCreate() {
        super.onCreate();
        // Both lists are created before init and before any upload callback can touch them.
        selectList = new ArrayList<>();
        dynamicFiles = new ArrayList<>();
        reportname = getIntent().getStringExtra("reportname");
        // Each id falls back to -1 when the extra is missing, and that value is sent unchanged in
        // the report parameters.
        typeId = getIntent().getIntExtra("typeId",-1);
        relateType = getIntent().getIntExtra("relateType",-1);
        relateId = getIntent().getIntExtra("relateId",-1);
        viewDelegate.reportName.setText("举报理由："+reportname);
        init();
        publicModel = findLogic(new PublicModel(this));
        // Caps the extra-description field at 200 characters; publish_dynamic reads the
        // reportDescription view.
        viewDelegate.reportDescriptionMore.setFilters(
                new InputFilter[]{new MaxTextLengthFilter(200)});
        viewDelegate.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from ClickChecker.check drops this click without building or
                // uploading anything.
                if(ClickChecker.check(v)){
                    return;
                }
                List<MultipartBody.Part> requestBodys = new ArrayList<>();
                // With no pictures only a toast is shown, so a report cannot reach publish_dynamic
                // without at least one picture.
                if(addPhotoImageAdapter.getBody()!=null&&addPhotoImageAdapter.getBody().size()!=0){
                    for (LocalMedia localMedia : addPhotoImageAdapter.getBody()) {
                        //将url转成file集合
                        String path;
                        // On Android Q and above the sandboxed copy path is used; below that, a
                        // cropped but uncompressed item sends its crop, any compressed item sends
                        // its compressed file, and anything else sends the original path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path = localMedia.getAndroidQToPath();
                        } else {
                            if(localMedia.isCut() && !localMedia.isCompressed()){
                                path = localMedia.getCutPath();
                            }else if(localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())){
                                path = localMedia.getCompressPath();
                            }else{
                                path = localMedia.getPath();
                            }
                        }
                        File file = new File(path);
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // Every picture goes in a part named "files", keeping its own file name,
                        // in the adapter's current order, so a drag reorder changes the upload
                        // order.
                        MultipartBody.Part photo=MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                        requestBodys.add(photo);
                    }
                    // The loading view shown here is hidden in onSuccess for either request tag.
                    viewDelegate.showLoadView();
                    publicModel.uploadReportPcitures(requestBodys);
                }else {
                    viewDelegate.showToast("您还没未上传图片");
                }
            }
        });

    }

    @Override
    protected void onSuccess(int tag, Object data, int resultCode) {
        super.onSuccess(tag, data, resultCode);
        if(tag == R.id.upload_report_Resource){
            viewDelegate.hideLoadView();
            // The upload result is expected as a list of BodyBean; only each item's URL is kept.
            List<PublishPhotoBean.BodyBean> dynamicFiles1 = (List<PublishPhotoBean.BodyBean>) data;
            dynamicFiles.clear();
            for (int i = 0; i < dynamicFiles1.size(); i++) {
                // dynamicFiles is emptied before each successful upload, so it holds only the
                // URLs of the latest upload.
                dynamicFiles.add(dynamicFiles1.get(i).getUrl());
            }
            // If the server returns no URLs, the loading view is already hidden and no report is
            // sent.
            if(dynamicFiles!=null&&dynamicFiles.size()>0){
                publish_dynamic();
            }
        }else if(tag == R.id.report){
            viewDelegate.hideLoadView();
            viewDelegate.showToast("举报成功");
            finish();
        }
    }


    private List<String> dynamicFiles;
    /**
     * Builds the report body from the description text, the three ids from the intent and the
     * uploaded picture URLs. Gson serializes the map into one JSON string for publicModel.report.
     */
    private void publish_dynamic(){
        String reportDescription = viewDelegate.reportDescription.getText().toString().trim();
        Map<String,Object> params = new HashMap<>();
        params.put("description",reportDescription);
        params.put("typeId",typeId);
        params.put("relateType",relateType);
        params.put("relateId",relateId);
        params.put("pictures",dynamicFiles);
        String json = GsonUtils.toJson(params);
        publicModel.report(json);
    }


    private void init() {
        // Three columns with 8dp spacing; FullyGridLayoutManager lays out the grid inside the
        // page's own scroll.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        viewDelegate.picRv.setLayoutManager(manager);
        viewDelegate.picRv.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 8), false));
        // The adapter calls onAddPicClickListener when its add cell is tapped.
        addPhotoImageAdapter = new GridImageAdapter(this,onAddPicClickListener);
        addPhotoImageAdapter.setSelectMax(maxSelectNum);
        viewDelegate.picRv.setAdapter(addPhotoImageAdapter);
        // Opens a full-screen preview of the tapped item; images go to the gallery preview at that
        // position, and videos to the video player.
        addPhotoImageAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = addPhotoImageAdapter.getBody();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int mediaType = PictureMimeType.getMimeType(media.getMimeType());
                // 2: video
                if (mediaType != 2) {
                    //预览图片 可自定义长按保存路径
                    PictureSelector.create(ReportActivity.this).setPictureStyle(PhotoUtils.getWeChatStyle()).setRequestedOrientation(-1).isNotPreviewDownload(true).loadImageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, selectList);
                } else {
                    //预览视频
                    String url = TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath();
                    PictureSelector.create(this).setPictureStyle(PhotoUtils.getWeChatStyle()).externalPictureVideo(url);
                }
            }
        });
        // Re-arms both scale flags for the coming drag. Below the cap every item can drag; at the
        // cap, for example with 4 pictures, pressing position 3 starts no drag.
        addPhotoImageAdapter.setItemLongClickListener((holder, position, v) -> {
            //如果item不是最后一个，则执行拖拽
            needScaleBig = true;
            needScaleSmall = true;
            int size = addPhotoImageAdapter.getBody().size();
            if (size != maxSelectNum) {
                mItemTouchHelper.startDrag(holder);
                return;
            }
            if (holder.getLayoutPosition() != size - 1) {
                mItemTouchHelper.startDrag(holder);
            }
        });

        // Drives the delete strip: deleteState swaps its text and icon, and dragState fades it in
        // or out.
        mDragListener = new DragListener() {
            @Override
            public void deleteState(boolean isDelete) {
                if (isDelete) {
                    viewDelegate.tvDeleteText.setText(getString(R.string.app_let_go_drag_delete));
                    viewDelegate.tvDeleteText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_let_go_delete, 0, 0);
                } else {
                    viewDelegate.tvDeleteText.setText(getString(R.string.app_drag_delete));
                    viewDelegate.tvDeleteText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.picture_icon_delete, 0, 0);
                }
            }

            @Override
            public void dragState(boolean isStart) {
                // Checking the current visibility first makes the fade run only on a real change,
                // not on every repeated call from onChildDraw.
                int visibility = viewDelegate.tvDeleteText.getVisibility();
                if (isStart) {
                    if (visibility == View.GONE) {
                        viewDelegate.tvDeleteText.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
                        viewDelegate.tvDeleteText.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (visibility == View.VISIBLE) {
                        viewDelegate.tvDeleteText.animate().alpha(0).setDuration(300).setInterpolator(new AccelerateInterpolator());
                        viewDelegate.tvDeleteText.setVisibility(View.GONE);
                    }
                }
            }
        };
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Holders of view type 1 are left out of every drag effect in this callback; other
                // items are dimmed to 0.7 while held and restored to 1.0 in clearView.
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(0.7f);
                }
                //这里只关注上下左右拖动，不处理滑动
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // No swipe flags means ItemTouchHelper never swipes, so the empty onSwiped is not
                // reached.
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder srcHolder, @NonNull RecyclerView.ViewHolder targetHolder) {
                try {
                    // The dragged item moves by a chain of adjacent swaps so the items between
                    // keep their order. Example: from 0 to 2 swaps (0,1) then (1,2); the item at 0
                    // ends at 2 and items 1 and 2 each shift back one.
                    int fromPosition = srcHolder.getAdapterPosition();
                    int toPosition = targetHolder.getAdapterPosition();
                    //不是同一个数据类型不予交换
                    if (targetHolder.getItemViewType() != 1) {
                        if (fromPosition < toPosition) {
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(addPhotoImageAdapter.getBody(), i, i + 1);
                            }
                        } else {
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(addPhotoImageAdapter.getBody(), i, i - 1);
                            }
                        }
                        addPhotoImageAdapter.notifyItemMoved(fromPosition, toPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (viewHolder.getItemViewType() != 1) {
                    if (mDragListener == null) {
                        return;
                    }
                    // The enlarge animation runs once per drag; clearing both flags stops later
                    // frames from enlarging it again or shrinking it.
                    if (needScaleBig) {
                        //  当长按选中图片时，使图片显得更大些。
                        viewHolder.itemView.animate().scaleXBy((float) 0.1).scaleYBy((float) 0.1).setDuration(100);
                        needScaleBig = false;
                        needScaleSmall = false;
                    }
                    // The delete zone starts when the vertical offset reaches the strip's bottom
                    // minus the grid and strip heights combined.
                    int height = recyclerView.getHeight() + viewDelegate.tvDeleteText.getHeight();
                    if (dY >= viewDelegate.tvDeleteText.getBottom() - height) {
                        mDragListener.deleteState(true);
                        // isUpward is set in getAnimationDuration, which ItemTouchHelper calls
                        // once the finger lifts and the item animates back, so deletion happens
                        // only on release inside the zone.
                        if (isUpward) {
                            //在删除处放手，则删除item
                            viewHolder.itemView.setVisibility(View.INVISIBLE);
                            // After the delete, resetState hides the strip and clears isUpward;
                            // returning skips super, so the removed item is not drawn at its
                            // offset.
                            addPhotoImageAdapter.delete(viewHolder.getAdapterPosition());
                            resetState();
                            return;
                        }
                    } else {
                        if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                            mDragListener.dragState(false);
                        }
                        if (needScaleSmall) {
                            viewHolder.itemView.animate().scaleXBy(1.0F).scaleYBy(1.0F).setDuration(100);
                        }
                        //不在删除处，则显示正常
                        mDragListener.deleteState(false);
                    }
                    // super applies the dX/dY translation that makes the item follow the finger.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                //支持长按拖动item效果
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // A null holder, as passed when a drag ends, is treated as type 1, so neither
                // dragState nor super runs for it.
                int itemViewType = viewHolder != null ? viewHolder.getItemViewType() : 1;
                if (itemViewType != 1) {
                    if (ItemTouchHelper.ACTION_STATE_DRAG == actionState && null != mDragListener) {
                        mDragListener.dragState(true);
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }
            }

            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                // Marks the release: the next onChildDraw frame in the delete zone deletes the
                // item instead of only highlighting the strip.
                needScaleSmall = true;
                isUpward = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Ends a drag: restores opacity, rebinds every cell so positions match the
                // reordered list, and hides the strip.
                if (viewHolder.getItemViewType() != 1) {
                    viewHolder.itemView.setAlpha(1.0f);
                    super.clearView(recyclerView, viewHolder);
                    addPhotoImageAdapter.notifyDataSetChanged();
                    resetState();
                }
            }
        };
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(viewDelegate.picRv);
        // 注册广播
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }
    private DragListener mDragListener;
    private boolean isUpward;
    private ItemTouchHelper mItemTouchHelper;
    private boolean needScaleBig = true;
    private boolean needScaleSmall = true;
    /**
     * Returns the strip to its normal, hidden state and disarms the delete-on-release flag; called
     * after a delete and from clearView.
     */
    private void resetState() {
        if (mDragListener != null) {
            mDragListener.deleteState(false);
            mDragListener.dragState(false);
        }
        isUpward = false;
    }

    /**
     * 删除图片回调接收
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // The preview sends this action when a picture is deleted there. Bundle.getInt returns
            // 0 if "position" is absent, so the first picture would be removed.
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                // 预览图片删除回调
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int position = extras.getInt("position");
                    addPhotoImageAdapter.remove(position);
                    addPhotoImageAdapter.notifyItemRemoved(position);
                }
            }
        }
    };

    /**
     * Asks for camera and storage access each time the add cell is tapped. When granted, the
     * picker opens capped at maxSelectNum; when denied, the whole report screen closes.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> {
        MPermissions mPermissions = new MPermissions(this);
        mPermissions.request(getString(R.string.app_permission), permissions, new MPermissions.PermissionsCallback() {
            @Override
            public void onGranted() {
                PhotoUtils.ChoosePhoto(ReportActivity.this, addPhotoImageAdapter,maxSelectNum);
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            // Unregisters with the same action string used in init, so preview deletions stop
            // reaching a destroyed screen.
            BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result updates the grid; the returned selection replaces the
        // adapter's list instead of adding to it.
        switch (resultCode) {
            case RESULT_OK:
                if(requestCode == PictureConfig.CHOOSE_REQUEST){
                    selectList = PictureSelector.obtainMultipleResult(data);
                    addPhotoImageAdapter.setList(selectList);
                    addPhotoImageAdapter.notifyDataSetChanged();
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }


}
