/*
 * Sets up the process-wide libraries in onCreate, then caches three beans in fields that are
 * backed by MMKV through the private read and write pair. Each getter loads its bean from MMKV
 * only while the field is null. Each setter updates the field and the stored JSON together.
 * Passing null deletes the key, which is how the remove methods clear a value. Other classes reach
 * the single instance through getInstance, which casts the base App instance.
 */
package com.ly.pet_social;

import cn.jiguang.share.android.api.JShareInterface;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.ly.pet_social.bean.AddDynamicBean;
import com.ly.pet_social.bean.LocationBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.utils.QuickLoginUiConfig;
import com.netease.nim.uikit.business.session.SessionHelper;
import com.netease.nis.quicklogin.QuickLogin;
import com.tencent.mmkv.MMKV;

import library.common.App;

/**
 * The app's Application. Keeps the signed-in user, the last published dynamic and the last
 * location, each in memory and as JSON in MMKV so they survive a restart, and the one-click login
 * helper (created on first use).
 */
public class AppDroid extends App {
    private static final String KEY_USER = "app_user_info";
    private static final String KEY_DYNAMIC = "app_dynamic_bean";
    private static final String KEY_LOCATION = "app_location_bean";
    /** One-click login business id; the product's own id is not in the sources. */
    private static final String QUICK_LOGIN_BUSINESS_ID = "";

    private final Gson gson = new Gson();
    private User user;
    private AddDynamicBean dynamicBean;
    private LocationBean locationBean;
    private QuickLogin quickLogin;

    public static AppDroid getInstance() {
        return (AppDroid) App.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // MMKV is initialised before the other libraries because every bean getter and setter goes
        // through MMKV.defaultMMKV().
        MMKV.initialize(this);
        Utils.init(this);
        JShareInterface.init(this);
        ARouterInit.init(this);
        SessionHelper.init();
    }

    public User getUserInfo() {
        // A null field means either never read or nothing stored. In the second case the MMKV
        // lookup repeats on every call, because read keeps returning null.
        if (user == null) {
            user = read(KEY_USER, User.class);
        }
        return user;
    }

    public void setUserInfo(User user) {
        this.user = user;
        write(KEY_USER, user);
    }

    /**
     * Forgets the signed-in user.
     */
    public void remove() {
        setUserInfo(null);
    }

    public AddDynamicBean getDynamic() {
        if (dynamicBean == null) {
            dynamicBean = read(KEY_DYNAMIC, AddDynamicBean.class);
        }
        return dynamicBean;
    }

    public void setDynamicBean(AddDynamicBean dynamicBean) {
        this.dynamicBean = dynamicBean;
        write(KEY_DYNAMIC, dynamicBean);
    }

    public void removeDynamicBean() {
        setDynamicBean(null);
    }

    public LocationBean getlocation() {
        if (locationBean == null) {
            locationBean = read(KEY_LOCATION, LocationBean.class);
        }
        return locationBean;
    }

    public void setlocation(LocationBean locationBean) {
        this.locationBean = locationBean;
        write(KEY_LOCATION, locationBean);
    }

    public void removelocation() {
        setlocation(null);
    }

    public QuickLogin getLogin() {
        if (quickLogin == null) {
            // Built on first use and reused until removeLogin clears the field. The next getLogin
            // then calls QuickLogin.getInstance again and reapplies the UI config.
            quickLogin = QuickLogin.getInstance(this, QUICK_LOGIN_BUSINESS_ID);
            quickLogin.setUnifyUiConfig(QuickLoginUiConfig.getUiConfig(this, quickLogin));
        }
        return quickLogin;
    }

    public void removeLogin() {
        quickLogin = null;
    }

    private <B> B read(String key, Class<B> type) {
        // A missing key comes back as the empty default, which maps to null instead of being
        // handed to Gson. Otherwise the stored JSON is parsed into the requested type.
        String json = MMKV.defaultMMKV().getString(key, "");
        return json.isEmpty() ? null : gson.fromJson(json, type);
    }

    private void write(String key, Object value) {
        // A null value removes the key, so a later read finds nothing and returns null. Any other
        // value is stored as Gson JSON.
        if (value == null) {
            MMKV.defaultMMKV().remove(key);
        } else {
            MMKV.defaultMMKV().encode(key, gson.toJson(value));
        }
    }
}
