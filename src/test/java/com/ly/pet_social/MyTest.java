/*
 * Drives the "my" tab, pet pages and personal-info editing end to end under Robolectric, with real
 * activities and fragments. Each test signs in its own phone number and seeds other accounts,
 * dynamics, comments, reports, likes or pets through call and json requests on API paths. It then
 * starts MainActivity or EditPersonInfoActivity, taps views, and polls with waitFor until the
 * expected state shows. Checks read back through user, center, mine and pets rather than only the
 * screen, so each one confirms a tap reached the server. Avatar and name changes are also checked
 * against the chat profile held by NimStubServer.
 */
package com.ly.pet_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ly.pet_social.adapter.MyPetDynamicAdapter;
import com.ly.pet_social.dialog.ShareDialog;
import com.ly.pet_social.ui.home.ChangeNameActivity;
import com.ly.pet_social.ui.home.EditPersonInfoActivity;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.home.activity.MyPetInfoActivity;
import com.ly.pet_social.ui.login.PetInfoActivity;
import com.ly.pet_social.ui.publish.PublishActivity;
import com.ly.pet_social.ui.home.fragment.MyLikeListFragment;
import com.ly.pet_social.ui.home.fragment.MyPetDynamicFragment;
import com.ly.pet_social.ui.home.view.MainActivity;
import com.ly.pet_social.ui.login.LoginActivity;
import com.ly.pet_social.ui.login.ChooseMyPetActivity;
import com.netease.nimlib.sdk.NimStubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.Supplier;

/** The "my" tab, editing my info, the bound phone and the password. */
public class MyTest extends ScreenTestBase {

    @Test
    public void myPageShowsCountersPetsAndChangesCoverAndAvatar() {
        // The fan is a second account that follows me before the page opens, so the fans counter
        // must read exactly 1.
        String fan = account("13900000101", "粉丝甲");
        // The signed-in result supplies the app user id that the follow request names as
        // followedAppUserId.
        int myId = signIn("13900000100", true).getUser().getAppUserId();
        call(fan, "api/follow/addFollow", "followedAppUserId", String.valueOf(myId));
        // Storage permission is granted before the page opens, so the cover and avatar picks below
        // already hold it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        waitFor(() -> text(main, R.id.my_fans_value).equals("1"));
        // The expected name is the prefix plus the last four digits of 13900000100, as a new
        // account shows before any rename.
        assertEquals("用户0100", text(main, R.id.tv_realName1));

        click(main, R.id.title_layout);
        tap(main.getString(R.string.replace_cover));
        pick(main);
        // Waiting on the local user object first means the cover upload has finished before the
        // server record is read.
        waitFor(() -> !AppDroid.getInstance().getUserInfo().getUser().getCover().isEmpty());
        String key = myKey();
        // The cover held by AppDroid and the one stored on the server must match, so both sides
        // took the change.
        assertEquals(AppDroid.getInstance().getUserInfo().getUser().getCover(), user(key).get("cover").getAsString());

        click(main, R.id.pet_transmit);
        pick(main);
        // The avatar must land in two places: first the app server record, then the chat profile
        // compared against the value captured here.
        waitFor(() -> !user(key).get("avatar").getAsString().isEmpty());
        String avatar = user(key).get("avatar").getAsString();
        waitFor(() -> avatar.equals(NimStubServer.get().queryUser(NimStubServer.get().getAccount()).getAvatar()));

        click(main, R.id.pet_my_share);
        // Signed in, share opens a ShareDialog; the next test covers the signed-out path.
        waitFor(() -> dialog() instanceof ShareDialog && dialog().isShowing());
    }

    @Test
    public void signedOutMyPageSendsToLogin() {
        // There is no signIn here, so share must send the user to LoginActivity instead of opening
        // a dialog.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        click(main, R.id.pet_my_share);
        assertStarted(LoginActivity.class);
    }

