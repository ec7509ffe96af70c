/*
 * Handles JPush broadcasts and, when the user opens a notification, routes to a screen. The
 * notification's extra JSON is parsed with Gson into CustomPushMessage. Its relate type picks the
 * destination: dynamic detail, a team chat session, the verification messages screen, or
 * MainActivity otherwise. Registration, message-received and notification-received actions are
 * matched but do nothing.
 */
package com.ly.pet_social.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ly.pet_social.bean.CustomPushMessage;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.message.activity.MessageVerificationActivity;
import com.netease.nim.uikit.api.NimUIKit;

/**
 * 自定义接收器
 */
public class CustomJPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

            // The extra is a JSON string. If Gson yields null, for example for a null or empty
            // extra, the outer else branch opens MainActivity.
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            Gson gson = new Gson();
            CustomPushMessage bean = gson.fromJson(extra, CustomPushMessage.class);
            if (bean != null) {
                // A missing or empty relate type is treated like an unparsable extra and falls
                // back to the main screen.
                if (TextUtils.isEmpty(bean.getRelateType())) {
                    Intent hIntent = new Intent(context, MainActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                    // Activity.
                    hIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(hIntent);
                } else {
                    // Example: relate type "1" passes the relate id as dynamicId and opens the
                    // detail screen with isTop false. Type "2" opens a team session for that id,
                    // and type "3" opens verification without using the id.
                    if (bean.getRelateType().equals("1")) {//动态消息
                        Intent hIntent = new Intent(context, DynamicDetailPicsActivity.class);
                        hIntent.putExtra("dynamicId", bean.getRelateId());
                        hIntent.putExtra("isTop", false);
                        hIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(hIntent);
                    } else if (bean.getRelateType().equals("2")) {//群聊消息
                        NimUIKit.startTeamSession(context, bean.getRelateId());

                    } else if (bean.getRelateType().equals("3")) {//消息验证
                        Intent intent1 = new Intent();
                        intent1.setClass(context, MessageVerificationActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);

                    }else {
                        // Any other relate type also falls back to MainActivity.
                        Intent hIntent = new Intent(context, MainActivity.class);
                        hIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(hIntent);
                    }
                }
            } else {
                Intent hIntent = new Intent(context, MainActivity.class);
                hIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(hIntent);
            }


        }
    }

}
