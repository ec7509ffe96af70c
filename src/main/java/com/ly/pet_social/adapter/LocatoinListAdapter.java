/*
 * Binds nearby posts into a two-column grid that supports load-more. The constructor fixes each
 * cell's width at half the app screen width. For each post, convert sizes the image cell from the
 * first file's dimensions and loads either the picture or the video with a play marker. It also
 * loads the author's avatar and nickname and formats the distance in metres or kilometres.
 * mItemHeight is a field, but every bind recomputes it before use, so no value carries over
 * between rows.
 */
package com.ly.pet_social.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.SearchNaynmicBean;
import com.ly.pet_social.utils.ImageUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LocatoinListAdapter extends BaseQuickAdapter<SearchNaynmicBean.ListBean.RowsBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Used for image loading and dimension lookups in every bind.
     */
    private Context context;

    /**
     * Cell width in pixels, set once in the constructor. A 1080-pixel-wide screen gives 540, and
     * integer division drops the odd pixel on an odd width.
     */
    int mItemWidth;
    int mItemHeight;
    /**
     * Read only by the fallback height formulas, where it is both the factor and the divisor.
     */
    private int Height=2480;

    public LocatoinListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
        // Converting to BigDecimal and back with intValue returns the same int, so mItemWidth is
        // just screen / 2.
        int screen = ScreenUtils.getAppScreenWidth();
        BigDecimal iScreenWidth = new BigDecimal(screen);
        mItemWidth = iScreenWidth.intValue() / 2;

    }
    @Override
    protected void convert(BaseViewHolder helper, SearchNaynmicBean.ListBean.RowsBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        TextView recommend_detail = helper.getView(R.id.recommend_detail);
        TextView recommend_name = helper.getView(R.id.recommend_name);
        TextView recommend_like_count = helper.getView(R.id.recommend_like_count);
        ImageView recommend_user_head = helper.getView(R.id.recommend_user_head);
        ImageView pet_dynamic_play_img = helper.getView(R.id.pet_dynamic_play_img);
        // The same params object is changed and set again in every branch, so each bind overwrites
        // both the width and the height left by the previous row in a recycled holder.
        ViewGroup.LayoutParams params = iv_img.getLayoutParams();
        // Only the first file of a post sets the cell's proportions.
        if (item.getDynamicFileList()!=null&&item.getDynamicFileList().size()>0){
            // The width > 0 check keeps the division below from dividing by zero.
            if (item.getDynamicFileList().get(0).getWidth()>0){
                // The cell keeps the file's aspect ratio. For example, a 1080x1920 file in a 540
                // wide cell gives 1920 * (540 / 1080) = 960.
                mItemHeight = (int) ((double)item.getDynamicFileList().get(0).getHeight() * ((double)mItemWidth * 1.0 / (double)item.getDynamicFileList().get(0).getWidth()));
                params.height = mItemHeight;// 根据宽度设置高度，也可以根据父控件设置高度，
                params.width = mItemWidth;
                iv_img.setLayoutParams(params);
            }else {
                // The Height fallback is divided and multiplied back, so the cell height equals
                // mItemWidth.
                mItemHeight = (int) ((double)ScreenUtil.dip2px(Height) * ((double)mItemWidth * 1.0 / (double)ScreenUtil.dip2px(Height)));
                params.height = mItemHeight;// 根据宽度设置高度，也可以根据父控件设置高度，
                params.width = mItemWidth;
                iv_img.setLayoutParams(params);
            }
        }else {
            // A post with no files gets the same square cell as a file whose width is zero.
            mItemHeight = (int) ((double)ScreenUtil.dip2px(Height) * ((double)mItemWidth * 1.0 / (double)ScreenUtil.dip2px(Height)));
            params.height = mItemHeight;// 根据宽度设置高度，也可以根据父控件设置高度，
            params.width = mItemWidth;
            iv_img.setLayoutParams(params);
        }
        // A non-empty picture wins and hides the play marker. Otherwise the video address goes to
        // the same image loader and the marker is shown. Only the top corners are rounded, with a
        // dp5 radius.
        if (!StringUtils.isEmpty(item.getPicture())) {
            pet_dynamic_play_img.setVisibility(View.GONE);
            ImageUtils.displayRoundedCorners(context, item.getPicture(), context.getResources().getDimensionPixelSize(R.dimen.dp5), iv_img, R.drawable.icon_default_bg_square, R.drawable.icon_default_bg_square, RoundedCornersTransformation.CornerType.TOP);
        } else {
            pet_dynamic_play_img.setVisibility(View.VISIBLE);
            ImageUtils.displayRoundedCorners(context, item.getVideo(), context.getResources().getDimensionPixelSize(R.dimen.dp5), iv_img, R.drawable.icon_default_bg_square, R.drawable.icon_default_bg_square, RoundedCornersTransformation.CornerType.TOP);
        }
        // The avatar loads only when both the user and the avatar are present. 0 is passed for
        // both fallback images; without an avatar the default icon shows.
        if (item.getAppUser()!=null&&!StringUtils.isEmpty(item.getAppUser().getAvatar())){
            ImageUtils.displayRoundedCorners(context, item.getAppUser().getAvatar(), context.getResources().getDimensionPixelSize(R.dimen.dp30), recommend_user_head, 0, 0);
        }else {
            // The default icon is set explicitly so that a recycled holder does not keep the
            // previous author's avatar.
            recommend_user_head.setImageResource(R.drawable.user_default_icon);
        }
        if (!StringUtils.isEmpty(item.getDetail())){
            recommend_detail.setText(item.getDetail());
        }else {
            recommend_detail.setText("");
        }
        // The comparison uses the integer part of the distance. 1500 goes over 1000 and shows
        // "1.5km"; exactly 1000 does not and shows "1000m".
        BigDecimal jl=new BigDecimal(item.getJuli());

        if (jl.intValue()>1000){
            double ji=item.getJuli()/1000.0;
            // The "0.0" pattern keeps one decimal place and rounds half-even by default. For
            // example, 1049 becomes 1.049 and shows "1.0km".
            DecimalFormat df = new DecimalFormat("0.0");
            recommend_like_count.setText(df.format(ji)+"km");
        }else {
            recommend_like_count.setText(item.getJuli()+"m");
        }
        // The nickname needs both the user and a non-empty name. Otherwise the text is cleared so
        // the recycled view does not show an old name.
        if (item.getAppUser()!=null&&!StringUtils.isEmpty(item.getAppUser().getNickname())){
            recommend_name.setText(item.getAppUser().getNickname());
        }else {
            recommend_name.setText("");
        }
    }
}
