package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NimStubServer;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): the name shown for an account: selfName for the user, else the friend alias, the profile name, the account. */
public class UserInfoHelper {

    public static String getUserDisplayNameEx(String account, String selfName) {
        if (account != null && account.equals(NimUIKit.getAccount())) {
            return selfName;
        }
        String alias = NimStubServer.get().queryAlias(account);
        if (alias != null) {
            return alias;
        }
        UserInfo user = NimStubServer.get().queryUser(account);
        return user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : account;
    }
}
