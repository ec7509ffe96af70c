/*
 * Supplies banner pages for a post's images. Each page inflates R.layout.image and fills the image
 * view edge to edge with center crop. It loads the file URL and shows a marker view for images
 * more than twice as tall as they are wide.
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
import com.ly.pet_social.bean.PersonCenter;
import com.ly.pet_social.utils.ImageUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MyDynamicImageAdapter extends BannerAdapter<PersonCenter.MyListBean.DynamicFileListBeanX, MyDynamicImageAdapter.BannerViewHolder> {
    public MyDynamicImageAdapter(List<PersonCenter.MyListBean.DynamicFileListBeanX> list) {
        super(list);
    }


    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, PersonCenter.MyListBean.DynamicFileListBeanX data, int position, int size) {
        // The layout params are replaced on each bind with match-parent ConstraintLayout params.
        holder.imageView.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The width > 0 check guards the division, and the float cast keeps the fraction. For
        // example, 1000x2500 gives 2.5 and shows the marker, whereas integer division would give 2
        // and hide it. 1080x1920 gives about 1.78 and hides it.
        if (data.getWidth() > 0 && (float) data.getHeight() / data.getWidth() > 2) {
            holder.textView.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setVisibility(View.GONE);
        }

        // The image loads with the application context rather than the holder's context.
        ImageUtils.display(AppDroid.getInstance().getApplicationContext(), data.getUrl(), holder.imageView);

    }

    /**
     * Holds the two views, looked up once when a page is created, so binding avoids a findViewById
     * call on each bind.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.pet_image_show);
            textView = itemView.findViewById(R.id.image_large);
        }
    }
}
