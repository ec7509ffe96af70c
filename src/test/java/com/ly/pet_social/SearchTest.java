/*
 * Tests the search page and its results screen against the test backend. Search history and hot
 * keys are seeded by calling the search endpoint directly, then the tests check deleting history,
 * submitting with Enter, liking and following from result rows, and refusing a blank key. Screens
 * are reached from MainActivity through openSearch and results. waitFor polls backend or view
 * state, and frame() inside a condition gives views a chance to rebind on each poll. userKey reads
 * the key the app holds after each signIn, which is how one test gets two accounts.
 */
package com.ly.pet_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.ui.home.activity.DynamicDetailSnapeActivity;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.ui.home.activity.SearchActivity;
import com.ly.pet_social.ui.home.activity.SearchResultActivity;
import com.ly.pet_social.ui.home.view.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The search page (history, hot keys) and its results (dynamics, users). */
public class SearchTest extends AppTestBase {

    @Test
    public void searchPageShowsHistoryAndHotKeysDeletesAndRecordsNewKeys() {
        // Searches made through the backend feed both lists. The other account's "柯基" should show
        // only as a hot key, while this account's own keys form its history.
        signIn("13800046001", true);
        String other = userKey();
        call(other, "api/dynamic/getDynamicListBySearch?param=柯基&pageNum=1&pageSize=10");
        signIn("13800046002", true);
        String me = userKey();
        call(me, "api/dynamic/getDynamicListBySearch?param=布偶&pageNum=1&pageSize=10");
        call(me, "api/dynamic/getDynamicListBySearch?param=金毛&pageNum=1&pageSize=10");

        Activity search = openSearch();
        RecyclerView history = search.findViewById(R.id.history_rv);
        RecyclerView hot = search.findViewById(R.id.hot_rv);
        waitFor(() -> texts(history).contains("布偶") && texts(hot).contains("柯基"));
        // History lists the newest key first, the reverse of the order in which the searches were
        // made.
        assertEquals(Arrays.asList("金毛", "布偶"), texts(history));
        assertTrue(texts(hot).containsAll(Arrays.asList("柯基", "布偶", "金毛")));

        // long press: delete mode, then the ✕ on 金毛
        history.getChildAt(0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, history.getChildAt(0).findViewById(R.id.delete_iv).getVisibility());
        history.getChildAt(0).findViewById(R.id.delete_iv).performClick();
        waitFor(() -> !texts(history).contains("金毛"));
        // The backend history must now hold exactly one entry, compared as raw JSON.
        assertEquals("[{\"searchKey\":\"布偶\"}]", call(me, "api/search/history").getAsJsonObject("body").get("searchList").toString());

        // a key and Enter open the results; on return the history has the key
        EditText box = search.findViewById(R.id.et_search);
        box.setText("泰迪");
        enter(box);
        // Enter does not open the results itself: the started intent is captured here and then
        // started by hand.
        Intent results = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("泰迪", results.getStringExtra("content"));
        Activity result = start(SearchResultActivity.class, results);
        // The results screen records the key in history on its own; the test waits for the backend
        // to show it.
        waitFor(() -> call(me, "api/search/history").toString().contains("泰迪"));
        result.onBackPressed();
        // Hands the results screen's result back to the search page, so the page reloads its
        // history.
        shadowOf(search).receiveResult(results, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        waitFor(() -> texts(history).contains("泰迪"));

        // the trash icon clears the whole history
        click(search, R.id.delete_history_iv);
        waitFor(() -> search.findViewById(R.id.history_ll).getVisibility() == View.GONE);
        // The trash icon hides the whole history block and empties the backend list.
        assertEquals(0, call(me, "api/search/history").getAsJsonObject("body").getAsJsonArray("searchList").size());
    }

    @Test
    public void resultsShowMatchingDynamicsAndUsersThatActAsElsewhere() {
        User author = signIn("13800047001", true);
        callJson(userKey(), "api/dynamic/add", "{\"detail\":\"散步的萨摩耶\",\"dynamicFileList\":[]}");
        signIn("13800047002", true);
        String myKey = userKey();

        // The test expects a search for "7001" to return both the author's dynamic and a user
        // shown as "用户7001".
        Activity result = results("7001");
        ViewPager pager = result.findViewById(R.id.viewPager);

        // dynamics: the author's post, liked from the row; a tap opens the swipe feed from search
        RecyclerView dynamics = result.findViewById(R.id.my_pet_dynamic);
        waitFor(() -> texts(dynamics).contains("散步的萨摩耶"));
        View row = dynamics.getChildAt(0);
        row.findViewById(R.id.my_pet_dynamic_good).performClick();
        // Confirms the like on the backend first, reading isLike from the first row of the same
        // search.
        waitFor(() -> firstRow(myKey, "api/dynamic/getDynamicListBySearch?param=散步的萨摩耶&pageNum=1&pageSize=10").get("isLike").getAsBoolean());
        // frame() comes first in the condition, so each poll lets the row rebind before its like
        // count is read as "1".
        waitFor(() -> frame() && "1".contentEquals(((TextView) dynamics.getChildAt(0).findViewById(R.id.my_pet_dynamic_good)).getText()));
        dynamics.getChildAt(0).performClick();
        idle();
        Activity detail = follow();
        assertTrue(detail instanceof DynamicDetailSnapeActivity);
        // The swipe feed is opened with type 3 and the search key as "content", so it can reload
        // the same search.
        assertEquals(3, detail.getIntent().getIntExtra("type", 0));
        assertEquals("7001", detail.getIntent().getStringExtra("content"));
        waitFor(() -> frame() && texts(detail.getWindow().getDecorView()).contains("散步的萨摩耶"));

        // users: follow, unfollow, open the profile
        pager.setCurrentItem(1);
        idle();
        RecyclerView users = result.findViewById(R.id.userList);
        waitFor(() -> frame() && users.getChildCount() > 0);
        assertTrue(texts(users).contains("用户7001"));
        TextView followButton = users.getChildAt(0).findViewById(R.id.friend_attention);
        followButton.performClick();
        // Each tap on friend_attention flips the follow state, which isAttention reads back from
        // the backend; the second tap unfollows.
        waitFor(() -> isAttention(myKey));
        waitFor(() -> "已关注".contentEquals(((TextView) users.getChildAt(0).findViewById(R.id.friend_attention)).getText()));
        users.getChildAt(0).findViewById(R.id.friend_attention).performClick();
        waitFor(() -> !isAttention(myKey));
        users.getChildAt(0).performClick();
        idle();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PetOtherPersonActivity.class.getName(), profile.getComponent().getClassName());
        // The profile receives the author's accid as a string extra.
        assertEquals(String.valueOf(author.getUser().getAccid()), profile.getStringExtra("accid"));
    }

