/*
 * Static helpers for the app's sign-in and sign-out, for closing groups of open screens, for
 * scrolling a RecyclerView to an item, and for checking location and app-op permissions; they also
 * cover NIM friend requests and number formatting. startActivity clears the stored session and
 * runs quick login through to LoginModel.oneKeyLogin. LoginSuccess takes a user result, signs into
 * NIM through LoginYX, stores the user and then either opens a setup screen or closes the login
 * screens via closeRegistActivity. Session state lives in AppDroid and the default MMKV store, and
 * both startActivity and logout clear it. smoothMoveToPosition also writes two static scroll
 * fields.
 */
package com.ly.pet_social.utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;

import androidx.core.app.AppOpsManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.base.InfoResult;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.bean.UserInfo;
import com.ly.pet_social.constant.Constant;
import com.ly.pet_social.ui.home.ChangePasswordActivity;
import com.ly.pet_social.ui.home.EditPersonInfoActivity;
import com.ly.pet_social.ui.home.activity.DynamicCommentActivity;
import com.ly.pet_social.ui.home.activity.DynamicDetailPicsActivity;
import com.ly.pet_social.ui.home.activity.DynamicDetailSnapeActivity;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.ui.home.activity.SettingActivity;
import com.ly.pet_social.ui.login.ChooseMyPetActivity;
import com.ly.pet_social.ui.login.EditPetInfoActivity;
import com.ly.pet_social.ui.login.LoginActivity;
import com.ly.pet_social.ui.login.LoginQuickActivity;
import com.ly.pet_social.ui.login.PetInfoActivity;
import com.ly.pet_social.ui.login.RegistActivity;
import com.ly.pet_social.ui.login.RegistSecondActivity;
import com.ly.pet_social.ui.login.RegistThirdActivity;
import com.ly.pet_social.ui.message.activity.MyAllFriendsActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.tencent.mmkv.MMKV;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.List;

import library.common.App;
import library.common.framework.ui.dialog.CustomDialog;
import library.common.util.IntentUtils;

public class StartUtils {
    /**
     * 网易云登录成功与失败
     */
    public interface OnYXLoginListener {
        void onLoginSuccess(LoginInfo info);

        void onLoginFail();
    }

    /**
     * Listener held per instance with its own setter; the static login methods below do not read
     * it and take their listener as a parameter instead.
     */
    public OnYXLoginListener mOnYXLoginListener;

    public void setOnYXLoginListener(OnYXLoginListener mOnYXLoginListener) {
        this.mOnYXLoginListener = mOnYXLoginListener;
    }


    static CustomDialog customDialog;

