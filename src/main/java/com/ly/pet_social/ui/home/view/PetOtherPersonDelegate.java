/*
 * Drives a person's profile screen, bound from activity_pet_other_person. It shows header counts
 * and a name, a horizontal strip of pets, and a two-tab pager of dynamics and liked items.
 * initWidget sets up the pet strip, whose add-pet tap opens ChooseMyPetActivity. showCategoryList
 * may be called repeatedly: each call builds fresh tab fragments, but one pager adapter is kept,
 * created on the first call and refilled afterwards. currentIndex is shared between the page
 * listener and showCategoryList, so a rebuild returns to the tab last selected.
 */
package com.ly.pet_social.ui.home.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.AddPetInfoAdapter;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.ly.pet_social.bean.PersonCenter;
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

public class PetOtherPersonDelegate extends NoTitleBarDelegate {

    @BindView(R.id.tv_realName1)
    public TextView tvRealName1;
    @BindView(R.id.pet_my_male)
    public ImageView petMyMale;
    @BindView(R.id.pet_my_setting_toolbar)
    public ImageView petMySettingToolbar;
    @BindView(R.id.pet_my_share)
    public ImageView petMyShare;
    @BindView(R.id.pet_my_share_toolbar)
    public ImageView petMyShareToolbar;
    @BindView(R.id.pet_my_toolbar)
    public TextView petMyToolbar;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.collapsingToolbar)
    public CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.pet_transmit)
    public ImageView petTransmit;
    @BindView(R.id.my_pet_recycle)
    public RecyclerView myPetRecycle;
    @BindView(R.id.top_title)
    public ConstraintLayout topTitle;
    @BindView(R.id.pet_home_attention)
    public TextView petHomeAttention;
    @BindView(R.id.tab_layout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.title_layout)
    public LinearLayout titleLayout;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.pet_other_null)
    public LinearLayout petOtherNull;
    @BindView(R.id.person_laout)
    public LinearLayout personLaout;
    @BindView(R.id.my_won_the_praise_value)
    public TextView myWonThePraiseValue;
    @BindView(R.id.my_won_the_praise_text)
    TextView myWonThePraiseText;
    @BindView(R.id.my_focus_value)
    public TextView myFocusValue;
    @BindView(R.id.my_focus_text)
    TextView myFocusText;
    @BindView(R.id.my_fans_value)
    public TextView myFansValue;
    @BindView(R.id.my_fans_text)
    TextView myFansText;
    @BindView(R.id.my_pet_other_pet)
    public TextView myPetOtherPet;
    @BindView(R.id.viewPager_layout)
    public LinearLayout viewPagerLayout;
    /**
     * Read only when the pet adapter is built in initWidget. Changing it later does not reach the
     * adapter that already exists.
     */
    private boolean isShow = false;
    /**
     * The field shares its type's name. In expressions such as
     * AddPetInfoAdapter.addChildClickViewIds, Java resolves the name to this field, not to the
     * class, so those calls act on this instance.
     */
    public AddPetInfoAdapter AddPetInfoAdapter;

    @BindView(R.id.pet_title)
    public TextView petTitle;
    @BindView(R.id.pet_other_message)
    public TextView petOtherMessage;
    /**
     * Null until the first showCategoryList call. After that the same adapter stays on the pager
     * and only its data is swapped.
     */
    FragmentStatePagerItemAdapter fragmentPagerItemAdapter;
    /**
     * Index of the last selected tab, starting at 0. It is updated by the page listener and
     * reapplied after each rebuild.
     */
    int currentIndex = 0;

    @BindView(R.id.my_focus_layout)
    LinearLayout myFocusLayout;
    @BindView(R.id.my_fans_layout)
    LinearLayout myFansLayout;

    /**
     * Both fragment references are replaced with new instances on every showCategoryList call.
     */
    private MyPetDynamicFragment myPetDynamicFragment; //我的动态 frag
    private MyLikeListFragment myLikeListFragment; // 我喜欢的
    @BindView(R.id.pet_title_layout)
    public ConstraintLayout petTitleLayout;

    @Override
    public void initWidget() {
        super.initWidget();
        fitCustomTitle(titleLayout);
        setLightMode(getActivity());//设置状态栏字体颜色
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation lays the pets out in one scrolling row instead of a vertical
        // list.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        myPetRecycle.setLayoutManager(linearLayoutManager);
        AddPetInfoAdapter = new AddPetInfoAdapter(R.layout.add_pet_item, getActivity(), isShow);
        myPetRecycle.setAdapter(AddPetInfoAdapter);
        myPetRecycle.addItemDecoration(new RecyclerView.ItemDecoration() {
        });
        myPetRecycle.addItemDecoration(new HorizontalItemDecoration(20, getActivity()));
        // Stops this list from passing its scrolls on to enclosing nested-scrolling parents.
        myPetRecycle.setNestedScrollingEnabled(false);
        // Registers the item's add-pet view as a source of child clicks. The listener below acts
        // only on that same id.
        AddPetInfoAdapter.addChildClickViewIds(R.id.pet_add_pet_item);
        AddPetInfoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.pet_add_pet_item) {
                ChooseMyPetActivity.startActivity(getActivity(), false);
            }
        });
    }

    /**
     * Rebuilds both tabs on every call. A title gets a count suffix only for a non-empty list, so
     * 3 dynamics gives pet_dynamic + "(3)", while null or empty gives no suffix. isMine changes
     * the second title and whether the dynamics' share sheet offers delete or report.
     */
    public void showCategoryList(List<PersonCenter.MyListBean> data, List<PersonCenter.LikeListBean> likeListBeanInfo, boolean isMine) {
        // A new list on each call, so fragments from an earlier call are not reused.
        List<Fragment> fragments = new ArrayList<>();
        String textDy = "";
        String textLike = "";
        // Null or empty lists leave the suffix empty. For example, 5 liked items gives "(5)" for
        // the second title.
        if (data != null && data.size() > 0) {
            textDy = "(" + data.size() + ")";
        }
        if (likeListBeanInfo != null && likeListBeanInfo.size() > 0) {
            textLike = "(" + likeListBeanInfo.size() + ")";
        }
        List<String> titles;
        // Both branches build the same first title; only the second title's string resource
        // depends on isMine.
        if (isMine) {
            // 我的信息
            titles = Arrays.asList(CommonUtil.getString(R.string.pet_dynamic) + textDy, CommonUtil.getString(R.string.pet_my_favourite) + textLike);
        } else {
            // 打开别人的信息 他的宠物信息
            titles = Arrays.asList(CommonUtil.getString(R.string.pet_dynamic) + textDy, CommonUtil.getString(R.string.pet_other_favourite) + textLike);
        }

        myPetDynamicFragment = MyPetDynamicFragment.newInstance(data, isMine);
        myLikeListFragment = MyLikeListFragment.newInstance(likeListBeanInfo);
        fragments.add(myPetDynamicFragment);
        fragments.add(myLikeListFragment);
        if (null == fragmentPagerItemAdapter) {
            // The cast requires the host activity to be a FragmentActivity. Pages are managed by
            // its support fragment manager, not by a child manager of this screen.
            fragmentPagerItemAdapter = new FragmentStatePagerItemAdapter(((FragmentActivity) getActivity()).getSupportFragmentManager(), fragments, titles);
            //设置数据
            viewPager.setAdapter(fragmentPagerItemAdapter);
        } else {
            fragmentPagerItemAdapter.setDataSource(fragments, titles);
        }
        // Runs after either branch, so the pager re-reads its pages and titles both on first setup
        // and after setDataSource.
        fragmentPagerItemAdapter.notifyDataSetChanged();
        // With a limit equal to the page count (2), both tabs stay created, and switching between
        // them does not destroy either fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Re-attaching makes the tab strip rebuild its labels from the adapter, which is how the
        // updated count suffixes appear.
        tabLayout.setViewPager(viewPager);
        // Restores the previously selected tab. For example, if the user was on the liked tab (1),
        // a refresh opens on tab 1 again instead of jumping to dynamics.
        viewPager.setCurrentItem(currentIndex);
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.getTabAt(i);
        }
        // Registered through the tab layout, which relays the pager's page events to this
        // listener.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saving the position here is what lets the next showCategoryList call reopen the
                // same tab.
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    protected int getContentLayoutId() {
        // Content layout that supplies every id bound by the fields above.
        return R.layout.activity_pet_other_person;
    }
}
