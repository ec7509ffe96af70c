/*
 * Binds each search-result post row: the author's avatar, name and time, the address and the text
 * with clickable @mentions, the like, forward and comment counts, an image banner or a video
 * thumbnail, the last two comments in a nested list, and pet tags. BaseQuickAdapter calls convert
 * once per row. Each bind reads the shared login state from AppDroid, and so does each link click.
 * Taps open the post detail, another user's page or a pet page through the hosting Fragment, while
 * taps on a nested comment go to the Comment listener registered with setsubClickListener. The
 * search flag changes both the follow views and the request sent to the detail screen.
 */
package com.ly.pet_social.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.ly.pet_social.bean.CommentListBean;
import com.ly.pet_social.bean.DynamicPetBean;
import com.ly.pet_social.bean.SearchNaynmicBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.listener.GlideEngine;
import com.ly.pet_social.ui.home.activity.DynamicDetailSnapeActivity;
import com.ly.pet_social.ui.home.activity.MyPetInfoActivity;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.utils.ImageUtils;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import library.common.util.TimeUtils;
import library.common.util.ViewUtils;

public class SearchResultDynamicAdapter extends BaseQuickAdapter<SearchNaynmicBean.ListBean.RowsBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Cast to Activity when a link is tapped, so the adapter must be built with an Activity
     * context.
     */
    private Context context;
    /**
     * Starts the detail and pet screens, so the detail result comes back to this fragment rather
     * than to the activity.
     */
    private Fragment fragment;
    /**
     * When true, the row's follow flag decides the follow views, and the detail screen gets type 3
     * instead of 1.
     */
    private boolean isSeach;
    private LayoutInflater mInflater;
    /**
     * Passed to StartUtils.startActivity when a link is tapped while no user info is held.
     */
    LoginModel loginModel;
    /**
     * Forwarded unchanged to the detail screen as the "content" extra.
     */
    private String content;

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    /**
     * Reassigned to the current row's banner on every convert call, so getBanner returns the
     * banner of the last row bound, not the banner of a fixed position.
     */
    public Banner banner;

    public SearchResultDynamicAdapter(Context context, Fragment fragment, int layoutResId, boolean isSeach, String content, LoginModel loginModel) {
        super(layoutResId);
        this.context = context;
        this.fragment = fragment;
        this.isSeach = isSeach;
        this.content = content;
        this.loginModel = loginModel;
        mInflater = LayoutInflater.from(context);
    }

    public boolean isIsshow() {
        return isshow;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }

    /**
     * Default choice for the follow views outside search mode: true shows the attention text,
     * false shows the add image.
     */
    private boolean isshow = false;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchNaynmicBean.ListBean.RowsBean myListBean) {
        ImageView iconMale = baseViewHolder.getView(R.id.icon_male);
        ImageView playImg = baseViewHolder.getView(R.id.pet_dynamic_play_img);
        CircleIndicator indicator = baseViewHolder.getView(R.id.indicator);
        TextView addressTv = baseViewHolder.getView(R.id.pet_dynamic_address);
        TextView goodTv = baseViewHolder.getView(R.id.my_pet_dynamic_good);
        TextView transmitTv = baseViewHolder.getView(R.id.pet_recommend_transmit);
        ImageView likeImg = baseViewHolder.getView(R.id.my_pet_dynamic_img);
        ImageView addImg = baseViewHolder.getView(R.id.pet_dynmaic_add);
        TextView attentionTv = baseViewHolder.getView(R.id.pet_dynmaic_attention);
        ExpandableTextView detailText = baseViewHolder.getView(R.id.detail_text);
        if (myListBean.getAppUser() != null && !StringUtils.isEmpty(myListBean.getAppUser().getAvatar())) {
            ImageUtils.displayRoundedCorners(context, myListBean.getAppUser().getAvatar(), context.getResources().getDimensionPixelSize(R.dimen.dp30), iconMale);
        } else {
            iconMale.setImageResource(R.drawable.user_default_icon);
        }
        // isshow only sets a default; in search mode the block below overwrites both views from
        // the row's follow flag.
        if (isIsshow()) {
            attentionTv.setVisibility(View.VISIBLE);
            addImg.setVisibility(View.GONE);
        } else {
            attentionTv.setVisibility(View.GONE);
            addImg.setVisibility(View.VISIBLE);
        }
        if (isSeach == true) {
            // A followed author gets the add image and a hidden attention text; an unfollowed
            // author gets the reverse.
            if (myListBean.isIsFollow() == true) {
                attentionTv.setVisibility(View.GONE);
                addImg.setVisibility(View.VISIBLE);
            } else {
                attentionTv.setVisibility(View.VISIBLE);
                addImg.setVisibility(View.GONE);
            }

        }
        if (!StringUtils.isEmpty(myListBean.getAddress())) {
            addressTv.setText(myListBean.getAddress());
        } else {
            // Empty text is set explicitly because rows are recycled and would otherwise keep the
            // previous post's address.
            addressTv.setText("");
        }
        TextView dynamicHeaderName = baseViewHolder.getView(R.id.dynamic_header_name);
        ConstraintLayout videoLayout = baseViewHolder.getView(R.id.video_layout);
        if (myListBean.getAppUser() != null && !StringUtils.isEmpty(myListBean.getAppUser().getNickname())) {
            dynamicHeaderName.setText(myListBean.getAppUser().getNickname());
        } else {
            dynamicHeaderName.setText("");
        }
        TextView dynamicHeaderTime = baseViewHolder.getView(R.id.dynamic_header_time);
        dynamicHeaderTime.setText(TimeUtils.getTimeRange(myListBean.getCreateTime()));
        ImageView commentHeadImg = baseViewHolder.getView(R.id.pet_add_comment_head);
        // The comment-entry avatar shows the logged-in user, not the author; with no user info the
        // view is left unchanged.
        User userInfo = AppDroid.getInstance().getUserInfo();
        if (null != userInfo) {
            ImageUtils.displayRoundedCorners(context, userInfo.getUser().getAvatar(), context.getResources().getDimensionPixelSize(R.dimen.dp30), commentHeadImg);
        }
        banner = baseViewHolder.getView(R.id.banner);
        ImageView videoImg = baseViewHolder.getView(R.id.video);
        TextView commentCountTv = baseViewHolder.getView(R.id.pet_comment_count);
        TagFlowLayout tagFlowLayout = baseViewHolder.getView(R.id.id_flowlayout);
        String detail = myListBean.getDetail();
        if (!StringUtils.isEmpty(detail)) {
            detailText.setContent(detail);
        } else {
            detailText.setContent("");
        }

        // A new listener is set on every bind and captures this row's bean, so a mention resolves
        // against the @ list of the tapped post.
        detailText.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
            @Override
            public void onLinkClickListener(LinkType type, String content, String selfContent) {
                // With no user info, any link tap goes to StartUtils with the login model and the
                // link itself is not followed.
                if (AppDroid.getInstance().getUserInfo() == null) {
                    StartUtils.startActivity((Activity) context, loginModel);
                } else {
                    if (type.equals(LinkType.MENTION_TYPE)) {
                        if (myListBean.getAtList() != null && myListBean.getAtList().size() > 0) {
                            // The "@" is stripped before matching, so "@Tom" becomes "Tom", which
                            // getAccid compares with each @ entry's nickname; an empty result
                            // opens nothing.
                            String accid = getAccid(myListBean.getAtList(), content.replace("@", ""));
                            if (!StringUtil.isEmpty(accid)) {
                                PetOtherPersonActivity.startActivity((Activity) context, accid);
                            }
                        }
                    }
                }
            }
        });
        // The count view is hidden at zero; above zero the my_dynamic_count format string is
        // filled with the count.
        if (myListBean.getCommentCount() > 0) {
            commentCountTv.setVisibility(View.VISIBLE);
            String format = String.format(AppDroid.getInstance().getApplicationContext().getString(R.string.my_dynamic_count), myListBean.getCommentCount());
            commentCountTv.setText(format);
        } else {
            commentCountTv.setVisibility(View.GONE);
        }
        if (myListBean.isIsLike()) {
            likeImg.setImageResource(R.drawable.pet_recommend_like);
        } else {
            likeImg.setImageResource(R.drawable.pet_recommend_no_like);
        }
        // Like and forward counts show a number only above zero; at zero they fall back to the
        // pet_parise and pet_forward label strings.
        if (myListBean.getLikeCount() > 0) {
            goodTv.setText(String.valueOf(myListBean.getLikeCount()));
        } else {
            goodTv.setText(context.getResources().getString(R.string.pet_parise));
        }
        if (myListBean.getForwardCount() > 0) {
            transmitTv.setText(String.valueOf(myListBean.getForwardCount()));
        } else {
            transmitTv.setText(context.getResources().getString(R.string.pet_forward));
        }
        // An empty video field means an image post shown in the banner; otherwise the video
        // layout, with its thumbnail and play icon, replaces the banner.
        if (StringUtils.isEmpty(myListBean.getVideo())) {
            videoLayout.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            videoImg.setVisibility(View.GONE);
            playImg.setVisibility(View.GONE);
            indicator.setVisibility(View.VISIBLE);
            // The indicator stays visible only with two or more files; with one file or none it is
            // hidden.
            if (myListBean.getDynamicFileList() != null && myListBean.getDynamicFileList().size() > 1) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
            banner.setIndicatorGravity(1);
            banner.setIndicator(indicator, false);
            banner.setIndicatorSelectedWidth((int) BannerUtils.dp2px(15));
            // A fresh DynamicImageAdapter over this row's file list is set on every bind, which
            // replaces the pages left on a recycled banner.
            DynamicImageAdapter adapter = new DynamicImageAdapter(myListBean.getDynamicFileList());
            banner.setAdapter(adapter);
            banner.setIndicatorSpace(ViewUtils.dp2px(5));
            banner.setIndicatorNormalColor(ContextCompat.getColor(getContext(), R.color.color_101010));
            banner.setIndicatorSelectedColor(ContextCompat.getColor(getContext(), R.color.color_FFDB5E));
            // Auto-loop is off, so pages change only when the user swipes.
            banner.isAutoLoop(false);
            banner.start();
            // Tapping a page opens the detail screen through the fragment with request code
            // Constant.DYNAMAIC_DETAIL. It passes the post id as a string, the row's layout
            // position read at tap time, the like count, the search text and the whole bean.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object o, int position) {
                    Intent intent = new Intent(getContext(), DynamicDetailSnapeActivity.class);
                    intent.putExtra("dynamicId", String.valueOf(myListBean.getId()));
                    intent.putExtra("position", baseViewHolder.getLayoutPosition());
                    intent.putExtra("count", myListBean.getLikeCount());
                    // Type 3 marks a request from search mode; type 1 marks any other request.
                    if (isSeach) {
                        intent.putExtra("type", 3);
                    } else {
                        intent.putExtra("type", 1);
                    }
                    intent.putExtra("content", content);
                    intent.putExtra("rowsBean", myListBean);
                    fragment.startActivityForResult(intent, Constant.DYNAMAIC_DETAIL);
                }
            });
        } else {
            videoLayout.setVisibility(View.VISIBLE);
            playImg.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
            videoImg.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.GONE);
            // The thumbnail is loaded from the URL of the first entry in the file list and fitted
            // to videoImg.
            GlideEngine.createGlideEngine().loadFitImage(context, myListBean.getDynamicFileList().get(0).getUrl(), videoImg);
        }
        RecyclerView commentRv = baseViewHolder.getView(R.id.comment_rv);
        commentRv.setLayoutManager(new LinearLayoutManager(AppDroid.getInstance().getApplicationContext()));
        if (myListBean.getCommentList() != null && myListBean.getCommentList().size() > 0) {
            // Trims the bean's own comment list in place down to the last two entries, then
            // shows a reversed copy. Example: c1..c5 → subList(0,3) cleared → [c4,c5] → shown as [c5,c4].
            if (myListBean.getCommentList().size() >= 2) {
                myListBean.getCommentList().subList(0, myListBean.getCommentList().size() - 2).clear();
            }
            commentRv.setVisibility(View.VISIBLE);
            // Each bind creates its own comment adapter, so a listener that receives it updates
            // only this row's comments.
            SearchDynamicCommentAdapter commentAdapter = new SearchDynamicCommentAdapter(R.layout.my_comment_item);
            commentRv.setAdapter(commentAdapter);
            // Tapping a nested comment passes its id, its author's id and nickname, this row's
            // position and the nested adapter to the Comment listener; with no listener set the
            // tap does nothing.
            commentAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mListener != null) {
                    CommentListBean commentListBean1 = (CommentListBean) adapter.getItem(position);
                    mListener.onRelay(commentListBean1.getId(), commentListBean1.getAppUser().getAppUserId(), baseViewHolder.getLayoutPosition(), commentAdapter, commentListBean1.getAppUser().getNickname());
                }
            });
            // Reversing a copy keeps the bean's list in its original order, so when this row is
            // bound again the trim above keeps the same two entries.
            List<CommentListBean> shownComments = new ArrayList<>(myListBean.getCommentList());
            Collections.reverse(shownComments);
            commentAdapter.setList(shownComments);
        } else {
            commentRv.setVisibility(View.GONE);
        }
        // Tags appear only when the post links at least one pet; otherwise the flow layout is
        // hidden.
        if (myListBean.getDynamicPet() != null && myListBean.getDynamicPet().size() > 0) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.setAdapter(new TagAdapter<DynamicPetBean>(myListBean.getDynamicPet()) {
                @Override
                public View getView(FlowLayout parent, int position, DynamicPetBean petTagBean) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.search_my_dynamic_tag, tagFlowLayout, false);
                    // Each tag shows "#" plus the pet's variety name; when the name is empty, the
                    // inflated view keeps the text from its layout.
                    if (!StringUtils.isEmpty(petTagBean.getPetInfo().getPetVariety().getVarietyName())) {
                        tv.setText("#" + petTagBean.getPetInfo().getPetVariety().getVarietyName());
                    }
                    return tv;
                }
            });
            // The user is read once at bind time, so the edit check below uses the login state
            // from when the row was bound.
            User userInfo1 = AppDroid.getInstance().getUserInfo();
            tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
                Intent intent = new Intent(context, MyPetInfoActivity.class);
                intent.putExtra("id", myListBean.getDynamicPet().get(position).getPetInfo().getId());
                // isEdit is true only when a user is held and that user's app user id equals the
                // post author's id.
                if (userInfo1 != null && userInfo1.getUser().getAppUserId() == myListBean.getAppUser().getAppUserId()) {
                    intent.putExtra("isEdit", true);
                } else {
                    intent.putExtra("isEdit", false);
                }
                // Records an analytics event with MobclickAgent before the pet page opens.
                MobclickAgent.onEvent(context, "S00080007");
                fragment.startActivity(intent);
                // Returning true marks the tag click as handled.
                return true;
            });
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Sets the receiver of taps on nested comments; with null, those taps are ignored.
     */
    public void setsubClickListener(Comment mListener) {
        this.mListener = mListener;
    }

    private Comment mListener;

    /**
     * Implemented by the host to act on a tapped comment: commentId and userId identify the
     * comment and its author, position is the post row, adapter is that row's nested list, and
     * toUsername is the author's nickname.
     */
    public interface Comment {

        void onRelay(int commentId, int userId, int position, SearchDynamicCommentAdapter adapter, String toUsername);
    }

    /**
     * Scans every @ entry and returns the accid of the last one whose nickname equals content. It
     * returns an empty string when the list is null or empty or nothing matches; for example,
     * entries for Ann and Tom with content "Tom" give Tom's accid.
     */
    public String getAccid(List<AtListBean> atList, String content) {
        String accid = "";
        if (atList != null && atList.size() > 0) {
            for (int i = 0; i < atList.size(); i++) {
                if (content.equals(atList.get(i).getAppUser().getNickname())) {
                    accid = atList.get(i).getAppUser().getAccid();
                }
            }
        }
        return accid;
    }
}
