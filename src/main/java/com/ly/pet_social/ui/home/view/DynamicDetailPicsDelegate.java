/*
 * Exposes the views of a post detail screen: a FixViewPager for photos, a StandardGSYVideoPlayer,
 * an author row, a TagFlowLayout, an ExpandableTextView and a bottom row of icon and count pairs.
 * Its own setup only runs the base initialization, so nothing here fills or wires these views.
 */
package com.ly.pet_social.ui.home.view;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.ly.pet_social.utils.FixViewPager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DynamicDetailPicsDelegate extends NoTitleBarDelegate {
    @BindView(R.id.photo_switch)
    public FixViewPager photoSwitch;
    @BindView(R.id.player_video)
    public StandardGSYVideoPlayer playerVideo;
    @BindView(R.id.user_iv)
    public ImageView userIv;
    @BindView(R.id.name_tv)
    public TextView nameTv;
    @BindView(R.id.time_tv)
    public TextView timeTv;
    @BindView(R.id.location_tv)
    public TextView locationTv;
    @BindView(R.id.commit_tv)
    public TextView commitTv;
    /**
     * ivLeft and vTitle are package-private, unlike the other fields, so only code in this package
     * can reach them.
     */
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    /**
     * vTitle binds id vTitle as a RelativeLayout, while vTitle1 binds the separate id v_title as a
     * LinearLayout; these are two distinct views despite the similar names.
     */
    @BindView(R.id.vTitle)
    RelativeLayout vTitle;
    @BindView(R.id.v_title)
    public LinearLayout vTitle1;
    @BindView(R.id.detail_bottom_layout)
    public LinearLayout detailBottomLayout;
    @BindView(R.id.video_layout)
    public LinearLayout videoLayout;

    @BindView(R.id.page_text)
    public TextView pageText;

    @BindView(R.id.id_flowlayout)
    public TagFlowLayout idFlowlayout;

    @BindView(R.id.activity_dynamic_attetion)
    public TextView activityDynamicAttetion;
    //查看页下方布局
    @BindView(R.id.pet_dynamic_like_iv)
    public ImageView petDynamicLikeIv;
    /**
     * The bottom entries follow the same pattern of an icon ImageView, a count TextView and the
     * LinearLayout that wraps them.
     */
    @BindView(R.id.pet_dynamic_like_iv_count)
    public TextView petDynamicLikeIvCount;
    @BindView(R.id.pet_dynamic_like_layout)
    public LinearLayout petDynamicLikeLayout;
    @BindView(R.id.pet_dynamic_transmit)
    public ImageView petDynamicTransmit;
    @BindView(R.id.pet_dynamic_transmit_count)
    public TextView petDynamicTransmitCount;
    @BindView(R.id.pet_dynamic_transmit_layout)
    public LinearLayout petDynamicTransmitLayout;
    @BindView(R.id.pet_dynamic_chat)
    public ImageView petDynamicChat;
    @BindView(R.id.pet_dynamic_chat_count)
    public TextView petDynamicChatCount;
    @BindView(R.id.pet_dynamic_chat_layout)
    public LinearLayout petDynamicChatLayout;
    /**
     * This entry has an icon and a layout but, unlike the three above, no count view.
     */
    @BindView(R.id.pet_dynamic_myself_comment)
    public ImageView petDynamicMyselfComment;
    @BindView(R.id.pet_dynamic_myself_comment_layout)
    public LinearLayout petDynamicMyselfCommentLayout;

    @BindView(R.id.detail_text)
    public ExpandableTextView detailText;
    @BindView(R.id.dynamic_show_no_content)
    public LinearLayout dynamicShowNoContent;
    @BindView(R.id.tv_option)
    public TextView tvOption;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_dynamic_detail_pics;
    }

    /**
     * Nothing is added beyond the base call, so every public field above is left for code holding
     * the delegate to populate.
     */
    @Override
    public void initWidget(Intent intent) {
        super.initWidget(intent);

    }
}