    @Test
    public void myDynamicsTabLikesDeletesCommentsAndReplies() {
        String friend = account("13900000111", "评论者");
        signIn("13900000110", true);
        String key = myKey();
        // Posting "要删的" first makes it the older row, so with newest first it sits at position 1
        // and "留着的" at 0.
        post(key, "要删的");
        int kept = post(key, "留着的");
        // The friend's comment is the first of the three counted at the end: this one, my comment,
        // then my reply.
        json(friend, "api/dynamic/saveDynamicComment", "{\"dynamicId\":" + kept + ",\"content\":\"好看\"}");

        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        Supplier<RecyclerView> list = () -> list(main, MyPetDynamicFragment.class, R.id.my_pet_dynamic);
        // The adapter fills after the fragment attaches, so taps wait until both rows are present.
        waitFor(() -> fragment(main, MyPetDynamicFragment.class) != null && list.get().getAdapter().getItemCount() == 2);

        // The current fragment instance is kept so the reload after the delete can be told apart
        // as a new instance.
        MyPetDynamicFragment shown = fragment(main, MyPetDynamicFragment.class);
        tapRow(list.get(), 1, R.id.pet_dynmaic_add);
        tap(main.getString(R.string.btn_delete));
        waitFor(() -> center(key).getAsJsonArray("myList").size() == 1);
        // mine(key) must now give the kept dynamic, proving the delete hit the right row.
        assertEquals(kept, mine(key).get("id").getAsInt());
        // the tab reloads after a delete: its new page holds the one left
        waitFor(() -> fragment(main, MyPetDynamicFragment.class) != null && fragment(main, MyPetDynamicFragment.class) != shown
                && list.get().getAdapter().getItemCount() == 1);

        // Tapping the image on the only row likes it; likeNum comes back from the server as a
        // string.
        tapRow(list.get(), 0, R.id.my_pet_dynamic_img);
        waitFor(() -> center(key).get("likeNum").getAsString().equals("1"));

        tapRow(list.get(), 0, R.id.pet_add_comment_head_layout);
        send(main, "谢谢");
        waitFor(() -> toast().equals("新增动态评论成功"));
        // Tapping the row itself, not a child view, opens DynamicDetailPicsActivity.
        tapRow(list.get(), 0, View.NO_ID);
        assertStarted(DynamicDetailPicsActivity.class);
        RecyclerView comments = list.get().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_rv);
        // The last row of the nested comment list is tapped so the reply goes under that comment.
        tapRow(comments, comments.getAdapter().getItemCount() - 1, View.NO_ID);
        send(main, "不客气");
        waitFor(() -> toast().equals("发布动态评论回复成功!"));
        // Three is the friend's comment, my comment and my reply added together.
        assertEquals(3, mine(key).get("commentCount").getAsInt());
    }

    @Test
    public void aReplyCountsOnTheRowOfTheRepliedComment() {
        String friend = account("13900000121", "评论者");
        signIn("13900000120", true);
        String key = myKey();
        int older = post(key, "先发的");
        post(key, "后发的");
        // Only the older post gets a comment, so only row 1 has a comment row to reply to.
        json(friend, "api/dynamic/saveDynamicComment", "{\"dynamicId\":" + older + ",\"content\":\"一\"}");

        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        Supplier<RecyclerView> list = () -> list(main, MyPetDynamicFragment.class, R.id.my_pet_dynamic);
        waitFor(() -> fragment(main, MyPetDynamicFragment.class) != null && list.get().getAdapter().getItemCount() == 2);

        // a like on the newer row, then a reply under the older one
        tapRow(list.get(), 0, R.id.my_pet_dynamic_img);
        // The like must land before the reply, so the two requests never overlap.
        waitFor(() -> center(key).get("likeNum").getAsString().equals("1"));
        RecyclerView rows = list.get();
        // Measuring and laying out the list at 1080 by 5000 pixels binds both rows, so a view
        // holder exists for position 1 before it is looked up.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 5000);
        tapRow(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment_rv), 0, View.NO_ID);
        send(main, "回复");
        waitFor(() -> toast().equals("发布动态评论回复成功!"));
        MyPetDynamicAdapter adapter = (MyPetDynamicAdapter) list.get().getAdapter();
        // Row 1, the older post, counts the friend's comment plus the reply for 2; row 0 stays at
        // 0 even though it was liked.
        assertEquals(2, adapter.getItem(1).getCommentCount());
        assertEquals(0, adapter.getItem(0).getCommentCount());
    }

    @Test
    public void refusedDynamicTakesNoCommentAndIsFixedOrDeleted() {
        // Three separate accounts report the same dynamic; the test then expects it to be treated
        // as refused.
        String[] reporters = {account("13900000191", "甲"), account("13900000192", "乙"), account("13900000193", "丙")};
        signIn("13900000190", true);
        String key = myKey();
        int bad = post(key, "违规的");
        for (String reporter : reporters) {
            call(reporter, "api/report/report", "typeId", "1", "relateType", "3", "relateId", String.valueOf(bad), "description", "");
        }
        // The permissions the fragment declares are granted so the fix path, which picks an image,
        // can proceed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MyPetDynamicFragment.permissions);

        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        Supplier<RecyclerView> list = () -> list(main, MyPetDynamicFragment.class, R.id.my_pet_dynamic);
        waitFor(() -> list.get().getAdapter().getItemCount() == 1);

        tapRow(list.get(), 0, R.id.pet_add_comment_head_layout);
        send(main, "评论一下");
        // Commenting on the refused dynamic gives this toast, and the server count stays at 0.
        assertEquals("你的动态违规了，不能发评论或者回复", toast());
        assertEquals(0, mine(key).get("commentCount").getAsInt());

        // The same button offers both a fix and a delete; choosing "我要修改" picks an image and opens
        // PublishActivity.
        tapRow(list.get(), 0, R.id.pet_recommend_transmit_img);
        assertTrue(inDialog("动态违规啊! 请修改后重新提交"));
        tap("我要修改");
        pick(main);
        assertStarted(PublishActivity.class);

        tapRow(list.get(), 0, R.id.pet_recommend_transmit_img);
        tap("删除动态");
        // The second pass takes the delete choice, so the server list empties.
        waitFor(() -> center(key).getAsJsonArray("myList").size() == 0);
    }

    @Test
    public void myLikesTabUnlikes() {
        String author = account("13900000121", "作者");
        int liked = post(author, "被喜欢的");
        signIn("13900000120", true);
        String key = myKey();
        call(key, "api/dynamic/likeDynamic/" + liked);

        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        waitFor(() -> fragment(main, MyLikeListFragment.class) != null && list(main, MyLikeListFragment.class, R.id.my_list).getAdapter().getItemCount() == 1);
        RecyclerView list = list(main, MyLikeListFragment.class, R.id.my_list);
        // Tapping the like button on that row removes the like, which empties likeList on the
        // server.
        tapRow(list, 0, R.id.recommend_like);
        waitFor(() -> center(key).getAsJsonArray("likeList").size() == 0);
    }

    @Test
    public void petPageShowsItsDynamicsThenEditsAndDeletesThePet() {
        signIn("13900000130", true);
        String key = myKey();
        // The new account starts with one pet, whose id tags the dynamic posted next.
        int pet = pets(key).get(0).getAsJsonObject().get("id").getAsInt();
        json(key, "api/dynamic/add", "{\"detail\":\"和豆豆\",\"petInfoIds\":[" + pet + "]}");

        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        RecyclerView row = main.findViewById(R.id.my_pet_recycle);
        // Two items are the one pet plus the add item that trails the row.
        waitFor(() -> row.getAdapter().getItemCount() == 2);
        tapRow(row, 0, View.NO_ID);
        MyPetInfoActivity page = (MyPetInfoActivity) follow();
        // The dynamics header ends in "(1)" for the single dynamic tagged with this pet.
        waitFor(() -> text(page, R.id.my_relevant_dynamic).endsWith("(1)"));
        assertTrue(text(page, R.id.my_pet_name).startsWith("豆豆("));

        click(page, R.id.v_right);
        tap(page.getString(R.string.btn_edit));
        PetInfoActivity edit = (PetInfoActivity) follow();
        type(edit, R.id.pet_name, "豆包");
        click(edit, R.id.pet_add_finish);
        waitFor(() -> pets(key).get(0).getAsJsonObject().get("name").getAsString().equals("豆包"));
        // Back on the pet page, the header shows the new name once it reloads.
        waitFor(() -> text(page, R.id.my_pet_name).startsWith("豆包("));

        click(page, R.id.v_right);
        tap(page.getString(R.string.btn_delete));
        waitFor(page::isFinishing);
        assertEquals(0, pets(key).size());
        // With the pet deleted, only the add item is left in the row.
        waitFor(() -> row.getAdapter().getItemCount() == 1);
    }

    @Test
    public void addingAPetStopsAtFive() {
        signIn("13900000150", true);
        String key = myKey();
        // One starting pet plus three added gives four pets, and with the add item the row holds 5
        // entries.
        for (int i = 0; i < 3; i++) {
            addPet(key);
        }
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        RecyclerView row = main.findViewById(R.id.my_pet_recycle);
        waitFor(() -> row.getAdapter().getItemCount() == 5);
        // Below the limit, the add item at index 4 opens ChooseMyPetActivity.
        tapRow(row, 4, R.id.pet_add_pet_item);
        assertStarted(ChooseMyPetActivity.class);

        addPet(key);
        // A fresh MainActivity is started so the row reloads with the fifth pet: five pets plus
        // the add item make 6.
        MainActivity again = start(MainActivity.class);
        click(again, R.id.ll_my);
        RecyclerView full = again.findViewById(R.id.my_pet_recycle);
        waitFor(() -> full.getAdapter().getItemCount() == 6);
        tapRow(full, 5, R.id.pet_add_pet_item);
        // At five pets the add item only shows this toast, no activity starts, and the pet count
        // stays at 5.
        assertEquals("最多添加5只宠物哦！", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(5, pets(key).size());
    }

    @Test
    public void editMyInfoChangesAvatarNameBirthdayAndSex() {
        signIn("13900000160", true);
        String key = myKey();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_my);
        click(main, R.id.pet_my_setting);
        Activity settings = follow();
        click(settings, R.id.setting_person_info_ll);
        EditPersonInfoActivity edit = (EditPersonInfoActivity) follow();
        // The form fills after a load, so the default nickname is awaited before any edit.
        waitFor(() -> text(edit, R.id.nick_name_tv).equals("用户0160"));

        click(edit, R.id.edit_header_ll);
        pick(edit);
        waitFor(() -> !user(key).get("avatar").getAsString().isEmpty());
        String avatar = user(key).get("avatar").getAsString();
        waitFor(() -> avatar.equals(NimStubServer.get().queryUser(NimStubServer.get().getAccount()).getAvatar()));

        click(edit, R.id.change_name_ll);
        ChangeNameActivity change = (ChangeNameActivity) follow();
        type(change, R.id.content_et, "小明");
        click(change, R.id.v_right);
        answer(edit, change);
        waitFor(() -> user(key).get("nickname").getAsString().equals("小明"));
        // The rename also reaches the chat profile, not only the app server.
        assertEquals("小明", NimStubServer.get().queryUser(NimStubServer.get().getAccount()).getName());
        waitFor(() -> text(edit, R.id.nick_name_tv).equals("小明"));

        click(edit, R.id.sex_ll);
        tap("女");
        // Choosing "女" is stored on the server as sex "1".
        waitFor(() -> user(key).get("sex").getAsString().equals("1"));

        click(edit, R.id.edit_birthday_ll);
        // Confirming the date picker without changes keeps today, so the birthday must start with
        // today's yyyy-MM-dd.
        tap(edit.getWindow().getDecorView(), "确定");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        waitFor(() -> user(key).get("birthday").getAsString().startsWith(today));
        // These checks confirm that the later edits left the earlier name and sex in place.
        assertEquals("小明", user(key).get("nickname").getAsString());
        assertEquals("1", user(key).get("sex").getAsString());
        behindAndBack(main);
        // Once main comes back to the front, its header shows the new nickname.
        assertEquals("小明", text(main, R.id.tv_realName1));
    }

    @Test
    public void boundPhoneChangesWithACodeSentToTheNewNumber() {
        signIn("13900000170", true);
        String key = myKey();
        EditPersonInfoActivity edit = start(EditPersonInfoActivity.class);
        // The bound number is shown masked, with its middle four digits hidden as 139****0170.
        waitFor(() -> text(edit, R.id.phone_bind_status_tv).equals("139****0170"));
        click(edit, R.id.bind_phone_ll);
        tap("更换");
        Activity step1 = follow();
        click(step1, R.id.confirm_tv);
        Activity step2 = follow();
        type(step2, R.id.phone_et, "13900000171");
        click(step2, R.id.confirm_tv);
        // The code goes to the new number 13900000171; step2 then finishes and step3 takes that
        // code.
        waitFor(() -> SERVER.lastSmsCode("13900000171") != null);
        waitFor(step2::isFinishing);
        Activity step3 = follow();
        type(step3, R.id.code_et, SERVER.lastSmsCode("13900000171"));
        click(step3, R.id.confirm_tv);
        waitFor(step3::isFinishing);
        // The server record now holds the new number.
        assertEquals("13900000171", user(key).get("phonenumber").getAsString());
    }

    @Test
    public void passwordChangesWithACodeToTheBoundPhone() {
        signIn("13900000180", true);
        EditPersonInfoActivity edit = start(EditPersonInfoActivity.class);
        waitFor(() -> text(edit, R.id.phone_bind_status_tv).equals("139****0180"));
        click(edit, R.id.change_password_ll);
        Activity change = follow();
        // The phone field is disabled because the code always goes to the bound number.
        assertFalse(change.findViewById(R.id.phone_et).isEnabled());
        // The code sent before the tap is kept so the wait can tell when a new one arrives.
        String loginCode = SERVER.lastSmsCode("13900000180");
        click(change, R.id.tv_code);
        waitFor(() -> !SERVER.lastSmsCode("13900000180").equals(loginCode));
        type(change, R.id.code_et, SERVER.lastSmsCode("13900000180"));
        type(change, R.id.et_password, "abc12345");
        click(change, R.id.confirm_tv);
        waitFor(change::isFinishing);
        // A login with the new password is made as the last step of the test.
        call(null, "api/appuser/login", "deviceId", "t", "loginType", "1", "password", "abc12345", "phonenumber", "13900000180",
                "registrationId", "", "type", "1");
    }

    private static com.google.gson.JsonArray pets(String key) {
        // Reads the account's pet list from the body of the server response.
        return call(key, "api/petInfo/getPetInfoByAppUserId/" + id(key)).getAsJsonObject("body").getAsJsonArray("petInfoList");
    }

    private static void addPet(String key) {
        // Adds a pet with fixed details straight through the API, without going through the
        // screens.
        call(key, "api/petInfo/addPetInfo", "avatar", "", "birthday", "2021-01-01", "id", "0",
                "isSterilization", "0", "name", "球球", "varietyId", "101", "sex", "0");
    }
}
