package com.ly.pet_social.ui.home.view;

import android.Manifest;
import android.content.Intent;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.GridImageAdapter;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.dialog.IOSActionSheet;
import com.ly.pet_social.ui.home.fragment.HomeFragment;
import com.ly.pet_social.ui.home.fragment.MyFragment;
import com.ly.pet_social.ui.location.fragment.LocationFragment;
import com.ly.pet_social.ui.message.fragment.MessageFragment;
import com.ly.pet_social.ui.publish.PublishActivity;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.PhotoUtils;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nim.uikit.business.reminder.ReminderManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;

import library.common.framework.logic.permissions.MPermissions;

/**
 * 主页：底部 首页 / 附近 / 发布 / 消息 / 我的。四个标签页的 Fragment 各只创建一次，
 * 切换时 show / hide；"发布"打开图片视频选择，选好后进入发布页。
 */
public class MainActivity extends BaseActivity<MainDelegate> {

    private static final int TAB_HOME = 0;
    private static final int TAB_LOCATION = 1;
    private static final int TAB_MESSAGE = 2;
    private static final int TAB_MY = 3;
    /**
     * 发布页的请求码（发布成功返回 RESULT_OK）
     */
    private static final int REQUEST_PUBLISH = 3;

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    private final Fragment[] tabs = new Fragment[4];
    private int currentTab = -1;
    private LoginModel loginModel;
    /**
     * 选择器要一个已选列表，这里始终为空
     */
    private GridImageAdapter pickAdapter;
    /**
     * 未读数一变就刷新角标
     */
    private final ReminderManager.UnreadNumChangedCallback unreadCallback = this::showUnread;

    @Override
    protected Class<MainDelegate> getDelegateClass() {
        return MainDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loginModel = findLogic(new LoginModel(this));
        pickAdapter = new GridImageAdapter(this, this::choosePhoto);
        viewDelegate.setOnClickListener(v -> showTab(TAB_HOME), R.id.ll_home);
        viewDelegate.setOnClickListener(v -> showTab(TAB_LOCATION), R.id.ll_location);
        viewDelegate.setOnClickListener(v -> {
            // 聊天需要登录
            if (AppDroid.getInstance().getUserInfo() == null) {
                StartUtils.startActivity(this, loginModel);
            } else {
                showTab(TAB_MESSAGE);
            }
        }, R.id.ll_message);
        viewDelegate.setOnClickListener(v -> showTab(TAB_MY), R.id.ll_my);
        viewDelegate.setOnClickListener(v -> publish(), R.id.ll_transmit);
        showTab(TAB_HOME);
        ReminderManager.getInstance().registerUnreadNumChangedCallback(unreadCallback);
    }

    @Override
    public void onDestroy() {
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(unreadCallback);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        showUnread();
    }

    /**
     * 底部"消息"的角标：聊天未读 + 验证消息未读（未登录不显示）
     */
    private void showUnread() {
        int unread = 0;
        if (AppDroid.getInstance().getUserInfo() != null) {
            unread = NIMClient.getService(MsgService.class).getTotalUnreadCount()
                    + NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock();
        }
        viewDelegate.mUnReadMessageTv.setText(unread > 99 ? "99+" : String.valueOf(unread));
        viewDelegate.mUnReadMessageTv.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 每个标签页的 Fragment 在这里创建（只此一处）
     */
    private Fragment createTab(int tab) {
        switch (tab) {
            case TAB_HOME:
                return HomeFragment.newInstance(false);
            case TAB_LOCATION:
                return new LocationFragment();
            case TAB_MESSAGE:
                return new MessageFragment();
            default:
                return new MyFragment();
        }
    }

    private void showTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabs[currentTab]);
        }
        if (tabs[tab] == null) {
            // 被系统回收重建时先找回已有的
            tabs[tab] = getSupportFragmentManager().findFragmentByTag("tab" + tab);
        }
        if (tabs[tab] == null) {
            tabs[tab] = createTab(tab);
            transaction.add(R.id.ll_fragment, tabs[tab], "tab" + tab);
        } else {
            transaction.show(tabs[tab]);
        }
        transaction.commitAllowingStateLoss();
        currentTab = tab;
        updateBottomBar();
    }

    private void updateBottomBar() {
        setTabState(viewDelegate.ivHome, viewDelegate.tvHome, currentTab == TAB_HOME);
        setTabState(viewDelegate.ivLocation, viewDelegate.tvLocation, currentTab == TAB_LOCATION);
        setTabState(viewDelegate.ivMessage, viewDelegate.tvMessage, currentTab == TAB_MESSAGE);
        setTabState(viewDelegate.ivMy, viewDelegate.tvMy, currentTab == TAB_MY);
    }

    private void setTabState(ImageView icon, TextView text, boolean selected) {
        icon.setSelected(selected);
        text.setSelected(selected);
        text.setTextColor(ContextCompat.getColor(this, selected ? R.color.color_101010 : R.color.color_999999));
    }

    /**
     * 发布：未登录先登录；有草稿时可以继续编辑草稿
     */
    private void publish() {
        if (AppDroid.getInstance().getUserInfo() == null) {
            StartUtils.startActivity(this, loginModel);
            return;
        }
        if (TextUtils.isEmpty(MMKV.defaultMMKV().getString("publish_draft", ""))) {
            choosePhoto();
            return;
        }
        new IOSActionSheet.Builder(this)
                .otherButtonTitlesSimple(Arrays.asList("继续编辑草稿", "重新选择"))
                .itemClickListener((sheet, index, model) -> {
                    if (index == 0) {
                        Intent intent = new Intent(this, PublishActivity.class);
                        intent.putExtra("isUse", true);
                        startActivityForResult(intent, REQUEST_PUBLISH);
                    } else {
                        choosePhoto();
                    }
                })
                .show();
    }

    private void choosePhoto() {
        new MPermissions(this).request(getString(R.string.app_permission), PERMISSIONS, new MPermissions.PermissionsCallback() {
            @Override
            public void onGranted() {
                PhotoUtils.ChoosePhoto(MainActivity.this, pickAdapter);
            }

            @Override
            public void onDenied() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            Intent intent = new Intent(this, PublishActivity.class);
            intent.putParcelableArrayListExtra("selectorinit", (ArrayList<? extends Parcelable>) PictureSelector.obtainMultipleResult(data));
            startActivityForResult(intent, REQUEST_PUBLISH);
        } else if (requestCode == REQUEST_PUBLISH) {
            // 发布成功：回到首页，首页显示发布成功提示并切到关注
            MMKV.defaultMMKV().putBoolean("publish_dynamic_success", true);
            MMKV.defaultMMKV().putBoolean("publish_switch", true);
            showTab(TAB_HOME);
            EventUtils.postMessage(R.id.show_attention_publish);
            EventUtils.postMessage(R.id.show_attention);
        }
    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        if (msg.what == R.id.start_other_people) {
            // 点了自己的头像：切到"我的"
            showTab(TAB_MY);
        } else if (msg.what == R.id.follow_attention) {
            // 关注状态从"无关注"变为"有关注"（或反过来），首页关注流重新判断
            EventUtils.postMessage(R.id.refrensh_attation);
        }
    }
}
