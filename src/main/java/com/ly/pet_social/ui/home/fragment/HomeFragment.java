/*
 * Home screen fragment that has its delegate show the category list and briefly shows a banner
 * after a dynamic is published. onCreate reads the publish flag from the arguments and the login
 * state from AppDroid. onResume checks MMKV flags to show the banner with a thumbnail, and hides
 * it six seconds later through onHandleMessage. It also rebuilds the list when publish_switch is
 * set. The show_attention and show_attention_publish messages that reach onResponse refresh the
 * list as well.
 */
package com.ly.pet_social.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.bean.AddDynamicBean;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.home.view.HomeDelegate;
import com.ly.pet_social.utils.ImageUtils;
import com.tencent.mmkv.MMKV;

import library.common.framework.handler.BaseHandler;
import library.common.framework.handler.HandleMessageListener;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<HomeDelegate> implements HandleMessageListener {
    /**
     * 是否展示动态发布成功
     */
    private static final String PUBLISH_SUCCESS = "publish_success";
    /**
     * 是否展示动态发布成功
     */
    private boolean isPublish;
    /**
     * 是否展示关注列表
     */
    private boolean isShow = true;
    private boolean isPermission = true;
    /**
     * Created anew on each resume that shows the banner, and it calls back onHandleMessage.
     */
    private BaseHandler baseHandler;

    @Override
    protected Class<HomeDelegate> getDelegateClass() {
        return HomeDelegate.class;
    }

    /**
     * @param isPublishSuccess 是否展示动态发布成功
     */
    public static HomeFragment newInstance(boolean isPublishSuccess) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PUBLISH_SUCCESS, isPublishSuccess);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Arguments are null when the fragment was built without newInstance, so isPublish then
        // stays false.
        if (getArguments() != null) {
            isPublish = getArguments().getBoolean(PUBLISH_SUCCESS, false);
        }
        // The follow list is shown only when user info is present, that is, when a user is logged
        // in.
        isShow = AppDroid.getInstance().getUserInfo() == null ? false : true;
        viewDelegate.showCategoryList(isPublish, isShow);

        // 监听动态发布成功提示框
        viewDelegate.publishDynamicSuccessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DynamicDetailPicsActivity.class);
                AddDynamicBean addDynamicBean = AppDroid.getInstance().getDynamic();
                // Without a stored dynamic, the detail screen opens with no dynamicId extra.
                if (addDynamicBean != null) {
                    intent.putExtra("dynamicId", String.valueOf(addDynamicBean.getDynamic().getId()));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag stays true until the timed message clears it, so leaving and returning within
        // six seconds shows the banner again and starts another timer.
        if (MMKV.defaultMMKV().getBoolean("publish_dynamic_success", false)) {
            viewDelegate.publishDynamicSuccessLayout.setVisibility(View.VISIBLE);
            AddDynamicBean addDynamicBean = AppDroid.getInstance().getDynamic();
            if (addDynamicBean != null) {
                // Video dynamics use the video address for the thumbnail and others use the
                // picture, both with dp5 rounded corners.
                if (StringUtils.isEmpty(addDynamicBean.getDynamic().getVideo())) {
                    ImageUtils.displayRoundedCorners(getActivity(), addDynamicBean.getDynamic().getPicture(), getActivity().getResources().getDimensionPixelSize(R.dimen.dp5), viewDelegate.publishDynamicImg);
                } else {
                    ImageUtils.displayRoundedCorners(getActivity(), addDynamicBean.getDynamic().getVideo(), getActivity().getResources().getDimensionPixelSize(R.dimen.dp5), viewDelegate.publishDynamicImg);
                }
            }

            // 延迟6秒隐藏动态发布成功
            baseHandler = new BaseHandler(this);
            // Message 0 is sent after 6000 ms, so a resume at t=0 hides the banner at t=6s.
            baseHandler.sendEmptyMessageDelayed(0, 6000);
        } else {
            viewDelegate.publishDynamicSuccessLayout.setVisibility(View.GONE);
        }

        // 是否需要重新请求发布的栏目列表
        if (MMKV.defaultMMKV().getBoolean("publish_switch", false)) {
            viewDelegate.showCategoryList(isPublish, isShow);
            MMKV.defaultMMKV().putBoolean("publish_switch", false);
        }
    }


    @Override
    protected void onSuccess(int requestCode, Object data, int flag) {
        super.onSuccess(requestCode, data, flag);
    }

    @Override
    protected void onFailure(int requestCode, Object data, int flag, String msg) {
        super.onFailure(requestCode, data, flag, msg);
    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        // Login state is read again so the follow list matches a login or logout, and the publish
        // banner flag is passed as false here.
        if (msg.what == R.id.show_attention) {
            isShow = AppDroid.getInstance().getUserInfo() == null ? false : true;
            viewDelegate.showCategoryList(false, isShow);
        } else if (msg.what == R.id.show_attention_publish) {
            // Publish mode, with the follow list hidden whatever the login state.
            viewDelegate.showCategoryList(true, false);
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Clearing the MMKV flag keeps later resumes from showing the banner again.
        viewDelegate.publishDynamicSuccessLayout.setVisibility(View.GONE);
        MMKV.defaultMMKV().putBoolean("publish_dynamic_success", false);
    }
}
