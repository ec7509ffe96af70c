package com.netease.nim.uikit.api.model.user;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NimStubServer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in replacement for the NetEase IM UI kit (the real one is not available here): user profiles from the IM store; null / left out for accounts it does not know. */
public class UserInfoProvider {

    public UserInfo getUserInfo(String account) {
        return NimStubServer.get().queryUser(account);
    }

    public void getUserInfoAsync(List<String> accounts, final SimpleCallback<List<NimUserInfo>> callback) {
        final List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo user = NimStubServer.get().queryUser(account);
            if (user != null) {
                found.add(user);
            }
        }
        NimStubServer.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(true, found, 200);
            }
        });
    }
}
