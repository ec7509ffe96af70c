/*
 * Drives a profile screen with a collapsing app bar, a horizontal list of the user's pets with an
 * add button, and a two-page pager of the user's posts and liked items. initWidget wires the app
 * bar offset listener, the outline settings and the pet list. showCategoryList is called with list
 * data, can run again later, and rebuilds the pages while keeping the selected page through
 * currentIndex. The offset listener keeps a three-value state so toolbar changes run only when the
 * app bar moves into a different state, not on every scroll step.
 */
package com.ly.pet_social.ui.home.view;

import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.AddPetInfoAdapter;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.ly.pet_social.bean.PersonCenter;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.ui.home.fragment.MyLikeListFragment;
import com.ly.pet_social.ui.home.fragment.MyPetDynamicFragment;
import com.ly.pet_social.ui.login.ChooseMyPetActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.common.framework.decoration.HorizontalItemDecoration;
import library.common.framework.ui.viewpager.FragmentStatePagerItemAdapter;
import library.common.util.CommonUtil;

public class MyDelegate extends NoTitleBarDelegate {

    @BindView(R.id.pet_my_setting)
    ImageView petMySetting;
    @BindView(R.id.pet_my_share)
    ImageView petMyShare;
    @BindView(R.id.my_pet_recycle)
    RecyclerView myPetRecycle;
    /**
     * Created in initWidget; before that it is null. The add-pet click handler reads its data
     * size.
     */
    public AddPetInfoAdapter AddPetInfoAdapter;
    /**
     * Passed to the adapter constructor in initWidget; false in the code here.
     */
    private boolean isShow = false;


    @BindView(R.id.my_focus_text)
    TextView myFocusText;
    @BindView(R.id.my_focus_value)
    public TextView myFocusValue;
    @BindView(R.id.my_friends_text)
    TextView myFriendsText;
    @BindView(R.id.my_friends_value)
    public TextView myFriendsValue;
    @BindView(R.id.my_fans_text)
    TextView myFansText;
    @BindView(R.id.my_fans_value)
    public TextView myFansValue;
    @BindView(R.id.my_won_the_praise_text)
    TextView myWonThePraiseText;
    @BindView(R.id.my_won_the_praise_value)
    public TextView myWonThePraiseValue;
    @BindView(R.id.pet_transmit)
    public ImageView petTransmit;
    @BindView(R.id.tv_realName1)
    public TextView tvRealName1;

    @BindView(R.id.title_layout)
    public LinearLayout titleLayout;

    @BindView(R.id.appbar)
    AppBarLayout appBar;
    @BindView(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.pet_my_male)
    public ImageView petMyMale;

    /**
     * Created on the first showCategoryList call and reused with new data on later calls.
     */
    FragmentStatePagerItemAdapter fragmentPagerItemAdapter;

