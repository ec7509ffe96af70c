/*
 * Builds the home screen's tab pager. initWidget sets up the title area, the light status bar and
 * a search click handler. showCategoryList fills a ViewPager with three or two child fragments,
 * depending on whether the user has pets. The adapter is created on the first call and reused on
 * later calls, so the tabs can be rebuilt with fresh fragments. The opening tab depends on the two
 * flags and, in the mixed cases, on a stored switch.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.ly.pet_social.ui.home.activity.SearchActivity;
import com.ly.pet_social.ui.home.fragment.HomeAttentionFragment;
import com.ly.pet_social.ui.home.fragment.HomeLocationFragment;
import com.ly.pet_social.ui.home.fragment.HomeRecommendFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.common.framework.ui.viewpager.FragmentStatePagerItemAdapter;
import library.common.util.ClickChecker;
import library.common.util.CommonUtil;
import library.common.util.IntentUtils;

public class HomeDelegate extends NoTitleBarDelegate {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.v_title)
    FrameLayout vTitle;
    @BindView(R.id.publish_dynamic_img)
    public ImageView publishDynamicImg;
    @BindView(R.id.pet_publish_success)
    public ImageView petPublishSuccess;
    @BindView(R.id.publish_dynamic_text)
    public TextView publishDynamicText;
    @BindView(R.id.publish_dynamic_success_layout)
    public ConstraintLayout publishDynamicSuccessLayout;

    /**
     * Position of the tab the user last selected; the page listener set in showCategoryList
     * updates it, and it starts at the first tab.
     */
    int currentIndex = 0;
    /**
     * Null until the first showCategoryList call; later calls keep this adapter and only swap its
     * fragments and titles.
     */
    FragmentStatePagerItemAdapter fragmentPagerItemAdapter;
    private HomeRecommendFragment homeRecommendFragment;
    private HomeLocationFragment homeLocationFragment;
    // 宠物关注
    private HomeAttentionFragment homeAttentionFragment;

    @Override
    public void initWidget() {
        super.initWidget();
        fitCustomTitle(getFragment(), vTitle);
        setLightMode(getActivity());

        // The analytics event is logged before the repeat-click check, so every tap is counted,
        // even when the check returns true and navigation is skipped.
        setOnClickListener((v -> {
            if (v.getId() == R.id.home_search) {
                MobclickAgent.onEvent(getActivity(), "S00080001");
                if (ClickChecker.check(v)) {
                    return;
                }
                IntentUtils.startActivity(getActivity(), SearchActivity.class);
            }
        }), R.id.home_search);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Titles and fragments must stay in the same order, because the adapter pairs them by index.
     * With pets the tabs are recommend, attention, location; without pets attention is left out
     * and location moves to index 1. Every call creates new fragment instances.
     */
    public void showCategoryList(boolean openLocation, boolean hasPets) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles;
        if (hasPets) {
            titles = Arrays.asList(
                    CommonUtil.getString(R.string.pet_home_recommend),
                    CommonUtil.getString(R.string.pet_home_attention),
                    CommonUtil.getString(R.string.pet_home_location));

            homeRecommendFragment = new HomeRecommendFragment();
            homeAttentionFragment = new HomeAttentionFragment();
            homeLocationFragment = new HomeLocationFragment();
            fragments.add(homeRecommendFragment);
            fragments.add(homeAttentionFragment);
            fragments.add(homeLocationFragment);
        } else {
            titles = Arrays.asList(
                    CommonUtil.getString(R.string.pet_home_recommend),
                    CommonUtil.getString(R.string.pet_home_location));
            homeRecommendFragment = new HomeRecommendFragment();
            homeLocationFragment = new HomeLocationFragment();
            fragments.add(homeRecommendFragment);
            fragments.add(homeLocationFragment);
        }
        // Reusing the adapter keeps the pager on one adapter; the notifyDataSetChanged that
        // follows then makes the pager pick up the swapped lists.
        if (fragmentPagerItemAdapter == null) {
            fragmentPagerItemAdapter = new FragmentStatePagerItemAdapter(getFragment().getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(fragmentPagerItemAdapter);
        } else {
            fragmentPagerItemAdapter.setDataSource(fragments, titles);
        }
        fragmentPagerItemAdapter.notifyDataSetChanged();
        // A limit of 2 keeps two pages on each side alive, so with three tabs every page stays
        // loaded.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);

        // Both flags true or both false opens index 0. Otherwise the stored boolean
        // publish_switch, false when unset, chooses index 1 when true. Example: hasPets true,
        // openLocation false, switch true gives index 1, the attention tab; hasPets false,
        // openLocation true, switch true gives index 1, the location tab.
        if (openLocation && hasPets) {
            viewPager.setCurrentItem(0);
        } else if (!openLocation && !hasPets) {
            viewPager.setCurrentItem(0);
        } else {
            boolean isOpenRecommend = MMKV.defaultMMKV().getBoolean("publish_switch", false);
            if (isOpenRecommend) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);
            }
        }

        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // homeLocationFragment is created in both branches, so it is not null here when the tab
        // layout is handed to it.
        homeLocationFragment.setTabLayout(tabLayout);
    }
}
