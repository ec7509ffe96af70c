package com.ly.pet_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ly.pet_social.ui.home.activity.SearchActivity;
import com.ly.pet_social.ui.home.fragment.HomeRecommendFragment;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.utils.EventUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J16-J19: the home tab's feeds (recommend, attention, same city) and the actions on their rows. */
public class HomeTest extends HomeTestBase {

    @Test
    public void homeTabsFollowTheSignInAndSearchBoxOpensSearch() {
        MainActivity main = start(MainActivity.class);
        assertEquals(Arrays.asList("推荐", "附近"), tabs(main));
        click(main, R.id.home_search);
        assertStarted(SearchActivity.class);

        signIn(phone(), true);
        EventUtils.postMessage(R.id.show_attention);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("推荐", "关注", "附近"), tabs(main));
    }

    @Test
    public void recommendFeedPagesToTheLastPageAndRefreshes() {
        String author = seedUser(phone());
        for (int i = 0; i < 12; i++) {
            post(author, "推荐" + i, null);
        }
        int total = call(null, "api/dynamic/getDynamicListByHome?clientId=x&orderByColumn=rand()&pageNum=1&pageSize=10")
                .getAsJsonObject("body").getAsJsonObject("list").get("total").getAsInt();
        MainActivity main = start(MainActivity.class);
        HomeRecommendFragment recommend = page(main, HomeRecommendFragment.class);
        RecyclerView list = recommend.getView().findViewById(R.id.home_list);
        waitFor(() -> adapter(list).getData().size() == 10);
        while (adapter(list).getData().size() < total) {
            int shown = adapter(list).getData().size();
            scrollToEnd(list);
            waitFor(() -> adapter(list).getData().size() > shown);
        }
        scrollToEnd(list);
        assertTrue(adapter(list).getLoadMoreModule().isLoadEndMoreGone()
                || adapter(list).getLoadMoreModule().getLoadMoreStatus() == com.chad.library.adapter.base.loadmore.LoadMoreStatus.End);
        assertEquals(total, adapter(list).getData().size());

        post(author, "刚发的", null);
        pullDown(recommend.getView().findViewById(R.id.swipeLayout), list);
        waitFor(() -> adapter(list).getData().size() == 10);
    }

    private static List<String> tabs(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        SmartTabLayout tabLayout = main.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(((TextView) tabLayout.getTabAt(i)).getText().toString());
        }
        return titles;
    }
}
