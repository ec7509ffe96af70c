/*
 * Builds a two-page screen of joined and created groups under a SmartTabLayout. initWidget fits
 * the custom title bar, applies light mode and calls showCategoryList, which creates both
 * fragments, hands them with their tab titles to a FragmentStatePagerItemAdapter, links the pager
 * to the tabs and opens the page in currentIndex. A page listener keeps currentIndex in step with
 * the selected tab, and the left icon closes the activity.
 */
package com.ly.pet_social.ui.message.view;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.ly.pet_social.ui.message.fragment.MyCreatedGroupFragment;
import com.ly.pet_social.ui.message.fragment.MyJoinedGroupFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.common.framework.ui.viewpager.FragmentStatePagerItemAdapter;
import library.common.util.ClickChecker;
import library.common.util.CommonUtil;

public class StartGroupChatDeleagate extends NoTitleBarDelegate {

    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.v_title)
    FrameLayout vTitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private FragmentStatePagerItemAdapter fragmentPagerItemAdapter;

    /**
     * Index of the selected page; it starts at 0, the joined-groups page, and onPageSelected
     * updates it.
     */
    int currentIndex = 0;

    MyJoinedGroupFragment mJoinedGroupFragment;
    MyCreatedGroupFragment mCreatedGroupFragment;

    @Override
    public void initWidget() {
        super.initWidget();
        fitCustomTitle(vTitle);
        setLightMode(getActivity());
        showCategoryList();
        setOnClickListener(view -> {
            if (ClickChecker.check(view)) return;
            getActivity().finish();
        },R.id.iv_left);
    }

    private void showCategoryList() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Titles must stay in the same order as fragmentList: index 0 is joined groups, index 1
        // created groups.
        List<String> tabList = Arrays.asList(new String[]{CommonUtil.getString(R.string.joined_group),
                CommonUtil.getString(R.string.created_group)});
        mJoinedGroupFragment = new MyJoinedGroupFragment();
        mCreatedGroupFragment = new MyCreatedGroupFragment();

        fragmentList.add(mJoinedGroupFragment);
        fragmentList.add(mCreatedGroupFragment);



        // The adapter is built only on the first call; later calls swap the fresh lists into it
        // instead of replacing the pager's adapter.
        if (fragmentPagerItemAdapter == null) {
            // The cast needs the host activity to be a FragmentActivity, the type that offers
            // getSupportFragmentManager; any other activity throws ClassCastException.
            fragmentPagerItemAdapter = new FragmentStatePagerItemAdapter(((FragmentActivity) getActivity()).getSupportFragmentManager(), fragmentList, tabList);
            viewPager.setAdapter(fragmentPagerItemAdapter);
        } else {
            fragmentPagerItemAdapter.setDataSource(fragmentList, tabList);
        }
        fragmentPagerItemAdapter.notifyDataSetChanged();

        // A limit equal to the page count, here 2, keeps both group pages alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // SmartTabLayout builds its tabs from the pager's adapter, so this call must come after
        // setAdapter.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(currentIndex);

        for (int i = 0; i < tabList.size(); i++) {
            tabLayout.getTabAt(i);
        }

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Saves the selection so a later showCategoryList call reopens the same page.
                currentIndex = i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_start_group_chat;
    }
}
