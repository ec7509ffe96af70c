/*
 * Builds the NetEase quick-login authorization page configuration and returns it for use with the
 * QuickLogin SDK. It inflates two custom views. The first is a title bar whose tap calls
 * quickLogin.quitActivity() to close the page. The second is an alternate-login link that logs a
 * Umeng event, opens LoginActivity and calls removeLogin() on the application object. Both views
 * are attached through addCustomView alongside fixed colors, sizes, offsets and privacy-policy
 * texts on UnifyUiConfig.Builder.
 */
package com.ly.pet_social.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.ui.login.LoginActivity;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.utils.LoginUiHelper;
import com.umeng.analytics.MobclickAgent;

import library.common.util.ClickChecker;

public class QuickLoginUiConfig {

    /**
     * context is captured by the link's click listener to start LoginActivity, and quickLogin is
     * captured by the title-bar listener. Both therefore have to stay valid for as long as the
     * authorization page is shown.
     */
    public static UnifyUiConfig getUiConfig(final Context context, QuickLogin quickLogin){


        //自定义标题栏
        LinearLayout back_title = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.back_title,null);
        // Layout params are set by hand because inflating with a null parent drops the root
        // layout's own params.
        back_title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));


        // Inflated without a parent for the same reason, then given RelativeLayout params because
        // it is added with the "relative" layout type.
        RelativeLayout otherPhone = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.custom_other_login,null);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                ,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // CENTER_IN_PARENT already centers on both axes, so together with CENTER_HORIZONTAL the
        // link sits in the middle of its relative container.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        otherPhone.setLayoutParams(layoutParams);

        // custom_other_login must contain this id, or the setOnClickListener call below throws a
        // NullPointerException.
        TextView login_other_mobile_login = otherPhone.findViewById(R.id.login_other_mobile_login);


        login_other_mobile_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickChecker.check returns true the click is dropped before the event is
                // logged or any activity starts.
                if (ClickChecker.check(v)) return;

                MobclickAgent.onEvent(context, "S00010002");

                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK is required because context may not be an Activity, and Android refuses
                // startActivity from a non-Activity context without this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                AppDroid.getInstance().removeLogin();
            }
        });


        // Top offsets stack the page from the top: logo at 30, masked number at 150, slogan at 200
        // and login button at 250. The privacy block is placed 47 from the bottom and starts
        // checked, with two policy links taken from Constant.
        UnifyUiConfig uiConfig = new UnifyUiConfig.Builder()
                //状态栏背景颜色
                .setStatusBarColor(Color.parseColor("#FFFFFF"))
                // 状态栏的字体颜色是否为深色
                .setStatusBarDarkColor(true)
                //设置导航栏的标题颜色
                .setNavigationTitleColor(Color.parseColor("#000000"))
                //设置导航栏的背景颜色
                .setNavigationBackgroundColor(Color.parseColor("#FFFFFF"))
                //设置导航栏标题
                .setNavigationTitle(" ")
                //隐藏导航图标
                .setNavigationIcon(" ")
                //是否隐藏导航栏
                .setHideNavigation(false)
                /********************** logo信息配置**********************/
                //logo图标
                .setLogoIconName("user_default_icon")
                //logo图标宽度
                .setLogoWidth(71)
                //logo图标高度
                .setLogoHeight(71)
                //logo图标X轴偏移量
                .setLogoXOffset(0)
                //logo图标距离顶部的Y轴偏移量
                .setLogoTopYOffset(30)
                //隐藏logo图标
                .setHideLogo(false)


                /********************** 手机号码样式配置**********************/
                //手机号字体颜色
                .setMaskNumberColor(Color.parseColor("#101010"))
                //手机号字体大小
                .setMaskNumberSize(24)
                //手机号码X轴偏移量
                .setMaskNumberXOffset(0)
                //手机号码距离顶部的Y轴偏移量
                .setMaskNumberTopYOffset(150)
                //手机号码距离底部的Y轴偏移量
                .setMaskNumberBottomYOffset(0)


                /********************** 标语样式配置**********************/
                //标语字体大小
                .setSloganSize(13)
                //标语字体颜色
                .setSloganColor(Color.parseColor("#101010"))
                //标语X轴偏移量
                .setSloganXOffset(0)
                //标语距离顶部的Y轴偏移量
                .setSloganTopYOffset(200)
                //标语距离底部的Y轴偏移量
                .setSloganBottomYOffset(0)


                /********************** 登录按钮配置**********************/
                //登录按钮文本内容
                .setLoginBtnText(AppDroid.getInstance().getResources().getString(R.string.login_mobile_quick_login))
                //登录按钮文本字体颜色
                .setLoginBtnTextColor(Color.parseColor("#101010"))
                //登录按钮样式
                .setLoginBtnBackgroundRes("selector_login_bg")
                //登录按钮宽度
                .setLoginBtnWidth(300)
                //登录按钮高度
                .setLoginBtnHeight(44)
                //登录按钮文本字体大小
                .setLoginBtnTextSize(15)
                //登录按钮距离顶部的Y轴偏移量
                .setLoginBtnTopYOffset(250)
                //登录按钮距离底部的Y轴偏移量
                .setLoginBtnBottomYOffset(0)


                /********************** 隐私条款配置**********************/
                //隐私协议第一条协议字段
                .setPrivacyTextStart(AppDroid.getInstance().getResources().getString(R.string.login_agree))
                //隐私协议一 条款名称
                .setProtocolText(AppDroid.getInstance().getResources().getString(R.string.login_privacy_policy))
                //隐私协议一 链接地址
                .setProtocolLink(Constant.YINSI)


                //隐私协议二 条款名称
                .setProtocol2Text(AppDroid.getInstance().getResources().getString(R.string.service_user_protocol))
                //隐私协议二 链接地址
                .setProtocol2Link(Constant.SGUIDE)
                //隐私协议第三条协议字段
                .setPrivacyTextEnd("")
                //隐私协议文字颜色
                .setPrivacyTextColor(Color.parseColor("#999999"))
                //隐私协议名称颜色
                .setPrivacyProtocolColor(Color.parseColor("#0F0F0F"))
                //隐私条款距离屏幕右边界偏移值
                .setPrivacyMarginRight(59)
                //隐私条款顶部Y轴偏移量
                .setPrivacyTopYOffset(59)
                //隐私条款X轴偏移量
                .setPrivacyXOffset(59)
                //隐私条款是否默认被勾选
                .setPrivacyState(true)
                //隐私协议文字大小
                .setPrivacySize(12)
                //隐私条款底部Y轴偏移量
                .setPrivacyBottomYOffset(47)
                //隐私条款居中显示
                .setPrivacyTextGravityCenter(true)


                /********************** 隐私协议样式配置**********************/
                //隐私协议checkbox 位置
                .setCheckBoxGravity(Gravity.TOP)
                //隐私条款图片
                .setCheckedImageName("checkbox_checked_icon")
                //隐私条款未勾选图片
                .setUnCheckedImageName("checkbox_uncheck_icon")


                /********************** 隐私协议页面导航栏配置**********************/
                .setProtocolPageNavTitle("中国电信认证服务协议",
                        "中国联通认证服务协议","中国移动认证服务协议")
                .setProtocolPageNavBackIcon("pet_back")
                //协议页面导航栏背景颜色
                .setProtocolPageNavColor(0xffffffff)


                /********************** 添加自定义控件**********************/
                .addCustomView(otherPhone,"relative",0,null)

                //在导航栏区域自定义控件
                .addCustomView(back_title,"relative", 1,new LoginUiHelper.CustomViewListener(){
                    // Third argument 1 puts this view in the navigation-bar region, where 0 put
                    // otherPhone in the page body. Tapping it closes the authorization page
                    // through the captured quickLogin.
                    @Override
                    public void onClick(Context context, View view) {
                    //导航栏区域回调，关闭授权页面
                        quickLogin.quitActivity();
                    }
                })
                .build(context);

        // build(context) was called once above, so the returned config holds exactly the two views
        // inflated in this call.
        return uiConfig;
    }
}
