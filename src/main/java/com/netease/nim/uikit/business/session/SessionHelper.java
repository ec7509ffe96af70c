/*
 * Wires the custom message types into the messaging SDK and the UI kit. init registers
 * CustomAttachParser with the SDK's MsgService, so that custom attachment JSON becomes one of the
 * attachment classes below. It then maps each of those attachment classes to the view holder class
 * that draws it. Neither registration happens anywhere else in this class, so init has to run
 * before custom messages are parsed or shown. Every field is static, so one copy of the
 * customizations, the popup menu and its items is shared by the whole process.
 */
package com.netease.nim.uikit.business.session;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.extension.ActivityAttachment;
import com.netease.nim.uikit.business.session.extension.CustomAttachParser;
import com.netease.nim.uikit.business.session.extension.DynamicAttachment;
import com.netease.nim.uikit.business.session.extension.ShareAttachMent;
import com.netease.nim.uikit.business.session.extension.ShareUserAttachment;
import com.netease.nim.uikit.business.session.extension.WishAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderDynamic;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderShare;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderShareUser;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderWish;
import com.netease.nim.uikit.common.ui.popupmenu.NIMPopupMenu;
import com.netease.nim.uikit.common.ui.popupmenu.PopupMenuItem;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.List;

public class SessionHelper {

    private static final int ACTION_HISTORY_QUERY = 0;
    private static final int ACTION_SEARCH_MESSAGE = 1;
    private static final int ACTION_CLEAR_MESSAGE = 2;
    private static final int ACTION_CLEAR_P2P_MESSAGE = 3;

    private static SessionCustomization p2pCustomization;                // P2P会话的定制
    private static SessionCustomization myP2pCustomization;             // P2P会话的定制
    private static SessionCustomization normalTeamCustomization;        // 普通群会话的定制
    private static SessionCustomization advancedTeamCustomization;      // 高级群会话的定制
    private static SessionCustomization robotCustomization;             // 机器人会话的定制
    private static RecentCustomization recentCustomization;             // 最近联系人列表的定制
    private static NIMPopupMenu popupMenu;
    private static List<PopupMenuItem> menuItemList;

    public static final boolean USE_LOCAL_ANTISPAM = true;

    /**
     * Start-up entry point. The parser lets the SDK build attachment objects from custom message
     * JSON, and the view holder map then lets the kit choose how to draw each one.
     */
    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        registerViewHolders();
    }

    /**
     * Each pair links an attachment class produced by CustomAttachParser to the holder that
     * renders it. A new custom type needs a case in the parser's switch and an entry here; without
     * both, its messages either come back from parsing as null or have no holder registered here.
     */
    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(ActivityAttachment.class, MsgViewHolderActivity.class);      // 活动
        NimUIKit.registerMsgItemViewHolder(WishAttachment.class, MsgViewHolderWish.class);              // 心愿
        NimUIKit.registerMsgItemViewHolder(DynamicAttachment.class, MsgViewHolderDynamic.class);        // 动态的分享
        NimUIKit.registerMsgItemViewHolder(ShareAttachMent.class, MsgViewHolderShare.class);            // 动态、话题、活动的分享
        NimUIKit.registerMsgItemViewHolder(ShareUserAttachment.class, MsgViewHolderShareUser.class);    // 分享用户
    }
}
