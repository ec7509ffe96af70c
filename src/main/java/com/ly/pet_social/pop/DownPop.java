/*
 * Shows a drop-down menu popup with three rows: add friends, group chat and blacklist. The layout
 * comes from onCreateContentView, and ButterKnife binds the rows once the view is created. For
 * each row, onViewClicked logs a Umeng analytics event, opens the matching screen and dismisses
 * the popup.
 */
package com.ly.pet_social.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ly.pet_social.R;
import com.ly.pet_social.ui.message.activity.BlackListActivity;
import com.ly.pet_social.ui.message.activity.InviteGroupUserActivity;
import com.ly.pet_social.ui.message.activity.MessageAddFriendsActivity;
import com.umeng.analytics.MobclickAgent;

import library.common.util.IntentUtils;

import razerdp.basepopup.BasePopupWindow;

public class DownPop extends BasePopupWindow {
    @BindView(R.id.pet_message_add_friends_layout)
    LinearLayout petMessageAddFriendsLayout;
    @BindView(R.id.pet_message_black_list_layout)
    LinearLayout petMessageBlackListLayout;
    @BindView(R.id.pet_message_group_chat_layout)
    LinearLayout petMessageGroupChatLayout;
    private Context context;

    /**
     * The context is kept for analytics and for starting screens. The add-friends row casts it to
     * Activity, so it must be one or that tap throws ClassCastException.
     */
    public DownPop(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.item_pop_menu_view);
    }

    @OnClick({R.id.pet_message_add_friends_layout, R.id.pet_message_group_chat_layout, R.id.pet_message_black_list_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pet_message_add_friends_layout://添加好友
                // This row dismisses the popup before logging and navigating, while the other two
                // rows dismiss after starting their screen.
                dismiss();
                MobclickAgent.onEvent(context, "S00150001");
                IntentUtils.startActivity((Activity) context, MessageAddFriendsActivity.class);
                break;
            case R.id.pet_message_group_chat_layout://群组聊天
                MobclickAgent.onEvent(context, "S00150002");
                InviteGroupUserActivity.startActivity(context, true, "", null);
                dismiss();
                break;
            case R.id.pet_message_black_list_layout://黑名单列表
                MobclickAgent.onEvent(context, "S00150003");
                BlackListActivity.startActivity(context);
                dismiss();
                break;

        }
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // Fills the three row fields and attaches the click handlers. Until this runs, the fields
        // stay null and taps reach no handler.
        ButterKnife.bind(this, contentView);

    }
}
