/*
 * Binds one PersonCenter.MyListBean per row in a load-more list. convert first fills the header
 * from the author. It then shows either an image Banner or a single video cover, depending on
 * whether the item has a video URL. Finally it lists at most the last two comments in a nested
 * RecyclerView, followed by the item's pet tags. Detail and pet pages are started through the
 * fragment passed in. Comment taps go to the Comment listener together with the nested adapter and
 * the row position. The signed-in user from AppDroid supplies the avatar beside the comment input
 * and decides whether a pet opens for editing.
 */
package com.ly.pet_social.adapter;

import android.app.Activity;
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
import com.ly.pet_social.bean.AtListBean;
import com.ly.pet_social.bean.DynamicPetBean;
import com.ly.pet_social.bean.PersonCenter;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.listener.GlideEngine;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.home.activity.MyPetInfoActivity;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.utils.ImageUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import library.common.util.TimeUtils;
import library.common.util.ViewUtils;

/**
 * 个人主页"动态"列表：作者、地址、文字（@可点）、图片轮播或视频封面、点赞/评论/转发数、
 * 最近两条评论和宠物标签。
 * 与 SearchResultDynamicAdapter 同样的行，数据是 PersonCenter.MyListBean。
 */
public class MyPetDynamicAdapter extends BaseQuickAdapter<PersonCenter.MyListBean, BaseViewHolder> implements LoadMoreModule {
    private final Activity activity;
    private final Fragment fragment;
    /**
     * Read on every bind, so a change shows only on rows bound afterwards.
     */
    private boolean isshow = false;
    /**
     * Optional: comment taps do nothing while it is null.
     */
    private Comment mListener;

    public MyPetDynamicAdapter(Activity activity, Fragment fragment, int layoutResId) {
        super(layoutResId);
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * true 时每行显示关注按钮，否则显示"更多"
     */
    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }

    public void setsubClickListener(Comment mListener) {
        this.mListener = mListener;
    }

