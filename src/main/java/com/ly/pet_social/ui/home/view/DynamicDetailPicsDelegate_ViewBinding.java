/*
 * Resolves every annotated view of the photo and video detail screen from the inflated layout into
 * the delegate's fields. On unbind it clears them all, so the delegate stops referencing that view
 * tree.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ly.pet_social.R;
import com.ly.pet_social.utils.FixViewPager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DynamicDetailPicsDelegate_ViewBinding implements Unbinder {
  /**
   * Holds the delegate only between construction and unbind; a null value afterwards marks the
   * bindings as cleared.
   */
  private DynamicDetailPicsDelegate target;

  /**
   * source must contain every id read below, and construction stops with an exception at the first
   * one that is missing.
   */
  public DynamicDetailPicsDelegate_ViewBinding(DynamicDetailPicsDelegate target, View source) {
    this.target = target;

    // The layout must hold the exact custom types here. A plain ViewPager under photo_switch makes
    // this call throw IllegalStateException, while a subclass of FixViewPager still passes the
    // type check.
    target.photoSwitch = Utils.findRequiredViewAsType(source, R.id.photo_switch, "field 'photoSwitch'", FixViewPager.class);
    target.playerVideo = Utils.findRequiredViewAsType(source, R.id.player_video, "field 'playerVideo'", StandardGSYVideoPlayer.class);
    target.userIv = Utils.findRequiredViewAsType(source, R.id.user_iv, "field 'userIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    // ivLeft and vTitle are assigned through package access because those two fields are not
    // public, so this binder only compiles while it sits in the same package as the delegate.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // The ids vTitle and v_title are distinct: this line reads the RelativeLayout one into vTitle,
    // and the next line reads the LinearLayout one into vTitle1.
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.vTitle, "field 'vTitle'", RelativeLayout.class);
    target.vTitle1 = Utils.findRequiredViewAsType(source, R.id.v_title, "field 'vTitle1'", LinearLayout.class);
    target.detailBottomLayout = Utils.findRequiredViewAsType(source, R.id.detail_bottom_layout, "field 'detailBottomLayout'", LinearLayout.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", LinearLayout.class);
    target.pageText = Utils.findRequiredViewAsType(source, R.id.page_text, "field 'pageText'", TextView.class);
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.activityDynamicAttetion = Utils.findRequiredViewAsType(source, R.id.activity_dynamic_attetion, "field 'activityDynamicAttetion'", TextView.class);
    // The bottom bar views are read in icon, count, layout order for each entry; the my-comment
    // entry has only an icon and a layout.
    target.petDynamicLikeIv = Utils.findRequiredViewAsType(source, R.id.pet_dynamic_like_iv, "field 'petDynamicLikeIv'", ImageView.class);
    target.petDynamicLikeIvCount = Utils.findRequiredViewAsType(source, R.id.pet_dynamic_like_iv_count, "field 'petDynamicLikeIvCount'", TextView.class);
    target.petDynamicLikeLayout = Utils.findRequiredViewAsType(source, R.id.pet_dynamic_like_layout, "field 'petDynamicLikeLayout'", LinearLayout.class);
    target.petDynamicTransmit = Utils.findRequiredViewAsType(source, R.id.pet_dynamic_transmit, "field 'petDynamicTransmit'", ImageView.class);
    target.petDynamicTransmitCount = Utils.findRequiredViewAsType(source, R.id.pet_dynamic_transmit_count, "field 'petDynamicTransmitCount'", TextView.class);
    target.petDynamicTransmitLayout = Utils.findRequiredViewAsType(source, R.id.pet_dynamic_transmit_layout, "field 'petDynamicTransmitLayout'", LinearLayout.class);
    target.petDynamicChat = Utils.findRequiredViewAsType(source, R.id.pet_dynamic_chat, "field 'petDynamicChat'", ImageView.class);
    target.petDynamicChatCount = Utils.findRequiredViewAsType(source, R.id.pet_dynamic_chat_count, "field 'petDynamicChatCount'", TextView.class);
    target.petDynamicChatLayout = Utils.findRequiredViewAsType(source, R.id.pet_dynamic_chat_layout, "field 'petDynamicChatLayout'", LinearLayout.class);
    target.petDynamicMyselfComment = Utils.findRequiredViewAsType(source, R.id.pet_dynamic_myself_comment, "field 'petDynamicMyselfComment'", ImageView.class);
    target.petDynamicMyselfCommentLayout = Utils.findRequiredViewAsType(source, R.id.pet_dynamic_myself_comment_layout, "field 'petDynamicMyselfCommentLayout'", LinearLayout.class);
    // detailText must be an ExpandableTextView from the imported library; the quoted field text
    // appears only in the exception message when the lookup fails.
    target.detailText = Utils.findRequiredViewAsType(source, R.id.detail_text, "field 'detailText'", ExpandableTextView.class);
    target.dynamicShowNoContent = Utils.findRequiredViewAsType(source, R.id.dynamic_show_no_content, "field 'dynamicShowNoContent'", LinearLayout.class);
    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
  }

  @Override
  public void unbind() {
    DynamicDetailPicsDelegate target = this.target;
    // Calling unbind a second time throws IllegalStateException with this message, so callers must
    // call it once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binder itself no
    // longer keeps the delegate reachable.
    this.target = null;

    // All twenty-nine fields set in the constructor are reset to null here, so any delegate code
    // that runs after unbind will see null views.
    target.photoSwitch = null;
    target.playerVideo = null;
    target.userIv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.locationTv = null;
    target.commitTv = null;
    target.ivLeft = null;
    target.vTitle = null;
    target.vTitle1 = null;
    target.detailBottomLayout = null;
    target.videoLayout = null;
    target.pageText = null;
    target.idFlowlayout = null;
    target.activityDynamicAttetion = null;
    target.petDynamicLikeIv = null;
    target.petDynamicLikeIvCount = null;
    target.petDynamicLikeLayout = null;
    target.petDynamicTransmit = null;
    target.petDynamicTransmitCount = null;
    target.petDynamicTransmitLayout = null;
    target.petDynamicChat = null;
    target.petDynamicChatCount = null;
    target.petDynamicChatLayout = null;
    target.petDynamicMyselfComment = null;
    target.petDynamicMyselfCommentLayout = null;
    target.detailText = null;
    target.dynamicShowNoContent = null;
    target.tvOption = null;
  }
}
