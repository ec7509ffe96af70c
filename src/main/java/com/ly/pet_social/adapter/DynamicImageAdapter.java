/*
 * Provides pages for a Banner carousel of a post's images. Each page inflates R.layout.image,
 * fills its parent, center-crops the image and loads it by URL. Images more than twice as tall as
 * they are wide get a long-image badge.
 */
package com.ly.pet_social.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.DynamicFileListBean;
import com.ly.pet_social.utils.ImageUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 动态详情图片轮播类
 */
public class DynamicImageAdapter extends BannerAdapter<DynamicFileListBean, DynamicImageAdapter.BannerViewHolder> {
    public DynamicImageAdapter(List<DynamicFileListBean> datas) {
        super(datas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, DynamicFileListBean data, int position, int size) {
        // -1 is MATCH_PARENT, so the image fills the page in both directions.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-1, -1);

        holder.imageView.setLayoutParams(params);
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 高宽比大于2时显示长图标识
        float imgLargeRatio = data.getWidth() > 0 ? (float) data.getHeight() / data.getWidth() : 0f;
        if (imgLargeRatio > 2) {
            holder.textView.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setVisibility(View.GONE);
        }
        // The image is loaded with the application context, not the holder's view context.
        ImageUtils.display(AppDroid.getInstance().getApplicationContext(),data.getUrl(),holder.imageView);
    }

    /**
     * Caches the page image and the badge view once per created page.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        // 轮播图片
        ImageView imageView;
        // 长图标识
        TextView textView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.pet_image_show);
            textView = view.findViewById(R.id.image_large);
        }
    }
}