    /**
     * Finishes every open login, registration, pet setup and change-password screen found in the
     * app's activity stack, leaving all other screens open.
     */
    public static void closeActivity() {
        List<Activity> activityStack = App.getInstance().getUiStateHelper().activityStack;
        // The stack is walked from the last entry to the first, so indices not yet visited stay
        // valid if finished activities drop out of the list during the loop.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity instanceof RegistThirdActivity || activity instanceof RegistSecondActivity
                    || activity instanceof LoginQuickActivity || activity instanceof LoginActivity
                    || activity instanceof RegistActivity || activity instanceof ChooseMyPetActivity
                    || activity instanceof PetInfoActivity || activity instanceof EditPetInfoActivity
                    || activity instanceof ChangePasswordActivity) {
                activity.finish();
            }
        }
    }

    public static void closeAll() {
    }

    /**
     * Same walk as closeActivity but over a wider set: settings, profile editing, dynamic detail
     * and comment pages, the friends list and other users' pages are also finished. LoginSuccess
     * calls it once the profile is complete.
     */
    public static void closeRegistActivity() {
        List<Activity> activityStack = App.getInstance().getUiStateHelper().activityStack;
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity instanceof RegistThirdActivity || activity instanceof RegistSecondActivity
                    || activity instanceof LoginQuickActivity || activity instanceof LoginActivity
                    || activity instanceof RegistActivity || activity instanceof ChooseMyPetActivity
                    || activity instanceof PetInfoActivity || activity instanceof EditPetInfoActivity
                    || activity instanceof SettingActivity || activity instanceof EditPersonInfoActivity
                    || activity instanceof ChangePasswordActivity || activity instanceof DynamicDetailPicsActivity
                    || activity instanceof DynamicCommentActivity || activity instanceof DynamicDetailSnapeActivity
                    || activity instanceof MyAllFriendsActivity || activity instanceof PetOtherPersonActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Starts one-tap login in two asynchronous steps. First the mobile number is prefetched; only
     * on success is a token requested with onePass, and that token is passed to loginModel. Any
     * failure along the way falls back to the password LoginActivity.
     */
    public static void startActivity(Activity activity, LoginModel loginModel) {
        ToastUtils.showLong("去登录,请稍候");
        // The old session is wiped before quick login starts. This covers the cached user, the
        // MMKV userKey (set to an empty string), the dynamic and location caches, and the publish
        // draft.
        AppDroid.getInstance().setUserInfo(null);
        MMKV.defaultMMKV().encode("userKey", "");
        AppDroid.getInstance().remove();
        AppDroid.getInstance().removeDynamicBean();
        AppDroid.getInstance().removelocation();
        MMKV.defaultMMKV().remove("publish_draft"); //草稿箱
        // Read once here, so the nested token callback can send it with oneKeyLogin.
        String registrationId = JPushInterface.getRegistrationID(activity);
        QuickLoginPreMobileListener quickLoginPreMobileListener = new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                QuickLoginTokenListener quickLoginTokenListener = new QuickLoginTokenListener() {
                    @Override
                    public void onGetTokenSuccess(String YDToken, String token) {
                        // Sends the carrier token together with the device ID, the configured
                        // login type as a string, the push registration ID and the YDToken
                        // returned with this token.
                        loginModel.oneKeyLogin(token, DeviceUtils.getUniqueDeviceId(), String.valueOf(Constant.loginType), registrationId, YDToken);
                    }

                    @Override
                    public void onGetTokenError(String YDToken, String msg) {
                        if (AppDroid.getInstance().getLogin() != null) {
                            AppDroid.getInstance().removeLogin();
                        }
                        // On token failure the quick-login helper is dropped if present, so a
                        // later attempt gets a fresh one, and the user is sent to the password
                        // login screen.
                        IntentUtils.startActivity(activity, LoginActivity.class);
                    }
                };

                AppDroid.getInstance().getLogin().onePass(quickLoginTokenListener);
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                // Same fallback as a token error, taken when the phone number could not be
                // prefetched.
                if (AppDroid.getInstance().getLogin() != null) {
                    AppDroid.getInstance().removeLogin();
                }
                IntentUtils.startActivity(activity, LoginActivity.class);
            }
        };
        // Step one of the chain; onePass runs only from inside onGetMobileNumberSuccess.
        AppDroid.getInstance().getLogin().prefetchMobileNumber(quickLoginPreMobileListener);
    }

    /**
     * 登录成功跳转对应页面
     */
    public static void LoginSuccess(Activity activity, Object object) {
        // Accepts either an InfoResult whose body is a UserInfo or a bare UserInfo. Any other type
        // fails the cast with a ClassCastException.
        UserInfo info = null;
        if (object instanceof InfoResult) {
            info = (UserInfo) ((InfoResult) object).getBody();
        } else {
            info = (UserInfo) object;
        }
        UserInfo finalInfo = info;
        // The NIM account id is the user's accid as a string and the token is yxToken. Everything
        // below runs only after NIM login succeeds; onLoginFail leaves the current screen as it
        // is.
        LoginYX(String.valueOf(info.getUser().getAccid()), info.getUser().getYxToken(), new OnYXLoginListener() {
            @Override
            public void onLoginSuccess(LoginInfo info) {
                NimUIKit.setAccount(finalInfo.getUser().getAccid());
                NimUIKit.loginSuccess(finalInfo.getUser().getAccid());
                AppDroid.getInstance().remove();
                // Serialising UserInfo to JSON and reading it back as User copies the fields whose
                // JSON names match into the type that AppDroid stores.
                User user = GsonUtils.fromJson(GsonUtils.toJson(finalInfo), User.class);
                AppDroid.getInstance().setUserInfo(user);
                if (AppDroid.getInstance().getLogin() != null) {
                    AppDroid.getInstance().removeLogin();
                }
                User users = AppDroid.getInstance().getUserInfo();
                // Routing order: an empty birthday opens EditPetInfoActivity first. Otherwise a
                // pet count of 0 opens ChooseMyPetActivity. Otherwise the profile counts as
                // complete and the login and registration screens are closed.
                if (users != null) {
                    //有用户数据去对应页面
                    if (StringUtils.isEmpty(users.getUser().getBirthday())) {
                        IntentUtils.startActivity(activity, EditPetInfoActivity.class);
                        // Only a LoginActivity caller is finished here, so other callers such as
                        // registration screens stay on the stack under the new screen.
                        if (activity instanceof LoginActivity) {
                            activity.finish();
                        }
                    } else if (users.getUser().getPetNum() == 0) {//去选择宠物界面
                        IntentUtils.startActivity(activity, ChooseMyPetActivity.class);
                        if (activity instanceof LoginActivity) {
                            activity.finish();
                        }
                    } else {
                        // No new screen is opened in this case; closing the login and registration
                        // stack uncovers whatever screen lies beneath it.
                        closeRegistActivity();
                    }
                }
                // Both events and the toast are sent after routing, whether or not a stored user
                // was found.
                EventUtils.postMessage(R.id.show_attention);//请求关注数据
                EventUtils.postMessage(R.id.refrensh_user_info);//刷新用户信息
                ToastUtils.showShort(R.string.login_success);
            }

            @Override
            public void onLoginFail() {
            }
        });
    }

    /**
     * 登录网易云
     */
    public static void LoginYX(String accid, String yxToken, OnYXLoginListener onYXLoginListener) {
        // Wraps NimUIKit.login and turns its three callback outcomes into the two-method
        // OnYXLoginListener. A null listener is allowed and only skips the notification.
        NimUIKit.login(new LoginInfo(accid, yxToken), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                if (onYXLoginListener != null) {
                    onYXLoginListener.onLoginSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.showShort(code + "");
                // The raw failure code is shown as a toast. Codes 302 and 404 and every other code
                // all end in onLoginFail, so callers see no difference between them.
                if (code == 302 || code == 404) {
                    if (onYXLoginListener != null) {
                        onYXLoginListener.onLoginFail();
                    }
                } else {
                    if (onYXLoginListener != null) {
                        onYXLoginListener.onLoginFail();
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions are shown as text and reported the same way as a failed login.
                ToastUtils.showShort(exception.toString());
                if (onYXLoginListener != null) {
                    onYXLoginListener.onLoginFail();
                }
            }
        });
    }

    /**
     * 获取本地的Json文件
     *
     * @param context  上下文
     * @param fileName 文件名
     * @return Json数据
     */
    public static String readLocalJson(Context context, String fileName) {
        String json = "";
        // Try-with-resources closes the asset stream even when reading throws.
        try (InputStream is = context.getResources().getAssets().open(fileName)) {
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception e) {
        }
        // Returns the empty string when the asset is missing or reading fails, since the exception
        // is caught and the initial value is kept.
        return json;
    }


    /*****************
     * 目标项是否在最后一个可见项之后
     * ****************/
    private static int mToPosition;

    private static boolean mShouldScroll;

    /**
     * Jumps without animation so that item n ends up at the top. Items off screen are brought into
     * view with scrollToPosition; an item already visible is scrolled by its child view's top
     * offset.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            // The child index is n minus firstItem. For example, with items 3 to 8 visible and n =
            // 5, child 2 is used, and scrolling by its top lifts item 5 to the top edge.
            mRecyclerView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.scrollToPosition(n);
        }
    }

    //RecyclerView移动到当前位置，
    public static void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Visible range comes from the layout positions of the first and last attached children,
        // not from a layout manager.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Guards the child lookup, so a position outside the attached children leaves the list
            // unmoved.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // When the target is below the visible range, the target and a pending flag are stored
            // in the static fields after the smooth scroll begins.
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * 判断地址信息 服务是否打开
     */
    public static boolean isLocServiceEnable(Context context) {
        // Reports whether GPS or network location is on; true if either provider is enabled.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); //gps定位
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); //网络定位
        return (gps || network);
    }

    /**
     * 检查Op是否允许
     */
    public static int checkOp(Context context, int op, String strOp) {
        // Below KitKat no lookup is attempted and the result is -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Object manager = context.getSystemService(Context.APP_OPS_SERVICE);
            Class clazz = manager.getClass();
            try {
                // Reflection calls AppOpsManager.checkOp(op, uid, package) with the caller's
                // Binder uid and this app's package name, and returns the resulting mode as an
                // int.
                Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                return (int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If reflection fails, on Marshmallow and above the op is looked up by its
                    // string name with noteOp for the app's own uid instead.
                    return AppOpsManagerCompat.noteOp(context, strOp, context.getApplicationInfo().uid, context.getPackageName());
                }
            }
            // -1 means neither lookup produced a mode.
            return -1;
        }
        return -1;
    }

    /*添加好友*/
    public static void AddFriends(String account) {
        // Sends a friend request that the other side must approve, with a fixed postscript.
        VerifyType verifyType = VerifyType.VERIFY_REQUEST; // 发送好友添加请求
        String msg = "好友请求附言";
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, verifyType, msg))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /*添加其他好友*/
    public static void AddOtherFriends(String account, boolean flags) {
        // flags is passed to ackAddFriendRequest as the answer to the other user's pending friend
        // request.
        NIMClient.getService(FriendService.class).ackAddFriendRequest(account, flags)//处理对方的添加好友请求
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /*删除好友*/
    public static void DelFriends(String account) {
        // Removes the friend through the NIM friend service, passing true as the second argument
        // of deleteFriend.
        NIMClient.getService(FriendService.class).deleteFriend(account, true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    //数字
    public static boolean isNumeric(String str) {
        // Scans from the last character back and stops at the first one that is not a digit. An
        // empty string returns true, and a null string throws.
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    //进行格式化
    public static String formatBigNum(String res) {
        // Numbers below 1000 come back as given. From 1000 upward the value is divided by 10000,
        // shown with two decimals, trimmed by rvZeroAndDot and suffixed with "w". A string that
        // BigDecimal cannot parse throws NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(res);
        // The thresholds use intValue, which drops any fraction, so "999.9" is below 1000 and
        // returned unchanged.
        if (bigDecimal.intValue() >= 1000) {//数字
            if (bigDecimal.intValue() <= 10000 && bigDecimal.intValue() >= 1000) {
                double d = bigDecimal.doubleValue();
                double aaa = d / 10000;
                DecimalFormat df = new DecimalFormat("0.00");
                // Example: "1000" gives 0.1, formatted as "0.10" and trimmed to "0.1", so the
                // result is "0.1w".
                res = StartUtils.rvZeroAndDot(df.format(aaa)) + "w";

            } else if (bigDecimal.intValue() > 10000) {
                double d = bigDecimal.doubleValue();
                double aaa = d / 10000;
                DecimalFormat df = new DecimalFormat("0.00");
                // Example: "12345" gives 1.2345, formatted as "1.23", so the result is "1.23w".
                res = StartUtils.rvZeroAndDot(df.format(aaa)) + "w";
            }
        }
        return res;
    }

    //去掉字符串后面无用零
    public static String rvZeroAndDot(String s) {
        // An empty input returns null rather than an empty string.
        if (s.isEmpty()) return null;
        if (s.indexOf(".") > 0) {
            // Trailing zeros are trimmed only when a dot appears after the first character. The
            // anchored pattern removes the whole trailing run of zeros, so "1.500" becomes "1.5",
            // and "2.00" becomes "2." and then "2".
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    public static void logout() {
        // Clears the session: the cached user, the NIM login, the MMKV userKey, the dynamic and
        // location caches and the publish draft. Events are posted so that follow data refreshes.
        AppDroid.getInstance().setUserInfo(null);
        EventUtils.postMessage(R.id.refrensh_attation);//退出刷新关注
        NimUIKit.logout();
        MMKV.defaultMMKV().remove("userKey");
        AppDroid.getInstance().remove();
        AppDroid.getInstance().removeDynamicBean();
        AppDroid.getInstance().removelocation();
        // The publish switch is stored as false rather than removed, so after logout the key
        // exists and reads false.
        MMKV.defaultMMKV().putBoolean("publish_switch", false);
        MMKV.defaultMMKV().remove("publish_draft"); //草稿箱
        EventUtils.postMessage(R.id.show_attention);
    }
}
