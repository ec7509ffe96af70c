/*
 * Builds the settings screen. It sets the title and exposes the push, check-version and logout
 * rows as public fields for the activity to wire up. It opens the profile, feedback and about
 * screens itself, and each of those three listeners first asks ClickChecker about the view,
 * dropping the click when the check returns true.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.ImageView;

import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;
import com.ly.pet_social.ui.home.AboutUsActivity;
import com.ly.pet_social.ui.home.EditPersonInfoActivity;
import com.ly.pet_social.ui.home.FeedBackActivity;

import library.common.util.ClickChecker;

/**
 * 设置：个人资料、消息免打扰、问题反馈、检查更新、关于我们、退出登录。
 * 免打扰、检查更新、退出登录由 SettingActivity 处理，其余入口在这里打开对应页面。
 */
public class SettingDelegate extends CommonTitleBarDelegate {

    /**
     * Public so that the owning activity can attach the push toggle, version check and logout
     * handlers.
     */
    public ImageView mPushIv;
    public View mSettingPushMessageDisturbedLayout;
    public View mSettingCleckVersionLayout;
    public View mSettingLogot;

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleCenter("设置");
        mPushIv = get(R.id.push_iv);
        mSettingPushMessageDisturbedLayout = get(R.id.setting_push_message_ll);
        mSettingCleckVersionLayout = get(R.id.setting_check_version_ll);
        mSettingLogot = get(R.id.setting_logot);
        // 未登录时没有退出登录
        mSettingLogot.setVisibility(AppDroid.getInstance().getUserInfo() == null ? View.GONE : View.VISIBLE);
        setOnClickListener(v -> {
            if (ClickChecker.check(v)) {
                return;
            }
            EditPersonInfoActivity.Companion.startActivity(getActivity());
        }, R.id.setting_person_info_ll);
        setOnClickListener(v -> {
            if (ClickChecker.check(v)) {
                return;
            }
            FeedBackActivity.Companion.startActivity(getActivity());
        }, R.id.setting_problem_feedback_ll);
        setOnClickListener(v -> {
            if (ClickChecker.check(v)) {
                return;
            }
            AboutUsActivity.Companion.startActivity(getActivity());
        }, R.id.setting_about_us_ll);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }
}
