/*
 * Shows the signed-in user's contacts and lets them pick people either to start a new chat team or
 * to add to an existing one. Contact and search results come back from MessageModel to onSuccess
 * and onFailure, keyed by request id. Creating a team runs as a chain: one location fix, an
 * optional reverse geocode, then the bundled group avatar is saved and uploaded. The upload result
 * triggers NIM createTeam, whose result is reported to the app backend. Inviting first reads the
 * team's invite mode, then calls addMembers and one of two backend calls. The location callbacks
 * fill cityCode, cityName, lat and lon, which createGroup and requestAddTeam later read.
 */
package com.ly.pet_social.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.InviteGroupUserAdapter;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.base.BaseActivity;
import com.ly.pet_social.bean.AddressListBean;
import com.ly.pet_social.bean.UploadHeaderBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserBean;
import com.ly.pet_social.dialog.EditContactDialog;
import com.ly.pet_social.ui.message.view.InviteGroupUserDelegate;
import com.ly.pet_social.utils.PinyinUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.common.framework.ui.widget.SideLetterBar;
import library.common.util.BitmapUtils;
import library.common.util.ClickChecker;

/**
 * Views are reached through viewDelegate, built from the class that getDelegateClass returns.
 * Model results are dispatched by the R.id request type in onSuccess and onFailure.
 */
public class InviteGroupUserActivity extends BaseActivity<InviteGroupUserDelegate> {


    /**
     * Last contact list loaded. Each list or search result replaces it, and the remark editor
     * re-sorts it in place.
     */
    private List<UserBean> mUserBeans;
    /**
     * Holds the checked users. getSelectedUser is read when the right button is pressed and again
     * when the avatar upload finishes.
     */
    private InviteGroupUserAdapter mInviteGroupUserAdapter;

    private MessageModel mMessageModel;
    /**
     * Comes from the intent and is overwritten with the new team's id once createTeam succeeds.
     */
    private String teamId;
    /**
     * The initializer is replaced in onCreate by the "isCreate" extra, which defaults to false, so
     * a launch without that extra opens invite mode.
     */
    private boolean isCreate = true;
    /**
     * The location listener fills cityCode, cityName, lon and lat, and a successful reverse
     * geocode may overwrite them. They stay null or 0.0 when location fails, and requestAddTeam
     * sends them as they are.
     */
    private String cityCode;
    private String cityName;
    private double lon;
    private double lat;
    /**
     * Temporary avatar file written by createTeamHeader and deleted once the upload succeeds or
     * fails.
     */
    private File mFile;
    /**
     * Accids of current team members, used by filterUser to mark contacts as already invited. Null
     * when the extra is absent.
     */
    private List<String> mMemberAccounts;