    @Test
    public void aDynamicWhosePictureHasNoKnownSizeIsShown() {
        signIn("13800047101", true);
        // The picture is given only as a URL under the server's files/, with no width or height.
        // The test just needs the row to bind and show its text.
        callJson(userKey(), "api/dynamic/add", "{\"detail\":\"远方的图\",\"dynamicFileList\":[{\"url\":\""
                + SERVER.baseUrl() + "files/far.jpg\"}]}");
        signIn("13800047102", true);

        Activity result = results("远方的图");
        RecyclerView dynamics = result.findViewById(R.id.my_pet_dynamic);
        waitFor(() -> texts(dynamics).contains("远方的图"));
    }

    @Test
    public void emptyKeyIsNotSearched() {
        signIn("13800046003", true);
        Activity search = openSearch();
        EditText box = search.findViewById(R.id.et_search);
        // A key of spaces only is refused with a toast, and no activity is started.
        box.setText("   ");
        enter(box);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private Activity openSearch() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.home_search);
        Activity search = follow();
        assertTrue(search instanceof SearchActivity);
        return search;
    }

    /** Searches for the key from the home screen; returns the results screen. */
    private Activity results(String key) {
        EditText box = openSearch().findViewById(R.id.et_search);
        box.setText(key);
        enter(box);
        return follow();
    }

    private static void enter(View box) {
        // The activity must see the box as focused before the key events reach it.
        shadowOf((Activity) box.getContext()).setCurrentFocus(box);
        // Both ACTION_DOWN and ACTION_UP are sent, as a real key press would be; idling afterwards
        // runs whatever the key handler queued.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static boolean isAttention(String key) {
        // Reads isAttention from the first row of a user search for "7001"; throws if no user
        // matches.
        return call(key, "api/appuser/searchUserList?name=7001&type=0&pageNum=1&pageSize=10").getAsJsonObject("body")
                .getAsJsonObject("table").getAsJsonArray("rows").get(0).getAsJsonObject().get("isAttention").getAsBoolean();
    }

    private static JsonObject firstRow(String key, String path) {
        return call(key, path).getAsJsonObject("body").getAsJsonObject("list").getAsJsonArray("rows").get(0).getAsJsonObject();
    }

    /** The texts shown in a view tree, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden or gone
        // rows add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, so positions in the list count only non-empty texts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Lets the screen draw a frame. */
    static boolean frame() {
        // Advances 20 ms of main-looper time and always returns true, so it can lead an && inside
        // a waitFor condition without changing its result.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return true;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** The userKey the app now holds. */
    static String userKey() {
        return com.tencent.mmkv.MMKV.defaultMMKV().decodeString("userKey");
    }
}