    /**
     * Updated when a page is selected and restored after each rebuild.
     */
    int currentIndex = 0;
    private MyPetDynamicFragment myPetDynamicFragment;
    private MyLikeListFragment myLikeListFragment;
    @BindView(R.id.pet_my_share_toolbar)
    ImageView petMyShareToolbar;
    @BindView(R.id.pet_my_setting_toolbar)
    ImageView petMySettingToolbar;
    @BindView(R.id.pet_my_toolbar)
    TextView petMyToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.top_title)
    ConstraintLayout topTitle;


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        fitCustomTitle(getFragment(), titleLayout);
        setLightMode(getActivity());
        // verticalOffset is 0 when fully expanded and goes negative as the bar collapses. With a
        // total scroll range of 300, an offset of -300 is collapsed, -150 is intermediate, and 0
        // is expanded.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                //展开
                if (state != CollapsingToolbarLayoutState.EXPANDED) {
                    state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                    // When expanded the toolbar is hidden and loses its background, leaving the
                    // expanded header visible.
                    toolbar.setBackgroundResource(0);
                    toolbar.setVisibility(View.GONE);

                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                //折叠
                if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                    // On collapse the toolbar is shown with a white background and the user's
                    // nickname as its title.
                    setLightMode(getActivity());
                    toolbar.setVisibility(View.VISIBLE);

                    User userInfo = AppDroid.getInstance().getUserInfo();
                    // With no user, the default title is used; with a user whose nickname is
                    // empty, the text is left as it was.
                    if (userInfo == null) {
                        petMyToolbar.setText(getResources().getString(R.string.my));
                    } else {
                        if (!StringUtils.isEmpty(userInfo.getUser().getNickname())) {
                            petMyToolbar.setText(userInfo.getUser().getNickname());
                        }
                    }
                    toolbar.setBackgroundColor(CommonUtil.getColor(R.color.color_FFFFFF));
                    state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                }
            } else {
                //中间状态
                if (state != CollapsingToolbarLayoutState.INTERMEDIATE) {
                    // Leaving the collapsed state hides the toolbar again. The background set here
                    // is cleared right after, so in the intermediate state the toolbar has no
                    // background.
                    if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                        toolbar.setVisibility(View.GONE);
                        toolbar.setBackgroundResource(R.color.color_FFDB5E);
                    }
                    state = CollapsingToolbarLayoutState.INTERMEDIATE;//修改状态标记为中间
                    toolbar.setBackgroundResource(0);

                }
            }
        });
        // Expanded and collapsed title colors are the same, so the title color does not change
        // while collapsing.
        collapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(getActivity(), R.color.color_FFDB5E));
        collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(getActivity(), R.color.color_FFDB5E));

        // Outline providers exist from API 21. The app bar's outline is removed, which drops its
        // elevation shadow, while the collapsing layout uses its bounds as the outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBar.setOutlineProvider(null);
            collapsingToolbarLayout.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        myPetRecycle.setLayoutManager(linearLayoutManager);
        AddPetInfoAdapter = new AddPetInfoAdapter(R.layout.add_pet_item, getActivity(), isShow);
        myPetRecycle.setAdapter(AddPetInfoAdapter);
        myPetRecycle.addItemDecoration(new HorizontalItemDecoration(20, getActivity()));
        // Only taps on the add-pet child view reach the listener below.
        AddPetInfoAdapter.addChildClickViewIds(R.id.pet_add_pet_item);
        AddPetInfoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.pet_add_pet_item:
                    // The check is strictly greater than 5: with 5 entries in the adapter data the
                    // chooser still opens, and with 6 the toast is shown and nothing opens.
                    if (AddPetInfoAdapter.getData().size() > 5) {
                        showToast("最多添加5只宠物哦！");
                        return;
                    }
                    ChooseMyPetActivity.startActivity(getActivity(), false);
                    break;
                default:
                    break;
            }
        });


    }

    /**
     * Tracks the app bar position so the offset listener can tell when it enters a different
     * state.
     */
    private enum CollapsingToolbarLayoutState {


        EXPANDED,//展开

        COLLAPSED,//折叠

        INTERMEDIATE//中间位置

    }

    /**
     * Null until the first offset callback, which sets it in whichever branch matches.
     */
    CollapsingToolbarLayoutState state;

    /**
     * Each tab title gets a count suffix only for a non-null, non-empty list. For example, 3 posts
     * give the posts title plus "(3)", and a null or empty list adds nothing.
     */
    public void showCategoryList(List<PersonCenter.MyListBean> myListBean, List<PersonCenter.LikeListBean> likeListBean) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        String s = "";
        if (myListBean != null && myListBean.size()>0) {
            s = "(" + myListBean.size() + ")";
        }
        String s2 = "";
        if ( likeListBean != null && likeListBean.size()>0) {
            s2 = "(" + likeListBean.size() + ")";
        }
        final List<String> titles = Arrays.asList(CommonUtil.getString(R.string.pet_dynamic)+s, CommonUtil.getString(R.string.pet_my_favourite)+s2);
        // New fragment instances are made on every call, so a rebuild shows the lists passed in
        // this call.
        myPetDynamicFragment = MyPetDynamicFragment.newInstance(myListBean,true);
        myLikeListFragment = MyLikeListFragment.newInstance(likeListBean);
        fragments.add(myPetDynamicFragment);
        fragments.add(myLikeListFragment);
        // No custom tab view is set on this screen; the titles go to the adapter together with the
        // fragments.
        if (fragmentPagerItemAdapter == null) {
            fragmentPagerItemAdapter = new FragmentStatePagerItemAdapter(getFragment().getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(fragmentPagerItemAdapter);
        } else {
            fragmentPagerItemAdapter.setDataSource(fragments, titles);
        }
        fragmentPagerItemAdapter.notifyDataSetChanged();
        // With two pages, both stay alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Must follow setAdapter so the tab layout builds its tabs from the current pages.
        tabLayout.setViewPager(viewPager);
        // Returns to the tab that was selected before the rebuild; 0 on the first call.
        viewPager.setCurrentItem(currentIndex);
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.getTabAt(i);
        }

        // Each call installs a fresh listener on the tab layout, which passes on the pager's page
        // events and keeps currentIndex current.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }
}
