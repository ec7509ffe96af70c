/*
 * Drives MainActivity's home tab under Robolectric against the test backend. Each test seeds users
 * and dynamics through HomeTestBase's HTTP helpers, starts the activity, reaches a feed page
 * (recommend, attention or same city) and taps rows. It then checks both the row and the backend's
 * own view of the dynamic. Loads and callbacks land asynchronously, so UI steps are followed by
 * idling the main looper or by waitFor polling. Only publishedBannerOpensTheNewDynamic keeps its
 * activity in the main field, which is why closeMain tears that one down after each test.
 */
package com.ly.pet_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ly.pet_social.bean.SearchNaynmicBean;
import com.ly.pet_social.dialog.ShareDialog;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.ui.home.activity.ReportActivity;
import com.ly.pet_social.ui.home.activity.SearchActivity;
import com.ly.pet_social.ui.home.fragment.HomeAttentionFragment;
import com.ly.pet_social.ui.home.fragment.HomeLocationFragment;
import com.ly.pet_social.ui.home.fragment.HomeRecommendFragment;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.login.LoginActivity;
import com.ly.pet_social.ui.publish.PublishActivity;
import com.ly.pet_social.utils.EventUtils;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The home tab's feeds (recommend, attention, same city) and the actions on their rows. */
public class HomeTest extends HomeTestBase {
    /**
     * Set only by the publishing test, which steps the activity's lifecycle by hand so it can hand
     * back the picker's and the publish screen's results; closeMain destroys it.
     */
    private ActivityController<MainActivity> main;

