/*
 * Lays out recommended dynamics as half-screen-wide image tiles, each with its author, text, like
 * count and like state. Each tile's height follows the aspect ratio of its first attached file.
 * Without usable file dimensions it falls back to a fixed-size branch. Tapping an @mention in the
 * text opens that user's profile, and logged-out users are sent to login instead. Mentions are
 * resolved through getAccid, which matches the mention against the dynamic's at-list.
 */
package com.ly.pet_social.adapter;

import android.app.Activity;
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
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.bean.AtListBean;
import com.ly.pet_social.bean.DynamicFileListBean;
import com.ly.pet_social.bean.SearchNaynmicBean;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.math.BigDecimal;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import library.common.util.APKUtils;

public class RecommendListAdapter extends BaseQuickAdapter<SearchNaynmicBean.ListBean.RowsBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The constructor's context must be an Activity, because the link listener casts it to
     * Activity for both navigation calls.
     */
    private Context context;
    /**
     * Half the app screen width in pixels, computed once in the constructor, so a later width
     * change does not resize tiles.
     */
    int mItemWidth;
    /**
     * Holds the height computed for the most recently bound row only.
     */
    int mItemHeight;
    private int Height = 2400;
    LoginModel loginModel;

    public RecommendListAdapter(Context context, int layoutResId, LoginModel loginModel) {
        super(layoutResId);
        this.context = context;
        // The half comes from integer division, so a 1081 px screen gives 540.
        mItemWidth = (new BigDecimal(ScreenUtils.getAppScreenWidth())).intValue() / 2;
        this.loginModel = loginModel;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchNaynmicBean.ListBean.RowsBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        ExpandableTextView tv_name = helper.getView(R.id.recommend_detail);
        TextView recommend_name = helper.getView(R.id.recommend_name);
        TextView recommend_like_count = helper.getView(R.id.recommend_like_count);
        ImageView recommend_user_head = helper.getView(R.id.recommend_user_head);
        ImageView recommend_like = helper.getView(R.id.recommend_like);
        ImageView pet_dynamic_play_img = helper.getView(R.id.pet_dynamic_play_img);

        ViewGroup.LayoutParams lp = iv_img.getLayoutParams();

        //根据宽高比设置item高度
        if (item.getDynamicFileList() != null && item.getDynamicFileList().size() > 0) {
            if (item.getDynamicFileList().get(0).getWidth() > 0) {//根据文件里的值设置宽高比
                // The height scales the file's height by the ratio of tile width to file width.
                // For example, a 540 px tile and a 1080x1920 file give 540 / 1080 * 1920 = 960.
                lp.height = mItemHeight = (int) (mItemWidth * 1.0 / item.getDynamicFileList().get(0).getWidth() * item.getDynamicFileList().get(0).getHeight());
                // When the first file has a positive width, the image takes the full half width.
                // The fallback branches take 5dp off that width.
                lp.width = mItemWidth;
                iv_img.setLayoutParams(lp);
            } else {
                // Dividing and then multiplying by the same pixel value leaves the height at
                // mItemWidth after truncation, so the fallback tile is about square.
                lp.height = mItemHeight = (int) (mItemWidth * 1.0 / ScreenUtil.dip2px(Height) * ScreenUtil.dip2px(Height));
                lp.width = mItemWidth - APKUtils.dip2px(context, 5);
                iv_img.setLayoutParams(lp);
            }
        } else {
            lp.height = mItemHeight = (int) (mItemWidth * 1.0 / ScreenUtil.dip2px(Height) * ScreenUtil.dip2px(Height));
            lp.width = mItemWidth - APKUtils.dip2px(context, 5);
            iv_img.setLayoutParams(lp);
        }

        // A non-empty picture marks an image dynamic. Otherwise the video URL is handed to the
        // image loader as the cover and the play icon is shown.
        if (!StringUtils.isEmpty(item.getPicture())) {//图片
            pet_dynamic_play_img.setVisibility(View.GONE);//隐藏播放按钮
            ImageUtils.displayRoundedCorners(context, item.getPicture(), context.getResources().getDimensionPixelSize(R.dimen.dp5), iv_img, R.drawable.icon_default_bg_square, R.drawable.icon_default_bg_square, RoundedCornersTransformation.CornerType.TOP);
        } else {//视频
            pet_dynamic_play_img.setVisibility(View.VISIBLE);//显示播放按钮
            ImageUtils.displayRoundedCorners(context, item.getVideo(), context.getResources().getDimensionPixelSize(R.dimen.dp5), iv_img, R.drawable.icon_default_bg_square, R.drawable.icon_default_bg_square, RoundedCornersTransformation.CornerType.TOP);
        }


        if (item.getAppUser() != null) {
            if (!StringUtils.isEmpty(item.getAppUser().getAvatar())) {
                ImageUtils.displayRoundedCorners(context, item.getAppUser().getAvatar(), context.getResources().getDimensionPixelSize(R.dimen.dp30), recommend_user_head, 0, 0);
            } else {
                recommend_user_head.setImageResource(R.drawable.user_default_icon);
            }
        } else {
            recommend_user_head.setImageResource(R.drawable.user_default_icon);
        }
        // An empty detail still calls setContent with "", so a reused row never keeps the previous
        // item's text.
        if (!StringUtils.isEmpty(item.getDetail())) {
            tv_name.setContent(item.getDetail());
        } else {
            tv_name.setContent("");
        }
        tv_name.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
            @Override
            public void onLinkClickListener(LinkType type, String content, String selfContent) {
                // A null user info means nobody is logged in. Any link tap then opens the login
                // flow and no mention is resolved.
                if (AppDroid.getInstance().getUserInfo() == null) {
                    StartUtils.startActivity((Activity) context, loginModel);
                } else {
                    if (type.equals(LinkType.MENTION_TYPE)) {
                        if (item.getAtList() != null && item.getAtList().size() > 0) {
                            // The "@" is stripped so the tapped text can be compared with plain
                            // nicknames.
                            String s = getAccid(item.getAtList(), content.replace("@", ""));
                            // An empty result means no at-list entry matched, and nothing is
                            // opened.
                            if (!StringUtil.isEmpty(s)) {
                                PetOtherPersonActivity.startActivity((Activity) context, s);
                            }
                        }
                    }
                }
            }
        });
        // A count of zero or less hides the label rather than showing 0.
        if (item.getLikeCount() > 0) {
            recommend_like_count.setVisibility(View.VISIBLE);
            recommend_like_count.setText(String.valueOf(item.getLikeCount()));
        } else {
            recommend_like_count.setVisibility(View.GONE);
        }

        if (item.isIsLike()) {
            recommend_like.setImageResource(R.drawable.pet_recommend_like);
        } else {
            recommend_like.setImageResource(R.drawable.pet_recommend_no_like);
        }

        if (item.getAppUser() != null) {
            if (!StringUtils.isEmpty(item.getAppUser().getNickname())) {
                recommend_name.setText(item.getAppUser().getNickname());
            } else {
                recommend_name.setText("");
            }
        } else {
            recommend_name.setText("");
        }
    }

    /**
     * 通过名称获取accid
     */
    public String getAccid(List<AtListBean> list, String name) {
        String accid = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (name.equals(list.get(i).getAppUser().getNickname())) {
                    accid = list.get(i).getAppUser().getAccid();
                }
            }
        }
        return accid;
    }
}
