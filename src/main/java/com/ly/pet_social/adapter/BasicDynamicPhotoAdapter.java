/*
 * Base ViewPager adapter that builds one SubsamplingScaleImageView per page and passes it, with
 * the list element and the position, to the subclass's loadPreview. A page view is added to the
 * container when the page is created and removed when it is destroyed. The view itself is the page
 * key, so isViewFromObject compares by identity.
 */
package com.ly.pet_social.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * 一些Item加载高清大图时机处理回调，并返回具体View
 */

public abstract class BasicDynamicPhotoAdapter<T> extends PagerAdapter {


    private Context mContext;
    private List<T> mPreviewList;//预览Urls
    private SparseArray<View> mViewSparseArray;//初始化每个Item View

    /**
     * previewList.size() is read here, so a null list throws in the constructor even though
     * getCount tolerates null.
     */
    public BasicDynamicPhotoAdapter(Context context, List<T> previewList){
        mContext = context;
        mPreviewList = previewList;
        mViewSparseArray = new SparseArray<>(mPreviewList.size());
    }

    @Override
    public int getCount() {
        return  mPreviewList == null ? 0 : mPreviewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SubsamplingScaleImageView photoView = new SubsamplingScaleImageView(mContext);
        // Pages wrap their content, unlike the full-size pages in BasicPreviewAdapter. The boolean
        // that loadPreview returns is not read.
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //通知开发人员加载预览
        loadPreview(photoView, mPreviewList.get(position),position);
        container.addView(photoView);
        // The view returned here is the object that destroyItem later removes and that
        // isViewFromObject matches.
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 动态变更，添加加载特定地址的情况处理，其中T为List对应元素，也可进行类型转换为特定类型
     * 例如：bundle = (Bundle) t   -> 获取具体信息
     * @param photoView  展示图片的View
     * @param t          对应地址(可能T为String 或 Bundle，也可能更多，则定义时动态变更)
     * @param index      索引
     */
    protected abstract boolean loadPreview(SubsamplingScaleImageView photoView ,T t, int index);
}