    @Test
    public void homeTabsFollowTheSignInAndSearchBoxOpensSearch() {
        // Signed out, the pager has two pages, and the attention title is missing from the list
        // read back by tabs.
        MainActivity main = start(MainActivity.class);
        assertEquals(Arrays.asList("推荐", "附近"), tabs(main));
        click(main, R.id.home_search);
        assertStarted(SearchActivity.class);

        signIn(phone(), true);
        // Posted by hand, as the login would post it, so MainActivity inserts the attention tab;
        // idling the looper lets that handling run before the titles are read again.
        EventUtils.postMessage(R.id.show_attention); // as the login does
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("推荐", "关注", "附近"), tabs(main));
    }

    @Test
    public void publishedBannerOpensTheNewDynamic() throws IOException {
        signIn(phone(), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        // Built through a controller rather than start, so that pause, stop, restart and resume
        // can be called around the two results delivered below.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.ll_transmit);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only this file's path reaches the app, through the LocalMedia fields set next; writing
        // the file makes that path exist.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dog.png");
        Files.write(png.toPath(), "png".getBytes());
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        media.setAndroidQToPath(png.getPath());
        media.setMimeType("image/png");
        // The activity is stopped as it would be behind the picker, so the result below arrives
        // the way it would on return.
        main.pause().stop();
        // putIntentResult packs the single chosen media into the result intent; follow then takes
        // the PublishActivity that MainActivity starts from it.
        shadowOf(main.get()).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        PublishActivity publish = (PublishActivity) follow();
        ((EditText) publish.findViewById(R.id.wish_content_et)).setText("新发的动态");
        click(publish, R.id.tv_right);
        // Publishing calls the backend asynchronously; the test polls until PublishActivity
        // finishes and then passes its result code back to MainActivity.
        waitFor(publish::isFinishing);
        shadowOf(main.get()).receiveResult(publish.getIntent(), shadowOf(publish).getResultCode(), null);
        // Restarting, resuming and idling let MainActivity handle that result and show the success
        // banner before the banner is clicked.
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        click(main.get(), R.id.publish_dynamic_success_layout);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DynamicDetailPicsActivity.class.getName(), detail.getComponent().getClassName());
        // The follow list sorted by create_time descending with pageSize=1 yields the dynamic just
        // published; the banner's detail intent must carry its id as the string extra dynamicId.
        int newest = call(myKey(), "api/dynamic/getDynamicListByFollow?isAsc=desc&orderByColumn=dynamic.create_time&pageNum=1&pageSize=1")
                .getAsJsonObject("body").getAsJsonObject("list").getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsInt();
        assertEquals(String.valueOf(newest), detail.getStringExtra("dynamicId"));
    }

    @After
    public void closeMain() {
        // JUnit makes a fresh instance per test, so this is null for every test that never assigns
        // main.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void recommendFeedPagesToTheLastPageAndRefreshes() {
        String author = seedUser(phone());
        // Twelve extra dynamics make the backend's total exceed one page of 10, so at least one
        // load-more round runs.
        for (int i = 0; i < 12; i++) {
            post(author, "推荐" + i, null);
        }
        // The total is read from the backend first. The loop then scrolls to the end and waits for
        // the row count to grow past its previous size, until the adapter holds that total.
        int total = call(null, "api/dynamic/getDynamicListByHome?clientId=x&orderByColumn=rand()&pageNum=1&pageSize=10")
                .getAsJsonObject("body").getAsJsonObject("list").get("total").getAsInt();
        MainActivity main = start(MainActivity.class);
        HomeRecommendFragment recommend = page(main, HomeRecommendFragment.class);
        RecyclerView list = recommend.getView().findViewById(R.id.home_list);
        // The first load holds 10 rows, one page.
        waitFor(() -> adapter(list).getData().size() == 10);
        while (adapter(list).getData().size() < total) {
            int shown = adapter(list).getData().size();
            scrollToEnd(list);
            waitFor(() -> adapter(list).getData().size() > shown);
        }
        // A last scroll at the end gives the list one more chance to request a page; the footer
        // must be gone and the count unchanged.
        scrollToEnd(list);
        // the last page ends loading more: no footer asks for another page
        assertFalse(adapter(list).getLoadMoreModule().hasLoadMoreView());
        assertEquals(total, adapter(list).getData().size());

        // The refresh reloads from the first page, so the list drops back to 10 rows even though
        // the backend now holds one more dynamic.
        post(author, "刚发的", null);
        pullDown(recommend.getView().findViewById(R.id.swipeLayout), list);
        waitFor(() -> adapter(list).getData().size() == 10);
    }

    @Test
    public void attentionFeedRecommendsUntilFollowingThenShowsTheFollowedDynamics() {
        String author = seedUser(phone());
        // The signed-in user follows nobody yet, so the attention page shows its header and this
        // dynamic is found among the rows listed there.
        int dynamicId = post(author, "关注我吧", null);
        signIn(phone(), true);
        String me = myKey();
        MainActivity main = start(MainActivity.class);
        HomeAttentionFragment attention = attention(main);
        RecyclerView list = attention.getView().findViewById(R.id.my_pet_dynamic);
        int row = find(list, dynamicId);
        assertEquals(View.VISIBLE, attention.getView().findViewById(R.id.home_attention_layout).getVisibility());

        // The follow reloads the list twice (its own follow check, then MainActivity's
        // refrensh_attation); a like is tapped only once both have landed.
        int[] reloads = {0};
        // Counts onChanged notifications, i.e. whole-list reloads; the wait below requires exactly
        // two of them.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        // Following from the row hides the header, and the page turns into the follow feed holding
        // the single followed dynamic.
        tap(row(list, row, R.id.pet_dynmaic_attention));
        waitFor(() -> attention.getView().findViewById(R.id.home_attention_layout).getVisibility() == View.GONE);
        waitFor(() -> reloads[0] == 2 && adapter(list).getData().size() == 1);
        assertTrue(dynamic(me, dynamicId).get("isFollow").getAsBoolean());
        assertEquals(dynamicId, adapter(list).getData().get(0).getId());
        assertEquals(View.VISIBLE, row(list, 0, R.id.pet_dynmaic_add).getVisibility());

        // a like shows its new count in the row
        tap(row(list, 0, R.id.my_pet_dynamic_img));
        // Waits on the backend first, then on the row's good count reading 1.
        waitFor(() -> dynamic(me, dynamicId).get("isLike").getAsBoolean());
        waitFor(() -> "1".equals(text(row(list, 0, R.id.my_pet_dynamic_good))));
    }

    @Test
    public void likeAndUnlikeFromARowUpdateItsCountInPlace() {
        // A fresh user likes another user's dynamic, so the count goes 0, then 1, then back to 0.
        int id = post(seedUser(phone()), "给我点赞", null);
        signIn(phone(), true);
        MainActivity main = start(MainActivity.class);
        RecyclerView list = page(main, HomeRecommendFragment.class).getView().findViewById(R.id.home_list);
        int row = find(list, id);

        // First tap likes: the row's count reads 1 and the backend marks isLike.
        tap(row(list, row, R.id.recommend_like));
        waitFor(() -> "1".equals(text(row(list, row, R.id.recommend_like_count))));
        assertTrue(dynamic(myKey(), id).get("isLike").getAsBoolean());

        // Second tap unlikes: at zero the count view is hidden rather than showing 0.
        tap(row(list, row, R.id.recommend_like));
        waitFor(() -> row(list, row, R.id.recommend_like_count).getVisibility() == View.GONE);
        assertEquals(0, dynamic(myKey(), id).get("likeCount").getAsInt());
    }

    @Test
    public void commentAndReplyFromARowRaiseItsCountInPlace() {
        // signInFollowing leaves one followed author with one dynamic, so row 0 of the follow feed
        // is that dynamic.
        String me = signInFollowing();
        RecyclerView list = followFeed();
        int id = adapter(list).getData().get(0).getId();

        // Opens the reply dialog; send types into its et_search field and fires the keyboard's
        // send action.
        tap(row(list, 0, R.id.pet_add_comment_head_layout));
        send("第一条评论");
        waitFor(() -> "共1条评论".equals(text(row(list, 0, R.id.pet_comment_count))));
        JsonObject comment = dynamic(me, id).getAsJsonArray("commentList").get(0).getAsJsonObject();
        assertEquals("第一条评论", comment.get("content").getAsString());

        RecyclerView comments = (RecyclerView) row(list, 0, R.id.comment_rv);
        // Tapping the first comment in the row's nested list replies to it; the reply counts as a
        // second comment both in the row's summary and in the backend's commentCount.
        tap(item(comments, 0));
        send("回复一下");
        waitFor(() -> "共2条评论".equals(text(row(list, 0, R.id.pet_comment_count))));
        assertEquals(2, dynamic(me, id).get("commentCount").getAsInt());
    }

    @Test
    public void refusedCommentShowsTheServersReasonAndLeavesTheRow() {
        String me = signInFollowing();
        RecyclerView list = followFeed();
        int id = adapter(list).getData().get(0).getId();

        tap(row(list, 0, R.id.pet_add_comment_head_layout));
        // The backend refuses this text; its reason arrives as a toast, commentCount stays 0 and
        // the row's count line stays hidden.
        send("这里有赌博");
        waitFor(() -> "内容涉及违规，请修改后重新提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, dynamic(me, id).get("commentCount").getAsInt());
        assertEquals(View.GONE, row(list, 0, R.id.pet_comment_count).getVisibility());
    }

    @Test
    public void signedOutLikeSendsToLogin() {
        int id = post(seedUser(phone()), "未登录不能赞", null);
        MainActivity main = start(MainActivity.class);
        RecyclerView list = page(main, HomeRecommendFragment.class).getView().findViewById(R.id.home_list);
        // With no one signed in, the like tap only opens LoginActivity; likeCount, read with a
        // null key, stays 0.
        tap(row(list, find(list, id), R.id.recommend_like));
        assertStarted(LoginActivity.class);
        assertEquals(0, dynamic(null, id).get("likeCount").getAsInt());
    }

    @Test
    public void rowOpensProfileAndItsMoreSheetChatsReportsAndUnfollows() {
        String me = signInFollowing();
        RecyclerView list = followFeed();
        SearchNaynmicBean.ListBean.RowsBean dynamic = adapter(list).getData().get(0);
        // The list's context is MainActivity, whose application records the started activities
        // checked below.
        Activity main = (Activity) list.getContext();

        // The avatar opens the author's profile, keyed by the accid extra.
        tap(row(list, 0, R.id.icon_male));
        Intent profile = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(PetOtherPersonActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(dynamic.getAppUser().getAccid(), profile.getStringExtra("accid"));

        // The more button is tapped again before each choice, so each choice is made from a
        // freshly opened sheet.
        tap(row(list, 0, R.id.pet_dynmaic_add));
        choose("私聊");
        assertStarted(SessionActivity.class);

        tap(row(list, 0, R.id.pet_dynmaic_add));
        choose("举报");
        // Report opens a second sheet of reasons, awaited before a reason is picked; the report
        // intent carries relateType 3 and the dynamic's id as relateId.
        waitFor(() -> sheetWith("垃圾广告") != null);
        choose("垃圾广告");
        Intent report = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(3, report.getIntExtra("relateType", 0));
        assertEquals(dynamic.getId(), report.getIntExtra("relateId", 0));

        tap(row(list, 0, R.id.pet_dynmaic_add));
        choose("取消关注");
        // Unfollowing the only followed author brings the header back; it sits two parents up from
        // the list.
        View header = ((View) list.getParent().getParent()).findViewById(R.id.home_attention_layout);
        waitFor(() -> header.getVisibility() == View.VISIBLE);
        assertFalse(dynamic(me, dynamic.getId()).get("isFollow").getAsBoolean());
    }

    @Test
    public void ownDynamicIsDeletedFromItsMoreSheet() {
        String me = signInFollowing();
        // Posted by the signed-in user; find pages through the follow feed until this row shows.
        int own = post(me, "我自己的", null);
        RecyclerView list = followFeed();
        int row = find(list, own);
        int rows = adapter(list).getData().size();

        tap(row(list, row, R.id.pet_dynmaic_add));
        choose("删除");
        // Deleting removes exactly one row, and the backend's lookup of the id then answers code
        // 602.
        waitFor(() -> adapter(list).getData().size() == rows - 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(602, callCode(me, "api/dynamic/getDynamicListById?dynamicId=" + own));
    }

    @Test
    public void forwardOpensTheShareDialog() {
        String author = seedUser(phone());
        signIn(phone(), true);
        // The follow comes before the post, and the author has only this dynamic, so it is row 0
        // of the follow feed.
        call(myKey(), "api/follow/addFollow", "followedAppUserId", String.valueOf(appUserId(author)));
        postPicture(author, "有图的动态", null);
        RecyclerView list = followFeed();

        tap(row(list, 0, R.id.pet_recommend_transmit_img));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPictureRowTakesThePicturesShape() {
        // postPicture uploads a 40x30 PNG, so the cell must keep that shape: height = width * 30 /
        // 40 within one pixel, e.g. width 400 gives 300.
        int id = postPicture(seedUser(phone()), "横图", null);
        MainActivity main = start(MainActivity.class);
        RecyclerView list = page(main, HomeRecommendFragment.class).getView().findViewById(R.id.home_list);
        ViewGroup.LayoutParams cell = row(list, find(list, id), R.id.iv_img).getLayoutParams();
        assertEquals(cell.width * 30 / 40, cell.height, 1);
    }

    @Test
    public void aSameCityRowRefreshedForAnotherDynamicShowsNoneOfTheFormerOnesAvatarOrText() {
        String first = seedUser(phone());
        // The first author gets an avatar and text, so a row reused for the next dynamic must not
        // keep showing them.
        call(first, "api/appuser/setHeadImg", "avatar", DetailSeed.upload(first));
        int gone = post(first, "北京的狗", new double[]{39.9142, 116.4074});
        // The device sits 0.01° of latitude south of both dynamics placed in this test.
        UiHelp.placeDevice(39.9042, 116.4074);
        MainActivity main = start(MainActivity.class);
        // Signed out, tab 1 is the same-city page.
        tap(((SmartTabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1));
        View page = page(main, HomeLocationFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.home_list);
        assertEquals("北京的狗", text(row(list, find(list, gone), R.id.recommend_detail)));

        // The first dynamic is deleted and a second author, with no avatar and empty text, posts a
        // picture. After the refresh the single row must show empty text, the default avatar and
        // the 30:40 cell.
        call(first, "api/dynamic/delDynamic/" + gone);
        int shown = postPicture(seedUser(phone()), "", new double[]{39.9142, 116.4074});
        pullDown(page.findViewById(R.id.swipeLayout), list);
        waitFor(() -> adapter(list).getData().size() == 1 && adapter(list).getData().get(0).getId() == shown);
        assertEquals("", text(row(list, 0, R.id.recommend_detail)));
        ImageView head = (ImageView) row(list, 0, R.id.recommend_user_head);
        assertEquals(R.drawable.user_default_icon, shadowOf(head.getDrawable()).getCreatedFromResId());
        ViewGroup.LayoutParams cell = row(list, 0, R.id.iv_img).getLayoutParams();
        assertEquals(cell.width * 30 / 40, cell.height, 1);
    }

    @Test
    public void sameCityFeedShowsTheDistanceFromTheDevicesLocation() {
        // The city code 010 is the one the tab title is expected to turn into 北京.
        int id = post(seedUser(phone()), "北京的狗", new double[]{39.9142, 116.4074}, "010");
        UiHelp.placeDevice(39.9042, 116.4074);

        MainActivity main = start(MainActivity.class);
        SmartTabLayout tabs = main.findViewById(R.id.tab_layout);
        tap(tabs.getTabAt(1));
        RecyclerView list = page(main, HomeLocationFragment.class).getView().findViewById(R.id.home_list);
        int row = find(list, id);
        // The points are 0.01° of latitude apart, about 1.11 km, shown as 1.1km in the row's
        // recommend_like_count view; tab 1's title shows the city.
        assertEquals("1.1km", text(row(list, row, R.id.recommend_like_count)));
        assertEquals("北京", ((TextView) tabs.getTabAt(1)).getText().toString());
    }

    /**
     * Reads one title per pager page, taking the tab at the same index.
     */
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
