package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.DensityUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStubServer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * Stand-in replacement for the NetEase IM UI kit (the real one is not available here): the chat screen of a P2P or team session: its messages (custom cards through the registered
 * view holders) and a box that sends typed text. A team chat links to the app's group info screen
 * (route /com/GroupInfoActivity, extra "teamId"). Opening it marks the session read.
 */
public class SessionActivity extends AppCompatActivity {

    public static final String EXTRA_SESSION_ID = "nim_session_id";
    public static final String EXTRA_SESSION_TYPE = "nim_session_type";

    private String sessionId;
    private SessionTypeEnum sessionType;
    private TextView titleText;
    private RecyclerView messageList;
    private EditText inputText;
    private final BaseMultiItemFetchLoadAdapter adapter = new BaseMultiItemFetchLoadAdapter();
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public static void start(Context context, String sessionId, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, SessionActivity.class);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.putExtra(EXTRA_SESSION_TYPE, sessionType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_SESSION_TYPE);
        int pad = DensityUtils.dp2px(this, 12);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(pad, pad, pad, pad);
        titleText = new TextView(this);
        titleText.setId(R.id.nim_stub_session_title);
        titleText.setTextSize(17);
        titleBar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (sessionType == SessionTypeEnum.Team) {
            TextView teamInfo = new TextView(this);
            teamInfo.setId(R.id.nim_stub_team_info);
            teamInfo.setText(R.string.nim_stub_team_info);
            teamInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/com/GroupInfoActivity").withString("teamId", sessionId).navigation(SessionActivity.this);
                }
            });
            titleBar.addView(teamInfo);
        }
        root.addView(titleBar);

        messageList = new RecyclerView(this);
        messageList.setId(R.id.nim_stub_message_list);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(adapter);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(this);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setPadding(pad, pad / 2, pad, pad / 2);
        inputText = new EditText(this);
        inputText.setId(R.id.nim_stub_input);
        inputBar.addView(inputText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(this);
        sendButton.setId(R.id.nim_stub_send);
        sendButton.setText(R.string.nim_stub_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NimStubServer.get().addListener(refresher);
        refresh();
    }

    @Override
    protected void onPause() {
        NimStubServer.get().removeListener(refresher);
        super.onPause();
    }

    private void refresh() {
        if (sessionType == SessionTypeEnum.Team) {
            Team team = NimStubServer.get().findTeam(sessionId);
            titleText.setText(team == null || TextUtils.isEmpty(team.getName()) ? sessionId : team.getName());
        } else {
            titleText.setText(UserInfoHelper.getUserDisplayNameEx(sessionId, "我"));
        }
        adapter.setMessages(NimStubServer.get().queryMessages(sessionId, sessionType));
        if (adapter.getItemCount() > 0) {
            messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
        NimStubServer.get().clearUnreadCount(sessionId, sessionType);
    }

    private void send() {
        String text = inputText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text), false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        inputText.setText("");
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(SessionActivity.this, getString(R.string.nim_stub_send_failed, code), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(SessionActivity.this, getString(R.string.nim_stub_send_failed, 1000), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
