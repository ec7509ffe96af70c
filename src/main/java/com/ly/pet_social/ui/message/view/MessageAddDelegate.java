/*
 * Builds the add screen with two tabbed pages: add friends, then join group. initWidget fits the
 * custom title area, applies light mode to the activity, sets up the pager, and makes the left
 * icon close the activity. showCategoryList creates both fragments, pairs them by position with
 * two tab titles in a FragmentStatePagerItemAdapter, links the SmartTabLayout to the ViewPager and
 * opens the page at currentIndex. A page listener keeps currentIndex in step with the selected
 * page.
 */
package com.ly.pet_social.ui.message.view;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.ly.pet_social.ui.message.fragment.MessageAddFriendsFragment;
import com.ly.pet_social.ui.message.fragment.MessageJoinGroupFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.common.framework.ui.viewpager.FragmentStatePagerItemAdapter;
import library.common.util.ClickChecker;
import library.common.util.CommonUtil;

public class MessageAddDelegate extends NoTitleBarDelegate {


    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.v_title)
    FrameLayout vTitle;


    /**
     * ViewPage控件
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * 添加好友
     */
    MessageAddFriendsFragment messageAddFriendsFragment;

    /**
     * 申请加入群
     */
    MessageJoinGroupFragment messageJoinGroupFragment;

    /**
     * 默认选中第一个界面
     */
    int currentIndex = 0;
    /**
     * 分页的适配器
     */
    FragmentStatePagerItemAdapter fragmentPagerItemAdapter;

    @Override
    public void initWidget() {
        super.initWidget();
        fitCustomTitle(vTitle);
        setLightMode(getActivity());
        showCategoryList();
        setOnClickListener(v -> {
            // Only clicks that ClickChecker lets through reach finish.
            if (ClickChecker.check(v)) {
                return;//防止重复点击
            }
            getActivity().finish();
        }, R.id.iv_left);


    }
    /**
     * 设置分类界面
     */
    private void showCategoryList() {
        List<Fragment> list = new ArrayList<>();
        // The titles are in the same order as the fragments added below. Index 0 is add friends
        // and index 1 is join group, and the adapter pairs them by position.
        List<String> tabs = Arrays.asList(CommonUtil.getString(R.string.message_add_friends), CommonUtil.getString(R.string.message_join_group));
        // Fresh fragment instances are made on every call, replacing both fields.
        messageAddFriendsFragment = new MessageAddFriendsFragment();
        messageJoinGroupFragment = new MessageJoinGroupFragment();
        list.add(messageAddFriendsFragment);
        list.add(messageJoinGroupFragment);
        // The adapter is created and attached to the pager only once; any later call hands the new
        // lists to the existing adapter through setDataSource.
        if (fragmentPagerItemAdapter == null) {
            fragmentPagerItemAdapter = new FragmentStatePagerItemAdapter(
                    ((FragmentActivity) getActivity()).getSupportFragmentManager(), list, tabs);
            viewPager.setAdapter(fragmentPagerItemAdapter);
        } else {
            fragmentPagerItemAdapter.setDataSource(list, tabs);
        }
        // Runs on both branches so the pager rebuilds its pages from the current lists.
        fragmentPagerItemAdapter.notifyDataSetChanged();

        // A limit equal to the page count, here 2, keeps both fragments alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(list.size());
        // Comes after the adapter is set, since SmartTabLayout builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
        // On the first call currentIndex is 0, so the add-friends page opens; later calls reopen
        // the last selected page.
        viewPager.setCurrentItem(currentIndex);

        for (int i = 0; i < tabs.size(); i++) {
            tabLayout.getTabAt(i);
        }
        // The listener goes on the tab layout, which passes on the page changes of the pager it is
        // linked to.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the selected page so a later showCategoryList call restores it.
                currentIndex = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_message_add_friends;
    }
}
