/*
 * Runs the search results screen. It reads the first query from the launching intent, builds a
 * two-page pager of dynamic and user result fragments with a tab strip, and handles new queries
 * typed into the box. currentIndex is shared: the page listener writes it, and the editor action
 * handler reads it to pick which page's event ID a new query is posted to.
 */
package com.ly.pet_social.ui.home.view;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.ly.pet_social.R;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.ly.pet_social.ui.home.fragment.SearchDynamicFragment;
import com.ly.pet_social.ui.home.fragment.SearchUserFragment;
import com.ly.pet_social.utils.EventUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.common.framework.ui.viewpager.FragmentStatePagerItemAdapter;
import library.common.framework.ui.widget.ImgEditText;
import library.common.util.APKUtils;
import library.common.util.CommonUtil;

public class SearchResultDelegate extends NoTitleBarDelegate {

    @BindView(R.id.et_search)
    public ImgEditText etSearch;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.title)
    FrameLayout title;
    @BindView(R.id.tab_layout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * Holds the current query text. It is first taken from the intent extra, then replaced by each
     * non-empty search.
     */
    public String content;

    private SearchDynamicFragment dynamicFragment;

    private SearchUserFragment searchUserFragment;
    FragmentStatePagerItemAdapter fragmentStatePagerItemAdapter;

    /**
     * Set to true once a search is submitted here. It is passed to both fragments when they are
     * created.
     */
    private boolean isrefensh;

    @Override
    public void initWidget(Intent intent) {
        super.initWidget(intent);
        fitCustomTitle(title);
        setLightMode(getActivity());
        // getStringExtra returns null when the extra is absent, and the isEmpty check below keeps
        // a null or empty query out of the search box.
        content = intent.getStringExtra("content");
        showCategoryList();
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimming means a query of only spaces is ignored, and "  cat " is sent as "cat".
                String s = etSearch.getText().toString().trim();
                if (!StringUtils.isEmpty(s)) {
                    content = s;
                    isrefensh = true;
                    // Index 0 is the dynamic page because showCategoryList adds the fragments in
                    // that order.
                    if (currentIndex == 0) {
                        EventUtils.post(R.id.search_dynamic_id,s);
                    } else {
                        EventUtils.post(R.id.search_user,s);
                    }

                    APKUtils.hideSoftInputFromWindow(getActivity());
                }
            }
            // Returning true consumes every editor action, including ones that are not a search.
            return true;
        });
        if (!StringUtils.isEmpty(content)) {
            etSearch.setText(content);
        }

        etSearch.setDrawableClick(new ImgEditText.OnDrawableClick() {
            @Override
            public void leftDrawableClick() {

            }

            @Override
            public void rightDrawableClick() {
                etSearch.setText("");
            }
        });
    }


    private void showCategoryList() {
        List<Fragment> list = new ArrayList<>();
        List<String> titleList = Arrays.asList(CommonUtil.getString(R.string.pet_home_dynmaic),
                CommonUtil.getString(R.string.pet_home_user));

        dynamicFragment = SearchDynamicFragment.newInstance(content,isrefensh);
        searchUserFragment = SearchUserFragment.newInstance(content,isrefensh);
        list.add(dynamicFragment);
        list.add(searchUserFragment);


        // The adapter is created once and then reused. A later call only swaps its data source, so
        // the pager keeps the same adapter instance.
        if (fragmentStatePagerItemAdapter == null) {
            fragmentStatePagerItemAdapter =
                    new FragmentStatePagerItemAdapter(((FragmentActivity) getActivity()).getSupportFragmentManager(), list, titleList);
            viewPager.setAdapter(fragmentStatePagerItemAdapter);
        } else {
            fragmentStatePagerItemAdapter.setDataSource(list, titleList);
        }
        fragmentStatePagerItemAdapter.notifyDataSetChanged();


        // The limit equals the page count, 2 here, so both result pages stay created while the
        // other one is shown.
        viewPager.setOffscreenPageLimit(list.size());//设置预加载页面数量
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(currentIndex);
        for (int i = 0; i < titleList.size(); i++) {
            tabLayout.getTabAt(i);
        }
        // SmartTabLayout relays the pager's page changes to this listener, which keeps
        // currentIndex in step with the visible tab.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
            }
        });
    }



    int currentIndex = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search_result;
    }
}