    public interface Comment {
        /**
         * Receives the tapped comment's id, its author's user id and nickname, the row position of
         * the dynamic and the nested adapter that shows the comment.
         */
        void onRelay(int commentId, int userId, int position, MyDynamicCommentAdapter adapter, String toUsername);
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonCenter.MyListBean item) {
        ImageView iconMale = holder.getView(R.id.icon_male);
        ImageView playImg = holder.getView(R.id.pet_dynamic_play_img);
        CircleIndicator indicator = holder.getView(R.id.indicator);
        TextView goodTv = holder.getView(R.id.my_pet_dynamic_good);
        TextView transmitTv = holder.getView(R.id.pet_recommend_transmit);
        ImageView likeImg = holder.getView(R.id.my_pet_dynamic_img);
        ImageView addImg = holder.getView(R.id.pet_dynmaic_add);
        TextView attentionTv = holder.getView(R.id.pet_dynmaic_attention);
        ExpandableTextView detailText = holder.getView(R.id.detail_text);
        TextView headerName = holder.getView(R.id.dynamic_header_name);
        TextView headerTime = holder.getView(R.id.dynamic_header_time);
        ConstraintLayout videoLayout = holder.getView(R.id.video_layout);
        ImageView commentHeadImg = holder.getView(R.id.pet_add_comment_head);
        Banner banner = holder.getView(R.id.banner);
        ImageView videoImg = holder.getView(R.id.video);
        TextView commentCountTv = holder.getView(R.id.pet_comment_count);
        RecyclerView commentRv = holder.getView(R.id.comment_rv);
        TextView addressTv = holder.getView(R.id.pet_dynamic_address);
        TagFlowLayout tagFlowLayout = holder.getView(R.id.id_flowlayout);

        // The author avatar and name are skipped when the item carries no user.
        if (item.getAppUser() != null) {
            ImageUtils.displayRoundedCorners(activity, item.getAppUser().getAvatar(), activity.getResources().getDimensionPixelSize(R.dimen.dp30), iconMale, R.drawable.user_default_icon, R.drawable.user_default_icon);
            headerName.setText(item.getAppUser().getNickname());
        }
        headerTime.setText(TimeUtils.getTimeRange(item.getCreateTime()));
        attentionTv.setVisibility(isshow ? View.VISIBLE : View.GONE);
        addImg.setVisibility(isshow ? View.GONE : View.VISIBLE);
        // The follow label is set even when hidden, so it is already correct for rows bound while
        // isshow is true.
        attentionTv.setText(item.isIsFollow() ? activity.getString(R.string.message_followed) : activity.getString(R.string.pet_home_add_attention));
        // Read once per bind and used twice: for the avatar beside the comment input and for the
        // edit check on the pet tags below.
        User userInfo = AppDroid.getInstance().getUserInfo();
        if (userInfo != null) {
            ImageUtils.displayRoundedCorners(activity, userInfo.getUser().getAvatar(), activity.getResources().getDimensionPixelSize(R.dimen.dp30), commentHeadImg);
        }
        addressTv.setText(item.getAddress());
        // Empty or null text is set as an empty string so a recycled row does not keep the
        // previous post's text.
        if (!StringUtils.isEmpty(item.getDetail())) {
            detailText.setContent(item.getDetail());
        } else {
            detailText.setContent("");
        }
        // @昵称 打开对应用户主页
        detailText.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
            @Override
            public void onLinkClickListener(LinkType type, String content, String selfContent) {
                // Only mention links are handled. Every "@" is stripped from the link text, so
                // "@abc" becomes "abc", and the result is compared with each at-entry's nickname.
                // The first match opens that user's page by accid; no match does nothing.
                if (type.equals(LinkType.MENTION_TYPE) && item.getAtList() != null) {
                    String name = content.replace("@", "");
                    for (AtListBean at : item.getAtList()) {
                        if (name.equals(at.getAppUser().getNickname())) {
                            PetOtherPersonActivity.startActivity(activity, at.getAppUser().getAccid());
                            return;
                        }
                    }
                }
            }
        });
        if (item.getCommentCount() > 0) {
            commentCountTv.setVisibility(View.VISIBLE);
            commentCountTv.setText(String.format(activity.getString(R.string.my_dynamic_count), item.getCommentCount()));
        } else {
            commentCountTv.setVisibility(View.GONE);
        }
        likeImg.setImageResource(item.isIsLike() ? R.drawable.pet_recommend_like : R.drawable.pet_recommend_no_like);
        // A zero like or forward count shows the word label instead of 0.
        goodTv.setText(item.getLikeCount() > 0 ? String.valueOf(item.getLikeCount()) : activity.getString(R.string.pet_parise));
        transmitTv.setText(item.getForwardCount() > 0 ? String.valueOf(item.getForwardCount()) : activity.getString(R.string.pet_forward));

        // A null or empty video URL marks an image post.
        if (StringUtils.isEmpty(item.getVideo())) {
            // 图片：轮播，多于一张时显示指示器
            videoLayout.setVisibility(View.GONE);
            playImg.setVisibility(View.GONE);
            videoImg.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            // The indicator is hidden for zero or one image and shown for two or more.
            indicator.setVisibility(item.getDynamicFileList() != null && item.getDynamicFileList().size() > 1 ? View.VISIBLE : View.GONE);
            banner.setIndicator(indicator, false);
            banner.setIndicatorSelectedWidth((int) BannerUtils.dp2px(15));
            banner.setIndicatorSpace(ViewUtils.dp2px(5));
            banner.setIndicatorNormalColor(ContextCompat.getColor(activity, R.color.color_101010));
            banner.setIndicatorSelectedColor(ContextCompat.getColor(activity, R.color.color_FFDB5E));
            banner.setAdapter(new MyDynamicImageAdapter(item.getDynamicFileList()));
            // Auto-loop is off, so pages change only when swiped.
            banner.isAutoLoop(false);
            banner.start();
            // 轮播会吃掉点击，与整行点击一样打开详情
            banner.setOnBannerListener((data, position) -> {
                // The intent carries the dynamic id as a string and this row's layout position at
                // click time. Starting through the fragment delivers the result to it under
                // Constant.DYNAMAIC_DETAIL.
                Intent intent = new Intent(activity, DynamicDetailPicsActivity.class);
                intent.putExtra("dynamicId", String.valueOf(item.getId()));
                intent.putExtra("position", holder.getLayoutPosition());
                fragment.startActivityForResult(intent, Constant.DYNAMAIC_DETAIL);
            });
        } else {
            // 视频：第一个文件作封面
            videoLayout.setVisibility(View.VISIBLE);
            playImg.setVisibility(View.VISIBLE);
            videoImg.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            GlideEngine.createGlideEngine().loadFitImage(activity, item.getDynamicFileList().get(0).getUrl(), videoImg);
        }

        // A new LinearLayoutManager here, and a new comment adapter below, are created on every
        // bind.
        commentRv.setLayoutManager(new LinearLayoutManager(activity));
        if (item.getCommentList() != null && item.getCommentList().size() > 0) {
            // 只显示最后两条，新的在上
            if (item.getCommentList().size() >= 2) {
                // Trimming edits the item's own list, not a copy, so the bean keeps only these two
                // comments afterwards. Example: five comments c0 to c4 lose c0, c1 and c2 and keep
                // c3 and c4. A single comment is left as is.
                item.getCommentList().subList(0, item.getCommentList().size() - 2).clear();
            }
            commentRv.setVisibility(View.VISIBLE);
            MyDynamicCommentAdapter commentAdapter = new MyDynamicCommentAdapter(R.layout.my_comment_item);
            commentRv.setAdapter(commentAdapter);
            commentAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mListener != null) {
                    // The comment is read back from the nested adapter at tap time, and
                    // getLayoutPosition gives the dynamic's current row.
                    PersonCenter.MyListBean.CommentListBean comment = (PersonCenter.MyListBean.CommentListBean) adapter.getItem(position);
                    mListener.onRelay(comment.getId(), comment.getAppUser().getAppUserId(), holder.getLayoutPosition(), commentAdapter, comment.getAppUser().getNickname());
                }
            });
            List<PersonCenter.MyListBean.CommentListBean> shownComments = new ArrayList<>(item.getCommentList());
            // The reversal works on a copy, so the bean's stored order is untouched. With c3 and
            // c4 kept, the list shows c4 above c3.
            Collections.reverse(shownComments);
            commentAdapter.setList(shownComments);
        } else {
            commentRv.setVisibility(View.GONE);
        }

        // 关联的宠物标签 "#品种"，点开宠物主页（自己的宠物可编辑）
        if (item.getDynamicPet() != null && item.getDynamicPet().size() > 0) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.setAdapter(new TagAdapter<DynamicPetBean>(item.getDynamicPet()) {
                @Override
                public View getView(FlowLayout parent, int position, DynamicPetBean pet) {
                    TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.search_my_dynamic_tag, tagFlowLayout, false);
                    tv.setText("#" + pet.getPetInfo().getPetVariety().getVarietyName());
                    return tv;
                }
            });
            tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
                Intent intent = new Intent(activity, MyPetInfoActivity.class);
                // The position indexes item.getDynamicPet(), the same list the TagAdapter was
                // built from, so the tapped tag maps to its own pet.
                intent.putExtra("id", item.getDynamicPet().get(position).getPetInfo().getId());
                // Edit mode is on only when someone is signed in and their appUserId equals the
                // post author's appUserId.
                intent.putExtra("isEdit", userInfo != null && userInfo.getUser().getAppUserId() == item.getAppUserId());
                fragment.startActivity(intent);
                // Returning true marks the tag tap as handled.
                return true;
            });
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }
    }
}
