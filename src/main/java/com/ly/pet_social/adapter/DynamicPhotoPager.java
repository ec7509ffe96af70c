/*
 * Image preview pager over a post's files. BasicPreviewAdapter calls loadPreview for each page,
 * which loads the file's URL into the PhotoView through GlideEngine and returns true.
 */
package com.ly.pet_social.adapter;

import android.content.Context;

import com.luck.picture.lib.photoview.PhotoView;
import com.ly.pet_social.bean.DynamicFileListBean;
import com.ly.pet_social.listener.GlideEngine;

import java.util.List;

public class DynamicPhotoPager extends BasicPreviewAdapter<DynamicFileListBean> {
    private Context context;
    public DynamicPhotoPager(Context context,List<DynamicFileListBean> mData) {
        super(context,mData);
        this.context=context;
    }

    @Override
    protected boolean loadPreview(PhotoView photoView, DynamicFileListBean element, int position) {
        GlideEngine.createGlideEngine().loadFitImage(context,element.getUrl(), photoView);
        return true;
    }
}
