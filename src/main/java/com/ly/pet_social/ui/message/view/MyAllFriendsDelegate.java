/*
 * Hosts a tab bar and pager of friend-related pages, chosen by values from the launching Intent.
 * initWidget reads the starting tab, the ismy flag and a user id, adjusts the title area and
 * status bar, then showCategoryList builds the pages, puts them in the pager through one adapter
 * and links the tab bar. The left icon closes the activity, and page changes are tracked in
 * currentIndex.
 */
package com.ly.pet_social.ui.message.view;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.ly.pet_social.ui.message.fragment.MyAttentionFragment;
import com.ly.pet_social.ui.message.fragment.MyFansFragment;
import com.ly.pet_social.ui.message.fragment.MyMessageAddressFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.common.framework.ui.viewpager.FragmentStatePagerItemAdapter;
import library.common.util.CommonUtil;

public class MyAllFriendsDelegate extends NoTitleBarDelegate {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.v_title)
    FrameLayout vTitle;
    @BindView(R.id.bottomLine)
    View bottomLine;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    FragmentStatePagerItemAdapter fragmentPagerItemAdapter;

    /**
     * Index of the shown page; set from the Intent, then updated on each page selection.
     */
    int currentIndex = 0;
    /**
     * When true only follows and fans pages are built; when false a friends page comes first.
     */
    private boolean ismy;
    MyAttentionFragment myAttentionFragment;
    MyFansFragment myFansFragment;
    MyMessageAddressFragment myMessageAddFriendsFragment;
    /**
     * Passed to both the follows and the fans page.
     */
    private int AppUserId;

    @Override
    public void initWidget(Intent intent) {
        super.initWidget(intent);
        // A missing extra gives -1, which ViewPager clamps to the first page.
        currentIndex = intent.getIntExtra("currentIndex", -1);
        ismy = intent.getBooleanExtra("ismy", false);
        AppUserId = intent.getIntExtra("AppUserId", 0);
        fitCustomTitle(vTitle);
        setLightMode(getActivity());
        showCategoryList();
        // Tapping iv_left finishes the host activity.
        setOnClickListener(view -> {
            getActivity().finish();
        }, R.id.iv_left);
    }


    private void showCategoryList() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();

        // Example: with ismy false the pages are 0 friends, 1 follows, 2 fans, so currentIndex 1
        // opens follows; with ismy true follows moves to 0 and fans to 1.
        if (!ismy) {//我关注的人 我的粉丝 需要区分

            titleList = Arrays.asList(CommonUtil.getString(R.string.my_friends), CommonUtil.getString(R.string.my_focus), CommonUtil.getString(R.string.my_fans));
            myMessageAddFriendsFragment = new MyMessageAddressFragment();
            myAttentionFragment = MyAttentionFragment.newInstance(ismy, AppUserId);
            myFansFragment = MyFansFragment.newInstance(ismy, AppUserId);
            fragmentList.add(myMessageAddFriendsFragment);
            fragmentList.add(myAttentionFragment);
            fragmentList.add(myFansFragment);
        } else {
            titleList = Arrays.asList(CommonUtil.getString(R.string.my_focus), CommonUtil.getString(R.string.my_fans));
            myAttentionFragment = MyAttentionFragment.newInstance(ismy, AppUserId);
            myFansFragment = MyFansFragment.newInstance(ismy, AppUserId);
            fragmentList.add(myAttentionFragment);
            fragmentList.add(myFansFragment);
        }

        // The adapter is made once; a later call swaps its lists instead of giving the pager a new
        // adapter.
        if (fragmentPagerItemAdapter == null) {
            fragmentPagerItemAdapter = new FragmentStatePagerItemAdapter(((FragmentActivity) getActivity()).getSupportFragmentManager(), fragmentList, titleList);
            viewPager.setAdapter(fragmentPagerItemAdapter);
        } else {
            fragmentPagerItemAdapter.setDataSource(fragmentList, titleList);
        }
        fragmentPagerItemAdapter.notifyDataSetChanged();
        // An offscreen limit equal to the page count keeps every page's fragment alive while
        // switching tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Linked after the adapter is set so the tab bar builds its tabs from the adapter now in
        // place.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(currentIndex);
        for (int i = 0; i < titleList.size(); i++) {
            tabLayout.getTabAt(i);
        }
        // Only page selection is handled; it records the selected index in currentIndex.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_all_friends;
    }
}
