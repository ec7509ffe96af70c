/*
 * Builds a two-tab pager screen. initWidget sets up the title area and the light status bar, fills
 * the pager at once through showCategoryList, then makes the address text open the mail list
 * screen. Unlike the home pager, the tab set here is fixed, and the opening tab comes from
 * currentIndex, which the page listener keeps up to date.
 */
package com.ly.pet_social.ui.home.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.ly.pet_social.ui.location.fragment.LocationPetFragment;
import com.ly.pet_social.ui.location.fragment.LocationPetGroupment;
import com.ly.pet_social.ui.message.activity.MailListActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.common.framework.ui.viewpager.FragmentStatePagerItemAdapter;
import library.common.util.ClickChecker;
import library.common.util.CommonUtil;

public class LocationDelegate extends NoTitleBarDelegate {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.vTitle)
    RelativeLayout vTitle;
    @BindView(R.id.v_title)
    FrameLayout vTitlel;
    @BindView(R.id.location_address)
    TextView mLocationAddress;
    @BindView(R.id.bottomLine)
    View mBottomLine;

    /**
     * Last selected tab, which showCategoryList reads to choose the opening page; 0 means the
     * first tab, location_pet.
     */
    int currentIndex = 0;
    FragmentStatePagerItemAdapter fragmentPagerItemAdapter;
    private LocationPetFragment locationPetFragment;
    private LocationPetGroupment locationPetGroupment;

    @Override
    public void initWidget() {
        super.initWidget();
        fitCustomTitle(getFragment(), vTitlel);
        setLightMode(getActivity());
        showCategoryList();

        // Here the repeat-click check runs first, so the analytics event is logged only for taps
        // that go on to open the mail list.
        mLocationAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickChecker.check(v)) {
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "S00130003");
                MailListActivity.startActivity(getActivity());
            }
        });
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_location;
    }

    /**
     * Fragments and titles are added in the same order, pet and then pet group, because the
     * adapter pairs them by index. Each call makes new fragment instances, while the adapter is
     * created only when none exists.
     */
    private void showCategoryList() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = Arrays.asList(CommonUtil.getString(R.string.location_pet), CommonUtil.getString(R.string.location_pet_group));
        locationPetFragment = new LocationPetFragment();
        locationPetGroupment = new LocationPetGroupment();
        fragments.add(locationPetFragment);
        fragments.add(locationPetGroupment);

        if (fragmentPagerItemAdapter == null) {
            fragmentPagerItemAdapter = new FragmentStatePagerItemAdapter(getFragment().getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(fragmentPagerItemAdapter);
        } else {
            fragmentPagerItemAdapter.setDataSource(fragments, titles);
        }
        fragmentPagerItemAdapter.notifyDataSetChanged();
        // The limit equals the page count, 2, so both pages stay loaded.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
        // Restores the last selected tab; on the first call currentIndex is 0.
        viewPager.setCurrentItem(currentIndex);
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.getTabAt(i);
        }
        // The listener only records the selected page, so a later showCategoryList call reopens
        // that page.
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
    }
}
