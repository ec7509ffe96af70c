/*
 * Drives a swipeable onboarding screen where a subclass supplies drawable ids and each id becomes
 * a page in the pager. The bottom button switches from skip to enter on the final page. Either
 * button writes false under "guide" in the default MMKV store, opens MainActivity and finishes the
 * current activity.
 */
package com.ly.pet_social.ui.home.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.ly.pet_social.ui.home.fragment.GuideImageFragment;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import library.common.framework.ui.viewpager.FragmentStatePagerItemAdapter;
import library.common.util.IntentUtils;

public abstract class AbstractGuideDelegate extends NoTitleBarDelegate {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.v_enter)
    TextView vEnter;
    @BindView(R.id.v_jump)
    TextView vJump;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initWidget(Intent intent) {
        super.initWidget(intent);
        fitCustomTitle(null);
        setLightMode(getActivity());

        // Skip shows and enter hides before any page is selected, which matches the first page;
        // the listener below keeps the two buttons in step after that.
        vEnter.setVisibility(View.GONE);
        vJump.setVisibility(View.VISIBLE);

        // The array is read once and captured by the listener, so a later setGuideImage call with
        // a different length does not move the last-page check.
        final int[] imgIds = getGuideImage();
        setGuideImage(imgIds);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images, selecting index 2 shows enter and hides skip, and any other
                // index does the reverse. An empty array gives -1 here, which no page matches.
                if (position == imgIds.length - 1) {
                    vEnter.setVisibility(View.VISIBLE);
                    vJump.setVisibility(View.GONE);
                } else {
                    vEnter.setVisibility(View.GONE);
                    vJump.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setOnClickListener(v -> {
            // The activity is finished after MainActivity starts, so pressing back does not return
            // to the guide.
            MMKV.defaultMMKV().encode("guide", false);
            IntentUtils.startActivity(getActivity(), MainActivity.class);
            getActivity().finish();
        }, R.id.v_enter);

        setOnClickListener(v -> {
            MMKV.defaultMMKV().encode("guide", false);
            IntentUtils.startActivity(getActivity(), MainActivity.class);
            getActivity().finish();
        }, R.id.v_jump);

    }

    /**
     * Returns drawable resource ids in display order; the last id is the page that shows the enter
     * button.
     */
    public abstract int[] getGuideImage();


    public void setGuideImage(int[] imgIds) {
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < imgIds.length; i++) {
            list.add(GuideImageFragment.newInstance(imgIds[i]));
        }

        // getActivity() must be a FragmentActivity, otherwise this cast throws ClassCastException.
        FragmentActivity fragmentActivity = (FragmentActivity) getActivity();
        FragmentStatePagerItemAdapter adapter = new FragmentStatePagerItemAdapter(fragmentActivity.getSupportFragmentManager(), list);
        // The limit equals the page count, so every guide page is kept in memory rather than
        // recreated while swiping.
        vp.setOffscreenPageLimit(list.size());
        vp.setAdapter(adapter);
        vp.setCurrentItem(0);
        adapter.notifyDataSetChanged();
    }

}