    @Override
    protected Class<InviteGroupUserDelegate> getDelegateClass() {
        return InviteGroupUserDelegate.class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The model is obtained through findLogic. Its responses arrive in this activity's
        // onSuccess and onFailure under R.id types such as address_list.
        mMessageModel = findLogic(new MessageModel(this));
        // The overlay view shows the letter currently touched on the side bar.
        viewDelegate.mSideLetterBar.setOverlay(viewDelegate.mTvLetterOverlay);
        viewDelegate.mSideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter maps the letter to a list position, and the list jumps there.
                int position = mInviteGroupUserAdapter.getLetterPosition(letter);
                viewDelegate.mListview.setSelection(position);
            }
        });
        // The letter listener only uses the adapter when a letter changes, so creating the adapter
        // after registering it is fine. initData must run after this line because it sets a
        // listener on the adapter.
        mInviteGroupUserAdapter = new InviteGroupUserAdapter(this);
        viewDelegate.mListview.setAdapter(mInviteGroupUserAdapter);
        initData();
        initListener();
        requestAddress();
        // These extras decide what the right button does and which contacts are pre-marked.
        teamId = getIntent().getStringExtra("teamId");
        isCreate = getIntent().getBooleanExtra("isCreate", false);
        mMemberAccounts = getIntent().getStringArrayListExtra("memberAccounts");
    }

    private void requestAddress() {
        // Hides any earlier empty view before each reload so the list area is visible again.
        showContentView();
        User userInfo = AppDroid.getInstance().getUserInfo();
        if (userInfo != null) {
            User.UserBean user = userInfo.getUser();
            if (user != null) {
                // The app user id is turned into a string by concatenation. The result arrives
                // under R.id.address_list.
                mMessageModel.getAddress(user.getAppUserId() + "");
            } else {
                // When not signed in, only a toast is shown and the list is left as it was.
                ToastUtils.showShort("未登录获取失败");
            }
        } else {
            ToastUtils.showShort("未登录获取失败");
        }

    }

    private void requestAddressByName(String name) {
        showContentView();
        // The search result arrives under R.id.search_address_name.
        mMessageModel.getAddressByName(name);
    }

    private void initListener() {
        viewDelegate.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when ClickChecker reports that the click should be ignored.
                if (ClickChecker.check(view)) return;
                // In create mode the team is not made here. Location starts first, and createGroup
                // runs only after the avatar upload result arrives.
                if (isCreate) {
                    initLocation();
                } else {
                    nimInvite(mInviteGroupUserAdapter.getSelectedUser());
                }
            }
        });
        viewDelegate.mSrfl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the full list, even when search text is present.
                requestAddress();
            }
        });
        // The list is loaded in one request, so paging is turned off.
        viewDelegate.mSrfl.setEnableLoadMore(false);
        viewDelegate.mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit sends a request. Trimmed text that is empty, including text of only
                // spaces, reloads the full list; anything else searches by name.
                String contentText = editable.toString().trim();
                if (TextUtils.isEmpty(contentText)) {
                    requestAddress();
                } else {
                    requestAddressByName(contentText);
                }
            }
        });
    }

    /**
     * Builds the team name from nicknames and creates the team through NIM with the uploaded icon.
     * On success it opens the session and reports the members that joined to the backend.
     */
    private void createGroup(String url, List<UserBean> selectedUser) {
        List<String> accounts = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        // With no selection it returns before any SDK call, so the create flow ends with no
        // message and the activity stays open.
        if (selectedUser == null || selectedUser.size() <= 0) return;
        for (UserBean user : selectedUser) {
            accounts.add(user.getAccid());
            nameList.add(user.getNickname());
        }
        // With 4 or fewer names all are kept. With 5 or more only the first 3 are kept, so 5 picks
        // named A to E give the name "A,B,C".
        if (nameList.size() > 0 && nameList.size() > 4) {
            nameList = nameList.subList(0, 3);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < nameList.size(); i++) {
            if (i != 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(nameList.get(i));
        }
        TeamTypeEnum typeEnum = TeamTypeEnum.Advanced;
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, stringBuilder.toString());
        // Free verification and NoAuth invite mode are set here. A later nimInvite on this team
        // finds NoAuth and takes the inviteNoAuth path.
        fields.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);
        fields.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NoAuth);
        fields.put(TeamFieldEnum.ICON, url);
        // The city goes into the team extension only when location or geocoding produced one.
        if (!TextUtils.isEmpty(cityName)) {
            fields.put(TeamFieldEnum.Extension, cityName);
        }
        // Creates an advanced team with an empty postscript, inviting the accids of all selected
        // users.
        NIMClient.getService(TeamService.class).createTeam(fields, typeEnum, "", accounts).setCallback(new RequestCallback<CreateTeamResult>() {
            @Override
            public void onSuccess(CreateTeamResult param) {
                Team team = param.getTeam();
                // The activity is finished before the session is opened, with this activity still
                // used as the context for startTeamSession.
                teamId = team.getId();
                finish();
                NimUIKit.startTeamSession(InviteGroupUserActivity.this, teamId);
                // Only members the SDK did not reject are reported to the backend.
                ArrayList<String> failedInviteAccounts = param.getFailedInviteAccounts();

                List<String> userIds = new ArrayList<>();
                if (failedInviteAccounts == null || failedInviteAccounts.isEmpty()) {
                    for (int i = 0; i < selectedUser.size(); i++) {
                        userIds.add(selectedUser.get(i).getAppUserId());
                    }
                    requestAddTeam(team, userIds);
                } else {
                    // Example: picks A, B and C with B's accid in the failed list send the app
                    // user ids of A and C only.
                    for (int i = 0; i < selectedUser.size(); i++) {
                        if (!failedInviteAccounts.contains(selectedUser.get(i).getAccid())) {
                            userIds.add(selectedUser.get(i).getAppUserId());
                        }
                    }
                    requestAddTeam(team, userIds);
                    TeamHelper.onMemberTeamNumOverrun(failedInviteAccounts, InviteGroupUserActivity.this);
                }

            }

            @Override
            public void onFailed(int code) {
                ToastUtils.showShort("创群失败");
                // For codes 801 and 806 a specific message follows the generic failure toast.
                if (code == 801) {
                    ToastUtils.showShort("群成员已达200人上限，无法继续邀请");
                }
                if (code == 806) {
                    ToastUtils.showShort("每人最多创建100个聊天群");
                }
                // Any failure ends the screen, so the user must reopen it to retry.
                InviteGroupUserActivity.this.finish();
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showShort("创群失败");
                InviteGroupUserActivity.this.finish();
            }
        });
    }

    /**
     * Reports the created team to the backend as JSON. The location fields may be null or 0.0 when
     * location failed. The response is handled under R.id.add_team.
     */
    private void requestAddTeam(Team team, List<String> userIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("cityName", cityName);
        map.put("cityCode", cityCode);
        map.put("latitude", lat);
        map.put("longitude", lon);
        map.put("teamId", team.getId());
        map.put("teamName", team.getName());
        map.put("icon", team.getIcon());
        map.put("intro", team.getIntroduce());
        // Gson serialises the id list as a JSON array.
        map.put("userIds", userIds);
        String json = GsonUtils.toJson(map);
        mMessageModel.addTeam(json);
    }

    /**
     * Reads the team's invite mode first, because that mode decides which backend call follows
     * addMembers.
     */
    private void nimInvite(List<UserBean> selectedUser) {
        // An empty team id stops the invite with a toast.
        if (TextUtils.isEmpty(teamId)) {
            ToastUtils.showShort("群组错误");
            return;
        }
        final List<String> userAccid = new ArrayList<>();
        final List<String> userId = new ArrayList<>();
        // An empty or null selection does nothing and shows no message.
        if (selectedUser != null && selectedUser.size() > 0) {
            for (UserBean user : selectedUser) {
                userAccid.add(user.getAccid());
                userId.add(user.getAppUserId());
            }
            NIMClient.getService(TeamService.class).searchTeam(teamId).setCallback(new RequestCallback<Team>() {
                @Override
                public void onSuccess(Team team) {
                    // For NoAuth teams the screen closes only after the backend confirms. For any
                    // other mode it closes as soon as the SDK accepts.
                    if (team.getTeamBeInviteMode() == TeamBeInviteModeEnum.NoAuth) {
                        inviteNoAuth(userAccid, userId);
                    } else {
                        inviteWithAuth(userAccid, userId);
                    }
                }

                @Override
                public void onFailed(int code) {
                    ToastUtils.showShort("邀请失败");
                }

                @Override
                public void onException(Throwable exception) {
                    ToastUtils.showShort("邀请失败");
                }
            });
        }
    }

    /**
     * For teams that need approval, a successful addMembers is followed by a backend notification,
     * and the activity finishes without waiting for that backend reply.
     */
    private void inviteWithAuth(List<String> userAccid, List<String> userId) {
        NIMClient.getService(TeamService.class).addMembers(teamId, userAccid).setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> param) {
                sendTeamNotify(teamId, userId);
                finish();
            }

            @Override
            public void onFailed(int code) {
                // Code 810 is treated as an invitation sent and awaiting acceptance, so the screen
                // closes. Other failures keep it open for a retry.
                if (code == 810) {
                    finish();
                    ToastUtils.showShort("邀请成功，等待对方同意");
                } else {
                    if (code == 801) {
                        ToastUtils.showShort("群成员已达200人上限，无法继续邀请");
                    } else {
                        ToastUtils.showShort("邀请失败");
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showShort("邀请失败");
            }
        });
    }

    /**
     * Sends the team id and the invitees' app user ids as JSON so the backend can notify them.
     */
    private void sendTeamNotify(String teamId, List<String> userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("userIds", userId);
        String json = GsonUtils.toJson(map);
        mMessageModel.addPersonToTeamNotify(json);
    }

    /**
     * In NoAuth mode the activity stays open after addMembers. The add_person_to_team success in
     * onSuccess shows the toast and finishes.
     */
    private void inviteNoAuth(List<String> accounts, List<String> userId) {
        NIMClient.getService(TeamService.class).addMembers(teamId, accounts).setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> param) {
                inviteRequest(teamId, userId);

            }

            @Override
            public void onFailed(int code) {
                if (code == 810) {
                    finish();
                    ToastUtils.showShort("邀请成功，等待对方同意");
                } else {
                    if (code == 801) {
                        ToastUtils.showShort("群成员已达200人上限，无法继续邀请");
                    } else {
                        ToastUtils.showShort("邀请失败");
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showShort("邀请失败");
            }
        });
    }

    @Override
    protected void onSuccess(int type, Object result, int position) {
        super.onSuccess(type, result, position);
        if (type == R.id.address_list) {
            AddressListBean addressListBean = (AddressListBean) result;

            if (addressListBean != null) {
                // Both list and search results replace mUserBeans, mark existing members, sort,
                // and hand the sorted list to the adapter.
                mUserBeans = addressListBean.getUserBeanList();
                if (mUserBeans != null && mUserBeans.size() > 0) {
                    filterUser(mUserBeans);
                    mInviteGroupUserAdapter.setData(sortUser(mUserBeans));
                } else {
                    // An empty list shows the empty view. A null result leaves the previous list
                    // on screen.
                    showNoDataEmptyView();
                }
            }
            // Stops the refresh spinner whether or not data came back. Search results do not touch
            // it.
            viewDelegate.mSrfl.finishRefresh();
        } else if (type == R.id.search_address_name) {
            AddressListBean addressListBean = (AddressListBean) result;

            if (addressListBean != null) {
                mUserBeans = addressListBean.getUserBeanList();
                if (mUserBeans != null && mUserBeans.size() > 0) {
                    filterUser(mUserBeans);
                    mInviteGroupUserAdapter.setData(sortUser(mUserBeans));
                } else {
                    showNoSearchEmptyView();
                }
            }
        } else if (type == R.id.remark_name) {

        } else if (type == R.id.add_team) {
            // The session was already opened and the activity finished in createGroup, so only a
            // toast follows here.
            ToastUtils.showShort(R.string.create_team_success);
            // The session was already opened when the team SDK call succeeded.
        } else if (type == R.id.add_person_to_team) {
            ToastUtils.showShort("邀请成功");
            finish();
        } else if (type == R.id.upload_team_head) {
            // The temporary avatar is no longer needed once the upload has answered.
            if (mFile != null) {
                mFile.delete();
            }
            UploadHeaderBean uploadHeaderBean = (UploadHeaderBean) result;
            if (uploadHeaderBean != null) {
                // The selection is read again now, after the location and upload steps, so it
                // reflects any changes made meanwhile. A null result ends the create flow
                // silently.
                createGroup(uploadHeaderBean.getUrl(), mInviteGroupUserAdapter.getSelectedUser());
            }
        }
    }

    /**
     * Marks each loaded contact whose accid equals any member account as invited. Flags are only
     * set here, never cleared. Only a null list makes it return early, and an empty member list
     * marks nobody.
     */
    private void filterUser(List<UserBean> mUserBeans) {
        if (mUserBeans == null || mUserBeans.size() < 0) return;
        if (mMemberAccounts == null || mMemberAccounts.size() < 0) return;
        for (UserBean userBean : mUserBeans) {
            for (int i = 0; i < mMemberAccounts.size(); i++) {
                // getAccid is dereferenced, so each loaded contact is expected to carry an accid.
                if (userBean.getAccid().equals(mMemberAccounts.get(i))) {
                    userBean.setInvited(true);
                }
            }
        }
    }


    @Override
    protected void onFailure(int type, Object error, int position, String msg) {
        super.onFailure(type, error, position, msg);
        if (type == R.id.address_list) {
            viewDelegate.mSrfl.finishRefresh();
        } else if (type == R.id.search_address_name) {

        } else if (type == R.id.remark_name) {

        } else if (type == R.id.add_team) {
            ToastUtils.showShort("创建群失败");
        } else if (type == R.id.add_person_to_team) {
            ToastUtils.showShort("邀请失败");
        } else if (type == R.id.upload_team_head) {
            if (mFile != null) {
                mFile.delete();
            }
        }
    }

    /**
     * Only the edit-remark callback does work. It opens a dialog whose confirmed text becomes the
     * contact's remark, both locally and on the backend.
     */
    protected void initData() {

        mInviteGroupUserAdapter.setOnUserClickListener(new InviteGroupUserAdapter.OnUserClickListener() {
            @Override
            public void onEditUser(UserBean userBean) {
                EditContactDialog.EditContactDialogBuilder dialogBuilder =
                        new EditContactDialog.EditContactDialogBuilder(InviteGroupUserActivity.this);
                dialogBuilder.setOnDialogListener(new EditContactDialog.OnDialogListener() {
                    @Override
                    public void onCancelListener(EditContactDialog mEditContactDialog) {
                        mEditContactDialog.dismiss();
                    }

                    @Override
                    public void onConfirmListener(EditContactDialog mEditContactDialog, String content) {
                        // The remark must be 1 to 7 characters after trimming, and the trimmed
                        // remark is what gets stored and sent.
                        String trimRemark = content.toString().trim();
                        if (TextUtils.isEmpty(trimRemark)) {
                            ToastUtils.showShort("备注不能为空");
                            return;
                        }
                        if (trimRemark.length() > 7) {
                            ToastUtils.showShort("请限制在7字内");
                            return;
                        }
                        if (userBean != null) {
                            userBean.setRemarkName(trimRemark);
                            // Pinyin is recomputed from the new remark so the contact moves under
                            // the remark's first letter. The list is then re-sorted in place and
                            // redrawn.
                            userBean.setPinyin(PinyinUtils.getPinYin(userBean.getRemarkName()));
                            sortUser(mUserBeans);
                            mInviteGroupUserAdapter.notifyDataSetChanged();
                        }
                        // The backend response comes under R.id.remark_name, which onSuccess and
                        // onFailure ignore, so a failed save shows no message while the local
                        // remark stays changed.
                        Map<String, Object> map = new HashMap<>();
                        map.put("remarkName", trimRemark);
                        map.put("remarkUserId", userBean.getAppUserId());
                        String json = GsonUtils.toJson(map);
                        mMessageModel.addOrUpdateRemark(json);
                        mEditContactDialog.dismiss();
                    }
                });
                EditContactDialog mEditContactDialog = dialogBuilder.create();
                mEditContactDialog.show();
                // Window attributes are changed after show and applied again through
                // setAttributes. The width is 80 percent of the display, so a 1080 px display
                // gives 864 px.
                WindowManager.LayoutParams params =
                        mEditContactDialog.getWindow().getAttributes();
                params.gravity = Gravity.CENTER;
                params.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mEditContactDialog.getWindow().setAttributes(params);
            }

            @Override
            public void onUserClick(String userId) {

            }

            @Override
            public void onSendMessage(String accId) {

            }
        });
    }

    /**
     * Sorts the given list in place and returns the same list. Only the first pinyin letter is
     * compared, and because Collections.sort is stable, users sharing a letter keep their previous
     * relative order.
     */
    private List<UserBean> sortUser(List<UserBean> collecterAccount) {
        Collections.sort(collecterAccount, new Comparator<UserBean>() {
            @Override
            public int compare(UserBean user1, UserBean user2) {
                return PinyinUtils
                        .getPinYinFirstLetter(user1.getPinyin())
                        .compareTo(PinyinUtils.getPinYinFirstLetter(user2.getPinyin()));
            }
        });
        return collecterAccount;
    }

    /**
     * A new client is built on each initLocation call and released in onDestroy.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * On a fix, the city and coordinates are stored. An empty city code goes straight to avatar
     * creation, otherwise the fix is reverse-geocoded first. A location error or null result still
     * proceeds to createTeamHeader, so team creation does not depend on location.
     */
    AMapLocationListener locationListener = aMapLocation -> {
        if (aMapLocation != null) {
            StringBuffer sb = new StringBuffer();
            if (aMapLocation.getErrorCode() == 0) {
                //解析定位结果
                if (aMapLocation != null) {
                    cityCode = aMapLocation.getCityCode();
                    cityName = aMapLocation.getCity();
                    lon = aMapLocation.getLongitude();
                    lat = aMapLocation.getLatitude();
                    if (TextUtils.isEmpty(cityCode)) {
                        createTeamHeader();
                    } else {
                        longExchageAddress(lat, lon);
                    }
                    stopLocation();
                    locationClient.stopLocation();
                }
            } else {
                //定位失败
                locationClient.stopLocation();

                createTeamHeader();
            }
        } else {
            locationClient.stopLocation();
            createTeamHeader();
        }
    };

    //----------------------------------------开始定位--------------------------------------------------------
    public void initLocation() {
        //初始化client
        if (locationClient != null) {
            // Releases the client from an earlier button press before replacing it.
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        //设置定位参数
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * Sets up a single high-accuracy fix that returns an address and has a 30-second network
     * timeout. setLocationProtocol is static and so applies to all clients, not just this option.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。在仅设备模式下无效
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(true);//可选，设置是否等待wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//可选， 设置网络请求的协议。可选HTTP或者HTTPS
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言
        return mOption;
    }

    /**
     * Decodes the bundled group avatar into a bitmap, saves it to a file and uploads it. The
     * R.id.upload_team_head response then calls createGroup. The stream is closed in finally, and
     * close errors are ignored.
     */
    private void createTeamHeader() {
        InputStream inputStream = getResources().openRawResource(R.drawable.my_avatar_group);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        // A failed decode or save stops the create flow with a toast.
        if (bitmap != null) {
            mFile = BitmapUtils.saveBitmap(this, bitmap);
            if (mFile != null) {
                mMessageModel.uploadTeamHeadImg(mFile);
            } else {
                ToastUtils.showShort("创建失败");
            }
        } else {
            ToastUtils.showShort("创建失败");
        }
    }
    /**
     * Null-guarded because the listener may fire only after initLocation created the client.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the location client before the base class teardown.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    //--------------------------------定位结束---------------------------------------------------------------------

    private void inviteRequest(String teamId, List<String> userId) {
        // Registers the invitees with the backend. Its R.id.add_person_to_team success shows a
        // toast and closes the screen.
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("userIds", userId);
        String json = GsonUtils.toJson(map);
        mMessageModel.addPersonToTeam(json);
    }
    //----------------------------------------------------逆地址编译开始---------------------------------------------------------

    /**
     * 经纬度转成地址，也称为逆地理编码
     */
    public void longExchageAddress(double latitude, double longitude) {
        //latitude Y longitude X
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        // Result code 1000 is taken as success, and then the geocoder's city replaces the one from
        // the location fix. Either branch continues to createTeamHeader, so a failed lookup keeps
        // the fix's values.
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (i == 1000) {
                    //解析result获取地址描述信息
                    lon = longitude;
                    lat = latitude;
                    cityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
                    cityName = regeocodeResult.getRegeocodeAddress().getCity();

                    createTeamHeader();
                } else {
                    createTeamHeader();
                    locationClient.stopLocation();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // Builds the point from the lat and lon fields, which the location listener set to the
        // same values it passes as arguments.
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        // Looks up addresses within 200 meters of the point, in the AMAP coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }
    //----------------------------------------------------逆地址编译结束---------------------------------------------------------

    /**
     * 展示有数据UI
     */
    private void showContentView() {
        // The empty view and the refresh layout are shown one at a time; each of these helpers
        // makes one visible and hides the other.
        viewDelegate.emptyView.setVisibility(View.GONE);
        viewDelegate.mSrfl.setVisibility(View.VISIBLE);
    }

    /**
     * 展示无数据UI
     */
    private void showNoDataEmptyView() {
        viewDelegate.emptyView.setVisibility(View.VISIBLE);
        viewDelegate.mSrfl.setVisibility(View.GONE);
        ImageView ivEmpty = viewDelegate.emptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty = viewDelegate.emptyView.findViewById(R.id.tv_empty);
        // Used when the full contact list comes back empty.
        ivEmpty.setImageResource(R.drawable.pet_no_friends);
        tvEmpty.setText("暂无好友");
    }

    /**
     * 展示搜索无数据UI
     */
    private void showNoSearchEmptyView() {
        viewDelegate.emptyView.setVisibility(View.VISIBLE);
        viewDelegate.mSrfl.setVisibility(View.GONE);
        ImageView ivEmpty = viewDelegate.emptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty = viewDelegate.emptyView.findViewById(R.id.tv_empty);
        // Used when a name search finds nobody.
        ivEmpty.setImageResource(R.drawable.pet_no_search);
        tvEmpty.setText(getResources().getString(R.string.pet_no_search));
    }

    /**
     * Sets no "isCreate" or "memberAccounts" extra, so the screen opens in invite mode and no
     * contacts are pre-marked.
     */
    public static void startActivity(Context context, String teamId) {
        Intent intent = new Intent();
        intent.setClass(context, InviteGroupUserActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, boolean isCreate, String teamId, List<String> userList) {
        Intent intent = new Intent();
        intent.setClass(context, InviteGroupUserActivity.class);
        intent.putExtra("isCreate", isCreate);
        intent.putExtra("teamId", teamId);
        // The cast requires userList to be an ArrayList or null; a list of any other kind throws
        // ClassCastException.
        ArrayList<String> memberAccounts = (ArrayList<String>) userList;
        intent.putStringArrayListExtra("memberAccounts", memberAccounts);
        context.startActivity(intent);
    }
}
