/*
 * Binds each dynamic on a pet's page into a grid cell of the layout passed in: a square cover with
 * rounded top corners, the text, the author's avatar and nickname, the like count and the like
 * icon. The constructor works out one cell side in pixels. convert, which BaseQuickAdapter calls
 * for each row it binds, applies that side to the image view, so every cover is the same square. A
 * non-empty picture is used before the video URL, and the play badge appears only when the video
 * URL is loaded.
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.R;
import com.ly.pet_social.bean.MyPetInfoBean;
import com.ly.pet_social.utils.ImageUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import library.common.util.APKUtils;

/**
 * 宠物主页的相关动态，两列方格：封面、文字、作者、点赞。
 */
public class MyPetInfoAdapter extends BaseQuickAdapter<MyPetInfoBean.PetInfoBeanX.DynamicListBean, BaseViewHolder> {
    private final Context context;
    /**
     * Side length in pixels, used for both the width and the height of the cover. It is fixed at
     * construction, so a later change in screen width is not picked up.
     */
    private final int mItemWidth;

    /**
     * Worked example: on a screen 1080 pixels wide, with the two converted spacings at 30 and 15
     * pixels, the cell side is 1080 / 2 - 30 - 15 = 495 pixels.
     */
    public MyPetInfoAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
        // 半屏宽减去两侧间距
        mItemWidth = ScreenUtils.getAppScreenWidth() / 2 - APKUtils.dip2px(context, 10) - APKUtils.dip2px(context, 5);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPetInfoBean.PetInfoBeanX.DynamicListBean item) {
        ImageView img = helper.getView(R.id.iv_img);
        TextView detail = helper.getView(R.id.recommend_detail);
        TextView name = helper.getView(R.id.recommend_name);
        TextView likeCount = helper.getView(R.id.recommend_like_count);
        ImageView head = helper.getView(R.id.recommend_user_head);
        ImageView like = helper.getView(R.id.recommend_like);
        ImageView play = helper.getView(R.id.pet_dynamic_play_img);
        // Both sides are set from mItemWidth on every bind, because the holder's view may have
        // been laid out for another row.
        ViewGroup.LayoutParams params = img.getLayoutParams();
        params.width = mItemWidth;
        params.height = mItemWidth;
        img.setLayoutParams(params);
        // Each branch sets the play badge's visibility itself, so a reused view never keeps the
        // badge from an earlier row.
        if (!StringUtils.isEmpty(item.getPicture())) {
            play.setVisibility(View.GONE);
            ImageUtils.displayRoundedCorners(context, item.getPicture(), context.getResources().getDimensionPixelSize(R.dimen.dp5), img,
                    R.drawable.icon_default_bg_square, R.drawable.icon_default_bg_square, RoundedCornersTransformation.CornerType.TOP);
        } else {
            play.setVisibility(View.VISIBLE);
            ImageUtils.displayRoundedCorners(context, item.getVideo(), context.getResources().getDimensionPixelSize(R.dimen.dp5), img,
                    R.drawable.icon_default_bg_square, R.drawable.icon_default_bg_square, RoundedCornersTransformation.CornerType.TOP);
        }
        // The avatar and nickname are written only when appUser is present. The avatar corner
        // radius comes from the dp30 dimension, while the cover above uses dp5.
        if (item.getAppUser() != null) {
            ImageUtils.displayRoundedCorners(context, item.getAppUser().getAvatar(), context.getResources().getDimensionPixelSize(R.dimen.dp30), head, 0, 0);
            name.setText(item.getAppUser().getNickname());
        }
        detail.setText(item.getDetail());
        // At zero the count is hidden, but its text is still set to the number.
        likeCount.setVisibility(item.getLikeCount() > 0 ? View.VISIBLE : View.GONE);
        likeCount.setText(String.valueOf(item.getLikeCount()));
        like.setImageResource(item.isIsLike() ? R.drawable.pet_recommend_like : R.drawable.pet_recommend_no_like);
    }
}
