/*
 * Binds NetEase IM system verification messages into list rows: the sender's avatar, display name,
 * notification text and relative time, followed by a set of action controls. Which controls appear
 * depends on whether the helper says the message still needs handling, its status (init or already
 * processed), its type (add-friend versus team invite or join application), and for add-friend the
 * event in the attachment. Taps on agree or refuse, and long presses on the row, are passed with
 * the bound message to one SystemMessageListener registered through setListener. With no listener
 * set, those gestures do nothing.
 */
package com.ly.pet_social.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.utils.ImageUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.helper.MessageHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import library.common.util.TimeUtils;

public class MessageVerficationAdapter extends BaseQuickAdapter<SystemMessage, BaseViewHolder> implements LoadMoreModule {
    /**
     * Receiver for row actions. It may be null, in which case every click handler returns without
     * acting.
     */
    private SystemMessageListener listener;

    public MessageVerficationAdapter() {
        super(R.layout.message_verification_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemMessage systemMessage) {
        LinearLayout layout = holder.getView(R.id.content_ll);
        ImageView avatar = holder.getView(R.id.avatar);
        TextView title = holder.getView(R.id.title_tv);
        TextView content = holder.getView(R.id.content_tv);
        TextView time = holder.getView(R.id.time_tv);
        TextView refuse = holder.getView(R.id.refuse_tv);
        TextView agree = holder.getView(R.id.agree_tv);
        TextView operatorResult = holder.getView(R.id.operator_result);
        LinearLayout operatorLayout = holder.getView(R.id.operator_layout);

        // The sender's profile comes from the UIKit user-info provider by account. When the
        // provider returns null, both the avatar load and the click-to-profile listener are
        // skipped.
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(systemMessage.getFromAccount());
        if (userInfo != null) {
            String url = userInfo.getAvatar();
            ImageUtils.displayRoundedCorners(AppDroid.getInstance().getApplicationContext(),
                    url, AppDroid.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.dp23), avatar);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter context is cast to Activity, so this list must be hosted by an
                    // Activity for the tap to open the sender's profile.
                    PetOtherPersonActivity.startActivity((Activity) getContext(), userInfo.getAccount());
                }
            });
        }


        title.setText(UserInfoHelper.getUserDisplayNameEx(systemMessage.getFromAccount(), "我"));
        // This is the default body text. The add-friend branches below replace it with the fixed
        // "followed you" text (关注了你).
        content.setText(MessageHelper.getVerifyNotificationText(systemMessage));
        time.setText(TimeUtils.getTimeRange(systemMessage.getTime()));
        // Rows are recycled, and an earlier bind may have left this button non-clickable in the
        // processed add-friend case, so it is reset here.
        agree.setClickable(true);
        // When the helper says the message needs no handling, the final else hides the whole
        // action area.
        if (MessageHelper.isVerifyMessageNeedDeal(systemMessage)) {
            // Status init means the request has not yet been accepted or rejected, so live buttons
            // are shown.
            if (systemMessage.getStatus() == SystemMessageStatus.init) {
                if (systemMessage.getType() == SystemMessageType.AddFriend) {
                    if (systemMessage.getAttachObject() != null) {
                        AddFriendNotify addFriendNotify = (AddFriendNotify) systemMessage.getAttachObject();
                        // Verify-request and direct-add events render identically: one follow-back
                        // button (+回关) on the yellow background, with refuse hidden, so the user
                        // can only reciprocate.
                        if (addFriendNotify.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                            operatorResult.setVisibility(View.GONE);
                            operatorLayout.setVisibility(View.VISIBLE);
                            agree.setVisibility(View.VISIBLE);
                            agree.setText("+回关");
                            agree.setBackgroundResource(R.drawable.round_ffdb5e_15);
                            content.setText("关注了你");
                            refuse.setVisibility(View.GONE);
                            agree.setClickable(true);
                        } else if (addFriendNotify.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT) {
                            operatorResult.setVisibility(View.GONE);
                            operatorLayout.setVisibility(View.VISIBLE);
                            agree.setVisibility(View.VISIBLE);
                            agree.setText("+回关");
                            agree.setBackgroundResource(R.drawable.round_ffdb5e_15);
                            content.setText("关注了你");
                            refuse.setVisibility(View.GONE);
                            agree.setClickable(true);
                        } else {
                            operatorLayout.setVisibility(View.GONE);
                        }
                    } else {
                        operatorLayout.setVisibility(View.GONE);
                    }
                } else if (systemMessage.getType() == SystemMessageType.TeamInvite || systemMessage.getType() == SystemMessageType.ApplyJoinTeam) {
                    operatorResult.setVisibility(View.GONE);
                    operatorLayout.setVisibility(View.VISIBLE);
                    agree.setVisibility(View.VISIBLE);
                    refuse.setVisibility(View.VISIBLE);
                    agree.setText("同意");
                    agree.setBackgroundResource(R.drawable.round_ffdb5e_15);
                    content.setText(MessageHelper.getVerifyNotificationText(systemMessage));
                    agree.setClickable(true);
                } else {
                    operatorLayout.setVisibility(View.GONE);
                }
            } else {

                // For an already processed message, only a verify request keeps a button. It
                // becomes a grey, non-clickable mutual-follow label (互相关注). Other add-friend
                // events hide the action area.
                if (systemMessage.getType() == SystemMessageType.AddFriend) {
                    if (systemMessage.getAttachObject() != null) {
                        AddFriendNotify addFriendNotify = (AddFriendNotify) systemMessage.getAttachObject();
                        if (addFriendNotify.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                            operatorResult.setVisibility(View.GONE);
                            operatorLayout.setVisibility(View.VISIBLE);
                            agree.setVisibility(View.VISIBLE);
                            agree.setText("互相关注");
                            agree.setBackgroundResource(R.drawable.round_f0f0f0_15);
                            content.setText("关注了你");
                            agree.setClickable(false);
                            refuse.setVisibility(View.GONE);
                        } else {
                            operatorLayout.setVisibility(View.GONE);
                        }
                    } else {
                        operatorLayout.setVisibility(View.GONE);
                    }
                } else if (systemMessage.getType() == SystemMessageType.TeamInvite || systemMessage.getType() == SystemMessageType.ApplyJoinTeam) {
                    agree.setVisibility(View.GONE);
                    refuse.setVisibility(View.GONE);
                    operatorResult.setVisibility(View.VISIBLE);
                    operatorResult.setText(MessageHelper.getVerifyNotificationDealResult(systemMessage));
                } else {
                    operatorLayout.setVisibility(View.GONE);
                }
            }
        } else {
            operatorLayout.setVisibility(View.GONE);
        }
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onReject(systemMessage);
            }
        });
        // Android's setOnClickListener makes a view clickable again. The state chosen above is
        // therefore saved here and restored after the listener is attached; without this, the grey
        // mutual-follow label would still fire onAgree.
        boolean agreeClickable = agree.isClickable();
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAgree(systemMessage);
            }
        });
        agree.setClickable(agreeClickable);

        // A long press always consumes the event by returning true, even when no listener is set.
        layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null)
                    listener.onLongPressed(systemMessage);
                return true;
            }
        });
    }

    public void setListener(SystemMessageListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the SystemMessage bound to the touched row. The adapter itself never
     * changes a message's status.
     */
    public interface SystemMessageListener {
        void onAgree(SystemMessage message);

        void onReject(SystemMessage message);

        void onLongPressed(SystemMessage message);
    }
}
