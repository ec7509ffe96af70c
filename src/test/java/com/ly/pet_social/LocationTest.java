/*
 * Exercises MainActivity's location tab against the test backend and NimStubServer. Each test
 * seeds users or teams (some with positions), signs a user in, places the device with placeDevice,
 * opens the tab and reads list rows by view id. The tests cover nearby users and the filter
 * dialog, the recommended-users fallback when nobody is near, the last saved place used when the
 * device has no fix, joining nearby groups according to their verify type, and the address book
 * with its search.
 */
package com.ly.pet_social;

import static com.ly.pet_social.UiHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.location.fragment.LocationPetFragment;
import com.ly.pet_social.ui.location.fragment.LocationPetGroupment;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.netease.nimlib.sdk.NimStubServer;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Nearby users, nearby groups, the address book, from MainActivity's location tab. */
public class LocationTest extends AppTestBase {

    @Test
    public void nearbyUsersNearestFirstFilteredByTheDialog() {
        // each fails one of the filters 女 / 猫 / 母 / 未绝育 but the first
        seedUser("13900710001", "犬主", "1", "101", "1", "0", 48.501, 124.500);
        seedUser("13900710002", "匹配", "1", "201", "1", "0", 48.503, 124.500);
        seedUser("13900710003", "已绝", "1", "202", "1", "1", 48.506, 124.500);
        seedUser("13900710004", "男主", "0", "201", "1", "0", 48.510, 124.500);
        seedUser("13900710005", "公猫", "1", "201", "0", "0", 48.600, 124.500);
        // About 0.8° of latitude, roughly 89 km, north of the device, this user is left out of the
        // list, which ends with the seed at 48.600.
        seedUser("13900710006", "远方", "1", "201", "1", "0", 49.300, 124.500);
        signIn("13900710000", true);
        placeDevice(48.500, 124.500);

        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_location);
        RecyclerView rv = fragmentView(main, LocationPetFragment.class).findViewById(R.id.rv);
        waitFor(() -> rows(rv) > 0);
        // Rows come nearest first: latitudes 48.501 up to 48.600 against the device at 48.500.
        assertEquals(Arrays.asList("犬主", "匹配", "已绝", "男主", "公猫"), texts(rv, R.id.friend_name));

