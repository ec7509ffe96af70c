/*
 * Binds one post row per item in a load-more list. If the row has a video URL it shows a video
 * player with a cover frame; otherwise it shows a swipeable photo pager with an "n/total" counter.
 * It then fills the row's text, which has clickable mentions, followed by the follow button, the
 * like, comment and forward counters, the author's avatar, name, time and address, and pet tags
 * that open a pet page. One GSYVideoOptionBuilder field is set up again on every video bind and
 * then applied with build(detailPlayer). The logged-in user from AppDroid decides whether follow
 * and forward controls show and whether link taps go to login.
 */
package com.ly.pet_social.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.bean.AtListBean;
import com.ly.pet_social.bean.DynamicPetBean;
import com.ly.pet_social.bean.SearchNaynmicBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.ui.home.activity.MyPetInfoActivity;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.utils.FixViewPager;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.common.util.TimeUtils;

/**
 * 我的动态详情adapter
 */
public class DynamicDetailDynamicAdapter extends BaseQuickAdapter<SearchNaynmicBean.ListBean.RowsBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Host activity. It creates cover views, scopes Glide loads, hosts fullscreen playback and
     * starts the login screen.
     */
    Activity activity;
    /**
     * Cover ImageView of the most recently bound video row; each bind creates a new one and
     * hands it to that row's player as the thumbnail.
     */
    ImageView imageView;
    public static final String TAG = "DynamicDetailDynamicAdapter";
    /**
     * Shared by every video row. Each bind calls the same chain of setters on it, so the values
     * from the previous row are overwritten before build.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Handed to StartUtils.startActivity when a logged-out user taps a link in the post text.
     */
    LoginModel loginModel;//登录相关
    /**
     * Set from outside through setBanner and read back through getBanner.
     */
    public Banner banner; // 轮播图
    public TextView pageText;
    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    /**
     * layoutResId is the row layout, and it must contain every view id that convert looks up. The
     * cover ImageView made here is replaced on the first video bind.
     */
    public DynamicDetailDynamicAdapter(Activity activity,int layoutResId, LoginModel loginModel) {
        super(layoutResId);
        this.activity=activity;
        imageView=new ImageView(activity);
        gsyVideoOptionBuilder=new GSYVideoOptionBuilder();
        this.loginModel=loginModel;
    }

    /**
     * Rows are recycled, so each branch sets the visibility of both the pager and the video
     * layout. It also clears what the other branch left behind: the photo branch releases the
     * player, and the video branch hides the counter.
     */
    @Override
    protected void convert(BaseViewHolder helper, SearchNaynmicBean.ListBean.RowsBean myListBean) {
        //初始化
        FixViewPager pager=helper.getView(R.id.photo_switch);
        RelativeLayout layout=helper.getView(R.id.video_layout_play);
        StandardGSYVideoPlayer detailPlayer=helper.getView(R.id.video_item_player);
        ImageView img_head=helper.getView(R.id.user_iv);
        TextView nameTxt=helper.getView(R.id.name_tv);
        TextView timeTxt=helper.getView(R.id.time_tv);
        TextView loaction=helper.getView(R.id.location_tv);
        ImageView left=helper.getView(R.id.iv_left);
        RelativeLayout vTitle=helper.getView(R.id.vTitle);
        LinearLayout vTitleTwo=helper.getView(R.id.v_title);//关注，头像的背景
        LinearLayout detailBottomLayout=helper.getView(R.id.detail_bottom_layout);//宠物详情
        // This local counter belongs to the row being bound and is separate from the public
        // pageText field.
        TextView pageText = helper.getView(R.id.page_text); // 图片页码


        //关注按钮
        TextView attentionText=helper.getView(R.id.activity_dynamic_attetion);

        //赞图片信息
        ImageView dynamicLikeIv=helper.getView(R.id.pet_dynamic_like_iv);
        TextView dynamicLikeCount=helper.getView(R.id.pet_dynamic_like_iv_count);

        //宠物标签滚动条
        TagFlowLayout flowlayout=helper.getView(R.id.id_flowlayout);
        //内容
        ExpandableTextView textPost=helper.getView(R.id.detail_text);
        //评论布局
        LinearLayout replyLayout=helper.getView(R.id.pet_dynamic_myself_comment_layout);
        //点赞布局
        LinearLayout likeLayout=helper.getView(R.id.pet_dynamic_like_layout);
        //转发按钮数量
        ImageView transmit=helper.getView(R.id.pet_dynamic_transmit);
        TextView transmitCount=helper.getView(R.id.pet_dynamic_transmit_count);
        LinearLayout transmitLayout=helper.getView(R.id.pet_dynamic_transmit_layout);
        //评论按钮数量
        ImageView chatLayout_iv=helper.getView(R.id.pet_dynamic_chat);
        TextView chatCount=helper.getView(R.id.pet_dynamic_chat_count);
        LinearLayout chatLayout=helper.getView(R.id.pet_dynamic_chat_layout);
        // The video branch runs for any non-empty video URL. A null or "" URL falls through to the
        // photo branch.
        if (!StringUtils.isEmpty(myListBean.getVideo())) {
            pageText.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);

            pager.setVisibility(View.GONE);
            Map<String, String> header = new HashMap<>();
            header.put("ee", "33");
            // A new cover view is loaded, then detached from any parent it may have,
            // because a view may have only one parent and setThumbImageView attaches it to this
            // player.
            imageView = new ImageView(activity);
            loadCover(imageView, myListBean.getVideo());
            if (imageView.getParent() != null) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
            // The play tag and the row's layout position identify this row to the player library.
            // The header map is sent with the video request. The callback is recreated on every
            // bind so it captures this row's player.
            gsyVideoOptionBuilder
                    .setIsTouchWiget(false)
                    .setThumbImageView(imageView)
                    .setUrl(myListBean.getVideo())
                    .setCacheWithPlay(false)
                    .setRotateViewAuto(true)
                    .setLockLand(true)
                    .setPlayTag(TAG)
                    .setPlayPosition(helper.getLayoutPosition())
                    .setMapHeadData(header)
                    .setShowFullAnimation(true)
                    .setNeedLockFull(true)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);

                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);

                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            // On entering fullscreen, the library hands back a separate player
                            // through getCurrentPlayer. Its title is set from the callback's first
                            // argument.
                            detailPlayer.getCurrentPlayer().getTitleTextView().setText((String)objects[0]);
                        }
                    }).build(detailPlayer);

                    // In the list, the inline player has no title and no back button. Those only
                    // matter in fullscreen.
                    detailPlayer.getTitleTextView().setVisibility(View.GONE);
                    detailPlayer.getBackButton().setVisibility(View.GONE);
                    //全屏按钮
                    detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resolveFullBtn(detailPlayer);
                        }
                    });

            // Playback starts as soon as the row is bound; the list binds rows only as they come on
            // screen.
            detailPlayer.startPlayLogic();
        } else {
            pageText.setVisibility(View.VISIBLE);
            // A recycled row that last showed a video stops and frees its player here, before the
            // photos are shown.
            detailPlayer.release();
            // 图片形式
            pageText.setText("1/" + myListBean.getDynamicFileList().size());

            // Photo Switch - 图片切换滑动
            pager.setAdapter(new DetailPhotoPager(activity, myListBean.getDynamicFileList()));
            // The previous listener is kept in the pager's tag under R.id.photo_switch so it can
            // be removed here. Without this, listeners from earlier rows would build up and write
            // their own totals into the counter.
            Object oldPageListener = pager.getTag(R.id.photo_switch);
            if (oldPageListener instanceof ViewPager.OnPageChangeListener) {
                pager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldPageListener);
            }
            ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Pages are zero-based, so index 2 of 5 files shows "3/5".
                    String countInfo = (position + 1) + "/" + myListBean.getDynamicFileList().size();
                    pageText.setText(countInfo);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            pager.addOnPageChangeListener(pageListener);
            pager.setTag(R.id.photo_switch, pageListener);
            pager.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }
        //内容
        if(!StringUtils.isEmpty(myListBean.getDetail())){
            textPost.setContent(myListBean.getDetail());
        }
        // A logged-out user is sent to login for any link. For a mention link, the nickname is
        // resolved to an accid and that user's page opens.
        textPost.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
            @Override
            public void onLinkClickListener(LinkType type, String content, String selfContent) {
                if (AppDroid.getInstance().getUserInfo() == null) {
                    // 跳转到登录页
                    StartUtils.startActivity(activity,loginModel);
                } else {
                    if (type.equals(LinkType.MENTION_TYPE)) {
                        if ( myListBean.getAtList()!=null&&myListBean.getAtList().size()>0) {
                            // The "@" is stripped before matching, so "@Coco" is matched as
                            // "Coco". An empty result means no at-list entry matched, and nothing
                            // opens.
                            String accid=getAccid(myListBean.getAtList(),content.replace("@",""));
                            if (!StringUtil.isEmpty(accid)){
                                PetOtherPersonActivity.startActivity((Activity) getContext(), accid);
                            }
                        }

                    }
                }
            }
        });

        //关注按钮
        User user1 = AppDroid.getInstance().getUserInfo();
        // The follow button is hidden when logged out or on the user's own post. Otherwise it
        // reads "private chat" when isIsFollow is true and "add attention" when false.
        if (user1!=null){
            if (user1.getUser().getAppUserId()==myListBean.getAppUserId()){
                attentionText.setVisibility(View.GONE);
            }else {
                attentionText.setVisibility(View.VISIBLE);
                if (myListBean.isIsFollow()){
                    attentionText.setText(getContext().getResources().getString(R.string.btn_private_chat));
                }else {
                    attentionText.setText(getContext().getResources().getString(R.string.pet_home_add_attention));
                }
            }
        }else {
            attentionText.setVisibility(View.GONE);
        }

        //赞图片信息
        if (myListBean.isIsLike()){
            dynamicLikeIv.setImageResource(R.drawable.pet_recommend_like);
        }else{
            dynamicLikeIv.setImageResource(R.drawable.pet_dynamic_no_like);
        }

        // A count of zero or less shows the label string (praise, comment, forward) in place of a
        // number. The same rule holds for the two counters below.
        if (myListBean.getLikeCount()>0){
            dynamicLikeCount.setText(String.valueOf(myListBean.getLikeCount()));
        }else {
            dynamicLikeCount.setText(getContext().getResources().getString(R.string.pet_parise));
        }

        //评论数量
        if (myListBean.getCommentCount()>0){
            chatCount.setText(String.valueOf(myListBean.getCommentCount()));
        }else {
            chatCount.setText(getContext().getResources().getString(R.string.pet_comment));
        }
        //转发数量
        if (myListBean.getForwardCount()>0){
            transmitCount.setText(String.valueOf(myListBean.getForwardCount()));
        }else {
            transmitCount.setText(getContext().getResources().getString(R.string.pet_forward));
        }

        //是自己的不显示转发图标
        if (user1!=null){
            if (myListBean.getAppUserId() == user1.getUser().getAppUserId()) {
                transmit.setImageResource(R.drawable.pet_detail_to);
                attentionText.setVisibility(View.GONE);
                transmitCount.setVisibility(View.GONE);
            } else {
                transmit.setImageResource(R.drawable.pet_dynamic_transmit);
                attentionText.setVisibility(View.VISIBLE);
                transmitCount.setVisibility(View.VISIBLE);
            }
        }
        //用户头像
        if (myListBean.getAppUser()!=null){
            if (!StringUtils.isEmpty(myListBean.getAppUser().getAvatar())){
                ImageUtils.displayRoundedCorners(getContext(),myListBean.getAppUser().getAvatar(),getContext().getResources().getDimensionPixelSize(R.dimen.dp30),img_head);
            }

            //用户昵称
            if (!StringUtils.isEmpty(myListBean.getAppUser().getNickname())){
                nameTxt.setText(myListBean.getAppUser().getNickname());
            }

            // 创建时间
            timeTxt.setText(TimeUtils.getTimeRange(myListBean.getCreateTime()));

            // 地址
            if (!StringUtils.isEmpty(myListBean.getAddress())){
                loaction.setText(myListBean.getAddress());
            }
        }

        //宠物品种标签
        if (myListBean.getDynamicPet()!=null&&myListBean.getDynamicPet().size()>0){
            flowlayout.setVisibility(View.VISIBLE);
            flowlayout.setAdapter(new TagAdapter<DynamicPetBean>(myListBean.getDynamicPet()) {
                @Override
                public View getView(FlowLayout parent, int position, DynamicPetBean s) {
                    // The inflated tag is returned, not attached, so TagFlowLayout places it
                    // itself. Passing flowlayout as the parent supplies its layout parameters.
                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.search_my_dynamic_detail_tag, flowlayout, false);
                    if (!StringUtils.isEmpty(s.getPetInfo().getPetVariety().getVarietyName())){
                        textView.setText("#" + s.getPetInfo().getPetVariety().getVarietyName());
                    }
                    return textView;
                }
            });

            // A tag click opens MyPetInfoActivity with the pet id. isEdit is true only on the
            // user's own post. When logged out, the click does nothing but is still consumed,
            // because the method returns true.
            flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (user1!=null){
                        Intent intent = new Intent(getContext(), MyPetInfoActivity.class);
                        intent.putExtra("id",myListBean.getDynamicPet().get(position).getPetInfo().getId());
                        //判断是否是自己的宠物
                        if (user1.getUser().getAppUserId() == myListBean.getAppUserId()) {
                            intent.putExtra("isEdit",true);
                        }else {
                            intent.putExtra("isEdit",false);
                        }
                        getContext().startActivity(intent);
                    }

                    return true;
                }
            });

        }else {
            flowlayout.setVisibility(View.GONE);
        }

    }
    /**
     * Fullscreen opens on the given row's player and is hosted by the adapter's activity.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(activity, true, true);
    }


    /**
     * RequestOptions.frame takes microseconds, so 3000000 asks Glide for the frame 3 seconds into
     * the video. That frame, center-cropped, becomes the cover.
     */
    private void loadCover(ImageView imageView, String url) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(url).apply(new RequestOptions().frame(3000000).centerCrop()).into(imageView);


    }
    /**
     * A linear scan in which a later match overwrites an earlier one, so with two entries
     * nicknamed "Coco" the second one's accid is returned. The result is "" for a null list, an
     * empty list or no match. name must be non-null.
     */
    public String getAccid(List<AtListBean> list,String name){
        String id="";
        if (list!=null&&list.size()>0){
            for (int i=0;i<list.size();i++){
                if (name.equals(list.get(i).getAppUser().getNickname())){
                    id=list.get(i).getAppUser().getAccid();
                }
            }
        }
        return id;
    }
}
