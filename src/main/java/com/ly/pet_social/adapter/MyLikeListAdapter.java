/*
 * Binds liked posts into a load-more grid whose cells are just under half the screen wide. Each
 * cell is sized from the first attached file's aspect ratio and then shows the picture, or the
 * video URL loaded as an image, with rounded top corners. It also shows the author's avatar and
 * nickname, the text, the like count and a liked or unliked heart. The width is fixed once in the
 * constructor, while mItemHeight is overwritten on every bind and holds only the most recently
 * bound cell's height.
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
import com.ly.pet_social.bean.PersonCenter;
import com.ly.pet_social.utils.ImageUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.math.BigDecimal;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import library.common.util.APKUtils;

public class MyLikeListAdapter extends BaseQuickAdapter<PersonCenter.LikeListBean,BaseViewHolder> implements LoadMoreModule{

    /**
     * The context passed to the constructor, used for image loading and dimension lookups instead
     * of getContext().
     */
    private Context context;
    int mItemHeight;
    int mItemWidth;

    private int Height = 2480;

    public MyLikeListAdapter(Context context,int layoutId){
        super(layoutId);
        this.context=context;
        BigDecimal width = new BigDecimal(ScreenUtils.getAppScreenWidth());
        // Half the app screen width less 10dp and 5dp of spacing; on a 1080 px screen at density 3
        // that is 540 − 30 − 15 = 495.
        mItemWidth = width.intValue() / 2 - APKUtils.dip2px(context, 10) - APKUtils
                .dip2px(context, 5);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonCenter.LikeListBean item) {
        ImageView img = helper.getView(R.id.iv_img);
        TextView tv_introduce = helper.getView(R.id.recommend_detail);
        TextView tv_username = helper.getView(R.id.recommend_name);
        TextView tv_like_count = helper.getView(R.id.recommend_like_count);
        ImageView img_icon = helper.getView(R.id.recommend_user_head);
        ImageView img_like = helper.getView(R.id.recommend_like);
        ImageView img_play = helper.getView(R.id.pet_dynamic_play_img);
        // The same LayoutParams object is edited and reassigned in every branch, so each bind
        // overrides the size a recycled cell had before.
        ViewGroup.LayoutParams params = img.getLayoutParams();
        if (item.getDynamicFileList() != null && item.getDynamicFileList().size() > 0){
            // Only the first file's size is read. A width of zero or less takes the fallback,
            // which also keeps the ratio from dividing by zero. A positive width with a zero
            // height gives a cell 0 px high.
            if (item.getDynamicFileList().get(0).getWidth() > 0) {
                // The cell keeps the file's aspect ratio: a 1080x1920 file in a 495 wide cell
                // gives a height of 880.
                mItemHeight = (int) (mItemWidth * 1.0 / item.getDynamicFileList().get(0).getWidth() * item.getDynamicFileList().get(0).getHeight());
                params.height = mItemHeight;
                params.width = mItemWidth;
                img.setLayoutParams(params);
            } else {
                // The fixed Height value is divided and multiplied back, so this branch yields a
                // square.
                mItemHeight = (int) (mItemWidth * 1.0 / ScreenUtil.dip2px(Height) * ScreenUtil.dip2px(Height));
                params.height = mItemHeight;
                params.width = mItemWidth;
                img.setLayoutParams(params);
            }
        }else {
            mItemHeight = (int) (mItemWidth * 1.0 / ScreenUtil.dip2px(Height) * ScreenUtil.dip2px(Height));
            params.height = mItemHeight;
            params.width = mItemWidth;
            img.setLayoutParams(params);
        }
        // A non-empty picture hides the play icon; otherwise the play icon shows and the video URL
        // goes to the same loader.
        if (!StringUtils.isEmpty(item.getPicture())) {
            img_play.setVisibility(View.GONE);
            ImageUtils.displayRoundedCorners(context,item.getPicture(),context.getResources().getDimensionPixelSize(R.dimen.dp5),img,R.drawable.icon_default_bg_square, R.drawable.icon_default_bg_square, RoundedCornersTransformation.CornerType.TOP);
        } else {
            img_play.setVisibility(View.VISIBLE);
            ImageUtils.displayRoundedCorners(context,item.getVideo(),context.getResources().getDimensionPixelSize(R.dimen.dp5),img,R.drawable.icon_default_bg_square, R.drawable.icon_default_bg_square, RoundedCornersTransformation.CornerType.TOP);
        }
        // A missing user or an empty avatar sets the default user icon directly instead of
        // loading.
        if (item.getAppUser() != null && !StringUtils.isEmpty(item.getAppUser().getAvatar())){
            ImageUtils.displayRoundedCorners(context,item.getAppUser().getAvatar(),context.getResources().getDimensionPixelSize(R.dimen.dp30),img_icon,0,0);
        }else {
            img_icon.setImageResource(R.drawable.user_default_icon);
        }
        // Text and image fields are set in both branches, so nothing from a recycled cell remains.
        if (!StringUtils.isEmpty(item.getDetail())){
            tv_introduce.setText(item.getDetail());
        } else {
            tv_introduce.setText("");
        }
        // A zero or negative count clears the text.
        if (item.getLikeCount()>0){
            tv_like_count.setText(String.valueOf(item.getLikeCount()));
        } else {
            tv_like_count.setText("");
        }
        if (item.isIsLike()){
            img_like.setImageResource(R.drawable.pet_recommend_like);
        }else {
            img_like.setImageResource(R.drawable.pet_recommend_no_like);
        }
        if (item.getAppUser() != null && !StringUtils.isEmpty(item.getAppUser().getNickname())){
            tv_username.setText(item.getAppUser().getNickname());
        } else {
            tv_username.setText("");
        }

    }
}