        click(main, R.id.filter_btn);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each label is clicked by its text. Confirm reloads with all four filters, leaving only
        // 匹配, the one seed that fails none of them.
        for (String label : new String[]{"女", "猫", "母", "未绝育"}) {
            clickText(dialog, label);
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> texts(rv, R.id.friend_name).size() == 1);
        assertEquals(Arrays.asList("匹配"), texts(rv, R.id.friend_name));
    }

    @Test
    public void noNearbyUserAndNoFilterShowsRecommendedUsersToFollow() {
        seedUser("13900710011", "推荐", "1", "101", "1", "0", null, null);
        seedUser("13900710012", "再荐", "1", "101", "1", "0", null, null);
        signIn("13900710010", true);
        // Both seeds have no position, so nobody is near this spot and the page shows recomend_ll
        // instead of content_ll.
        placeDevice(30.000, 90.000);

        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_location);
        View page = fragmentView(main, LocationPetFragment.class);
        RecyclerView recommended = page.findViewById(R.id.recomend_rv);
        waitFor(() -> rows(recommended) > 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.recomend_ll).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.content_ll).getVisibility());

        String name = texts(recommended, R.id.friend_name).get(0);
        recommended.getChildAt(0).findViewById(R.id.friend_attention).performClick();
        waitFor(() -> "关注成功".equals(toast()));
        // the list comes back without the followed user; +关注 on the next row follows too
        waitFor(() -> rows(recommended) == 1);
        String next = texts(recommended, R.id.friend_name).get(0);
        // Cleared so the wait below sees the second follow's own toast, not the first one left
        // over.
        ShadowToast.reset();
        recommended.getChildAt(0).findViewById(R.id.friend_attention).performClick();
        waitFor(() -> toast() != null);
        assertEquals("关注成功", toast());
        // The backend's attention list must name both followed users.
        String attention = call(MMKV.defaultMMKV().decodeString("userKey"), "api/follow/getAttention").toString();
        assertTrue(attention.contains(name) && attention.contains(next));
    }

    @Test
    public void withoutAFixTheTabUsesTheLastSavedPlaceElseShowsNoLocation() {
        seedUser("13900710021", "旧地", "1", "101", "1", "0", 35.000, 100.000);
        signIn("13900710020", true);
        // NaN coordinates give no fix, so the tab uses the LastLocationBean saved in MMKV, 0.001°
        // north of the seeded user.
        placeDevice(Double.NaN, Double.NaN);
        MMKV.defaultMMKV().encode("LastLocationBean", "{\"lat\":35.001,\"lon\":100.0,\"cityCode\":\"0971\"}");

        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_location);
        RecyclerView rv = fragmentView(main, LocationPetFragment.class).findViewById(R.id.rv);
        waitFor(() -> rows(rv) > 0);
        assertEquals("旧地", texts(rv, R.id.friend_name).get(0));

        // With the saved place removed and still no fix, a new activity shows no_location_ll in
        // place of content.
        MMKV.defaultMMKV().remove("LastLocationBean");
        MainActivity again = start(MainActivity.class);
        click(again, R.id.ll_location);
        View page = fragmentView(again, LocationPetFragment.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_location_ll).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.content_ll).getVisibility());
    }

    @Test
    public void nearbyGroupsJoinFreeOpensChatApprovalSendsRequest() {
        JsonObject owner = seedUser("13900720001", "群主", "1", "101", "1", "0", null, null);
        String ownerAccid = owner.get("accid").getAsString();
        // Two teams on the stub server: one anyone can join, one that needs the owner's approval.
        NimStubServer.get().seedTeam("7201", "自由群", ownerAccid, VerifyTypeEnum.Free, new ArrayList<>());
        NimStubServer.get().seedTeam("7202", "审核群", ownerAccid, VerifyTypeEnum.Apply, new ArrayList<>());
        String key = owner.get("key").getAsString();
        call(key, "api/team/add", "teamId", "7201", "teamName", "自由群", "latitude", "38.001", "longitude", "110.0", "cityName", "榆林");
        call(key, "api/team/add", "teamId", "7202", "teamName", "审核群", "latitude", "38.002", "longitude", "110.0", "cityName", "榆林");
        // Although nearest to the device (38.0005), this group with another city's code is not
        // among the first two rows.
        call(key, "api/team/add", "teamId", "7203", "teamName", "外地群", "latitude", "38.0005", "longitude", "110.0", "cityName", "广州", "cityCode", "020");
        User me = signIn("13900720000", true);
        placeDevice(38.000, 110.000);

        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_location);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView rv = fragmentView(main, LocationPetGroupment.class).findViewById(R.id.rv);
        waitFor(() -> rows(rv) >= 2);
        assertEquals(Arrays.asList("自由群", "审核群"), texts(rv, R.id.name_tv).subList(0, 2));

        // Joining the free team adds the user on the stub at once, opens its chat session and
        // shows up in the backend's joined teams.
        rv.getChildAt(0).findViewById(R.id.join_tv).performClick();
        waitFor(() -> NimStubServer.get().queryTeam("7201") != null);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("7201", chat.getStringExtra(SessionActivity.EXTRA_SESSION_ID));
        assertTrue(call(MMKV.defaultMMKV().decodeString("userKey"), "api/team/getJoinTeams").toString().contains("7201"));

        // The approval team is not joined; the owner's system messages, read as the owner, hold an
        // ApplyJoinTeam from the signed-in user's accid.
        rv.getChildAt(1).findViewById(R.id.join_tv).performClick();
        waitFor(() -> "申请成功，已通知管理员尽快处理".equals(toast()));
        assertNull(NimStubServer.get().queryTeam("7202"));
        List<SystemMessage> ownerInbox = new ArrayList<>();
        NimStubServer.get().runAs(ownerAccid, () -> ownerInbox.addAll(NimStubServer.get().querySystemMessagesBlock(0, 10)));
        assertEquals(SystemMessageType.ApplyJoinTeam, ownerInbox.get(0).getType());
        assertEquals(String.valueOf(me.getUser().getAccid()), ownerInbox.get(0).getFromAccount());
    }

    @Test
    public void addressBookOpensFromTheLocationTab() {
        JsonObject friend = seedUser("13900730001", "老友", "1", "101", "1", "0", null, null);
        seedUser("13900730002", "路人", "1", "101", "1", "0", null, null);
        User me = signIn("13900730000", true);
        String key = MMKV.defaultMMKV().decodeString("userKey");
        // Each side follows the other; 路人 stays unfollowed and must not be listed.
        call(key, "api/follow/addFollow", "followedAppUserId", friend.get("appUserId").getAsString());
        call(friend.get("key").getAsString(), "api/follow/addFollow", "followedAppUserId", String.valueOf(me.getUser().getAppUserId()));

        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_location);
        click(main, R.id.location_address);
        // follow returns the activity started by the location_address click.
        Activity mail = follow();
        ListView list = mail.findViewById(R.id.listview_all_city);
        waitFor(() -> listTexts(list, R.id.user_tv).contains("老友"));
        assertFalse(listTexts(list, R.id.user_tv).contains("路人"));

        // a search with no result, then one with a row: the row shows, not the no-result view
        EditText search = mail.findViewById(R.id.search_et);
        search.setText("无此人");
        // A search with no match hides the srfl container.
        waitFor(() -> mail.findViewById(R.id.srfl).getVisibility() == View.GONE);
        search.setText("老友");
        waitFor(() -> mail.findViewById(R.id.srfl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mail.findViewById(R.id.empty_view).getVisibility());
    }
}
