/*
 * Shows a paged list of pet groups near the user and lets them join one. onResume checks that
 * location service is on and coarse location is granted, then runs a one-shot AMap fix. The fix,
 * or a city code found by reverse geocoding, or the last location cached in MMKV, fills cityCode,
 * lat and lon. Those fields drive searchNearby queries of 10 groups per page, whose results come
 * back in onSuccess/onFailure by request id. A join click either applies to the team through the
 * NIM TeamService, or first calls agreeJoinTeam and applies only after that succeeds.
 */
package com.ly.pet_social.ui.location.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.RecommendJoinGroupAdapter;
import com.ly.pet_social.api.model.FriendModel;
import com.ly.pet_social.api.model.MessageModel;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.bean.LastLocationBean;
import com.ly.pet_social.bean.LocationPetGroupList;
import com.ly.pet_social.bean.LocationPetGroupListBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.ui.location.view.LocationPetGroupDelegate;
import com.ly.pet_social.utils.PermissionSetUtils;
import com.ly.pet_social.utils.StartUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import library.common.util.ClickChecker;

/**
 * The delegate owns the views used here (mRv, mSmfl, mContentLl, mNoLocationLl,
 * mPublishDynamicSuccessLayout). Model calls answer through the onSuccess/onFailure overrides,
 * which branch on the request id.
 */
public class LocationPetGroupment extends BaseFragment<LocationPetGroupDelegate> {
    //需要申请的权限
    public static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * A new client is built on each initLocation call, and any previous one is destroyed first, so
     * only one client delivers fixes to locationListener.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private String isAsc = "asc";
    private String orderByColumn = "juli";
    /**
     * cityCode, lon and lat are the search parameters for query(). They are set by a successful
     * fix, by the reverse-geocode callback, or from the cached LastLocationBean, and query() must
     * not run before one of these has happened.
     */
    private String cityCode;
    private double lon;
    private double lat;
    /**
     * This is a 1-based page index. refresh() resets it to 1 and loadMore() increments it before
     * querying. onSuccess compares it against 1 and against the page count, and onFailure rolls it
     * back after a failed later page.
     */
    private int currentPage;
    private RecommendJoinGroupAdapter mLocationPetGroupAdapter;
    /**
     * This holds the team picked in the join listener, because the agreejointeam branch of
     * onSuccess has no other way to know which team to apply to and open.
     */
    private String currentTeamId;
    MessageModel mMessageModel;

    FriendModel friendModel;
    /**
     * This is the default MMKV store. It holds the last good location as JSON under the key
     * "LastLocationBean", written after each successful fix and read by showNoLocationData.
     */
    MMKV kv;

    @Override
    protected Class<LocationPetGroupDelegate> getDelegateClass() {
        return LocationPetGroupDelegate.class;
    }

    @Override
    protected void onCreate() {
        // Both models are obtained through findLogic. Their results for R.id.location_pet_group
        // and R.id.agreejointeam are handled in onSuccess/onFailure below.
        friendModel = findLogic(new FriendModel(this));
        mMessageModel = findLogic(new MessageModel(this));
        mLocationPetGroupAdapter = new RecommendJoinGroupAdapter();
        viewDelegate.mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewDelegate.mRv.setAdapter(mLocationPetGroupAdapter);
        // The adapter shows this view when its list is empty. It is inflated with no parent
        // because the adapter decides where it is placed.
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.person_error, null);
        ImageView iv_empty = empty.findViewById(R.id.iv_empty);
        TextView tv_empty = empty.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(R.drawable.pet_no_friends);
        tv_empty.setText("暂无宠友群");
        mLocationPetGroupAdapter.setEmptyView(empty);
        kv = MMKV.defaultMMKV();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so after the user returns from the settings or
        // permission pages the fragment tries to locate again without any other trigger.
        if (checkLocationPermission()) {
            initLocation();
        } else {
            showNoLocationView();
        }
        // This is paired with onPageEnd in onPause under the same page key, so each visible period
        // is reported as one page view.
        MobclickAgent.onPageStart("P0014"); //统计页面开始
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("P0014"); //统计页面结束
    }

    /**
     * 添加点击监听事件
     */
    private void initListener() {
        viewDelegate.mSmfl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        viewDelegate.mSmfl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // This closes the layout that showNoLocationView makes visible. The other show* methods
        // hide it again.
        viewDelegate.setOnClickListener(v -> {
            //发布动态成功关闭
            viewDelegate.mPublishDynamicSuccessLayout.setVisibility(View.GONE);
        },R.id.publish_dynamic_img);
        // The location_open and set_location_btn handlers behave the same way. If the location
        // service is off, the user is sent to the system location settings. Otherwise, if coarse
        // location is not granted, the user is sent to the app permission page. The network check
        // only shows a toast and does not stop the steps after it.
        viewDelegate.setOnClickListener(v -> {
            // When ClickChecker.check reports the click, the handler returns before doing
            // anything.
            if (ClickChecker.check(v)){
                return;
            }
            if (!checkNet()) {
                ToastUtils.showShort("请检查网络连接后重试");
            }
            if (!StartUtils.isLocServiceEnable(getActivity())) {
                // 转到手机设置界面，用户设置GPS
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The intent is started with FLAG_ACTIVITY_NEW_TASK, so the settings screen opens
                // as its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // 找不到定位设置界面时打开通用设置界面
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //检查定位权限
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    PermissionSetUtils.gotoPermission(getActivity());
                }
            }
        },R.id.location_open);
        // This does the same as the location_open handler, but for the set_location_btn view.
        viewDelegate.setOnClickListener(v -> {
            if (ClickChecker.check(v)){
                return;
            }
            if (!checkNet()) {
                ToastUtils.showShort("请检查网络连接后重试");
            }
            if (!StartUtils.isLocServiceEnable(getActivity())) {
                // 转到手机设置界面，用户设置GPS
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // 找不到定位设置界面时打开通用设置界面
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //检查定位权限
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    PermissionSetUtils.gotoPermission(getActivity());
                }
            }
        },R.id.set_location_btn);
        // needApply chooses between two paths: applying directly here, or calling agreeJoinTeam
        // first and applying later in onSuccess. Both paths read currentTeamId, which is set
        // before either one starts.
        mLocationPetGroupAdapter.setOnJoinClickListener(new RecommendJoinGroupAdapter.OnJoinClickListener() {
            @Override
            public void onJoin(String teamId, boolean needApply) {
                currentTeamId = teamId;
                if (needApply) {
                    // On this path the model's joinTeam call and the NIM applyJoinTeam request are
                    // both sent. Only the NIM callback produces a toast here.
                    mMessageModel.joinTeam(teamId);
                    NIMClient.getService(TeamService.class).applyJoinTeam(currentTeamId, null)
                            .setCallback(new RequestCallback<Team>() {
                                @Override
                                public void onSuccess(Team team) {
                                    ToastUtils.showShort("申请成功，已通知管理员尽快处理");
                                }

                                @Override
                                public void onFailed(int i) {
                                    // Codes 801, 806, 808 and 809 each get their own message, with
                                    // 808 using the same text as a success. Any other code, and
                                    // any exception, shows the generic failure toast.
                                    if (i == 808) {
                                        ToastUtils.showShort("申请成功，已通知管理员尽快处理");
                                    } else if (i == 809) {
                                        ToastUtils.showShort("已经在群里，请勿重复申请");
                                    } else if (i == 801) {
                                        ToastUtils.showShort("群人数已满，再看看其他热门群吧！");
                                    } else if (i == 806) {
                                        ToastUtils.showShort("群数量已达上限");
                                    } else {
                                        ToastUtils.showShort("申请失败");
                                    }
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    ToastUtils.showShort("申请失败");
                                }
                            });
                } else {
                    // If no user or no user bean is available, nothing is sent and the click has
                    // no visible effect. When the call succeeds, it continues in the agreejointeam
                    // branch of onSuccess.
                    User userInfo = AppDroid.getInstance().getUserInfo();
                    if (null != userInfo) {
                        User.UserBean user = userInfo.getUser();
                        if (null != user) {
                            mMessageModel.agreeJoinTeam(teamId, user.getAccid(), "0");
                        }
                    }
                }
            }
        });
    }

    /**
     * The page number is raised before the request. If the request fails, onFailure lowers it
     * again so the same page is asked for next time.
     */
    private void loadMore() {
        currentPage++;
        query();
    }

    private void refresh() {
        currentPage = 1;
        query();
    }

    /**
     * The page size of 10 here must match the constant 10 used in onSuccess to detect a short
     * first page and to count pages.
     */
    private void query() {
        viewDelegate.showLoadView();
        friendModel.searchNearby(cityCode, lat, lon, currentPage, 10);
    }

    @Override
    protected void onSuccess(int requestId, Object data, int extra) {
        super.onSuccess(requestId, data, extra);
        // Whether a refresh or a load-more is finished depends on currentPage alone. A
        // pull-to-refresh always sets it to 1 before querying.
        if (requestId == R.id.location_pet_group) {
            viewDelegate.hideLoadView();
            if (currentPage == 1) {
                viewDelegate.mSmfl.finishRefresh();
            } else {
                viewDelegate.mSmfl.finishLoadMore();
            }
            LocationPetGroupListBean result = (LocationPetGroupListBean) data;
            if (result != null) {
                LocationPetGroupList list = result.getLocationPetGroupList();
                if (list != null) {
                    if (currentPage == 1) {
                        // If a first page has fewer than 10 items, there is no more data to load.
                        // A null item list takes the else branch and leaves load-more enabled.
                        if (list.getLocationPetGroups() != null && list.getLocationPetGroups().size() < 10) {//小于每页查询条数，加载更多置为不可用
                            viewDelegate.mSmfl.setEnableLoadMore(false);
                        } else {
                            viewDelegate.mSmfl.setEnableLoadMore(true);
                        }
                        // setList replaces the whole list on page 1, while addData appends later
                        // pages to the rows already shown.
                        mLocationPetGroupAdapter.setList(list.getLocationPetGroups());
                    } else {
                        mLocationPetGroupAdapter.addData(list.getLocationPetGroups());
                    }
                    // The number of pages is the total divided by 10, rounded up. For example, a
                    // total of 25 gives 25 / 10 = 2 with remainder 5, so 3 pages, and load-more
                    // turns off when page 3 arrives. A total of 20 gives exactly 2 pages. A total
                    // of 0 gives 0 pages, which never matches, but a first page with fewer than 10
                    // items has already turned load-more off.
                    int total = 0;
                    if (list.getTotal() % 10 == 0) {
                        total = list.getTotal() / 10;
                    } else {
                        total = list.getTotal() / 10 + 1;
                    }
                    if (currentPage == total) {
                        viewDelegate.mSmfl.setEnableLoadMore(false);
                    }
                }
            }
        } else if (requestId == R.id.agreejointeam) {
            // After agreeJoinTeam succeeds, the fragment applies to currentTeamId and opens the
            // team chat on success. Failure codes are mapped to the same messages as in the join
            // listener.
            NIMClient.getService(TeamService.class).applyJoinTeam(currentTeamId, null)
                    .setCallback(new RequestCallback<Team>() {
                        @Override
                        public void onSuccess(Team team) {
                            NimUIKit.startTeamSession(getActivity(), currentTeamId);
                        }

                        @Override
                        public void onFailed(int i) {
                            if (i == 808) {
                                ToastUtils.showShort("申请成功，已通知管理员尽快处理");
                            } else if (i == 809) {
                                ToastUtils.showShort("已经在群里，请勿重复申请");
                            } else if (i == 801) {
                                ToastUtils.showShort("群人数已满，再看看其他热门群吧！");
                            } else if (i == 806) {
                                ToastUtils.showShort("群数量已达上限");
                            } else {
                                ToastUtils.showShort("申请失败");
                            }
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            ToastUtils.showShort("申请失败");
                        }
                    });
        }
    }

    @Override
    protected void onFailure(int requestId, Object data, int extra, String errorMsg) {
        super.onFailure(requestId, data, extra, errorMsg);
        if (requestId == R.id.location_pet_group) {
            viewDelegate.hideLoadView();
            // The error text from the model is shown as-is through the delegate's toast.
            viewDelegate.showToast(errorMsg);
            // On failure the loading state and animation are ended and the list keeps its current
            // items. A failed later page is rolled back so the next load-more asks for it again.
            if (currentPage == 1) {
                viewDelegate.mSmfl.finishRefresh();
            } else {
                currentPage--;
                viewDelegate.mSmfl.finishLoadMore();
            }
        }
    }

    /**
     * 先定位再查询，定位失败时有缓存则用上次定位查询，没有缓存则显示空页面
     */
    public void initLocation() {
        //初始化client
        if (locationClient != null) {
            // The old client is destroyed before it is replaced, so a second call (from onResume
            // or the empty-view retry) does not leave an earlier client running.
            locationClient.onDestroy();
        }
        // The location request is asynchronous. startLocation returns at once, and the result
        // arrives in locationListener.
        locationClient = new AMapLocationClient(getActivity());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        AMapLocationClientOption mLocationOption = locationOption;
        locationClient.setLocationOption(mLocationOption);
        // 启动定位
        locationClient.startLocation();
    }


    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // These settings ask for a single fix (setOnceLocation) that includes address data, so a
        // successful fix usually already carries a city code.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(30000);//网络请求超时时间30秒
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(true);//单次定位
        mOption.setOnceLocationLatest(true);//等待wifi刷新
        // This is a static call on the option class rather than on mOption, so it sets the
        // protocol for AMap location requests in general.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//网络请求使用HTTPS协议
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//逆地理信息使用默认语言
        return mOption;
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        // There are three outcomes. A fix with a city code queries at once. A fix without one goes
        // to reverse geocoding. An error or a null location falls back to the cached location.
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    if (null != location) {
                        // lon and lat are stored before the empty check, because
                        // longExchageAddress builds its query from these fields.
                        cityCode = location.getCityCode();
                        lon = location.getLongitude();
                        lat = location.getLatitude();
                        if (TextUtils.isEmpty(cityCode)) {
                            longExchageAddress(lon, lat);
                        } else {
                            // The query is started before the position is cached, so a fresh
                            // location is both searched and saved for later fallback.
                            refresh();
                            showContentView();
                            stopLocation();
                            locationClient.stopLocation();
                            //存储最后一次定位信息
                            LastLocationBean lastLocationBean = new LastLocationBean();
                            lastLocationBean.setLat(lat);
                            lastLocationBean.setLon(lon);
                            lastLocationBean.setCityCode(cityCode);
                            // The bean is stored as Gson JSON, which showNoLocationData reads back
                            // with the same class.
                            kv.encode("LastLocationBean", new Gson().toJson(lastLocationBean));
                        }
                    }
                } else {
                    //定位失败
                    locationClient.stopLocation();
                    showNoLocationData();
                }
            } else {
                locationClient.stopLocation();
                ToastUtils.showShort("获取定位失败", 800);
                showNoLocationData();
            }
        }
    };

    /**
     * This fallback is used when locating or reverse geocoding fails. If an earlier fix was
     * cached, the list is queried with that position and the content is shown. Otherwise the empty
     * state is shown, with a retry.
     */
    private void showNoLocationData() {
        String bean = kv.decodeString("LastLocationBean");
        if (TextUtils.isEmpty(bean)) {
            showNoLastLocationView();
        } else {
            LastLocationBean lastLocationBean = new Gson().fromJson(bean, LastLocationBean.class);
            cityCode = lastLocationBean.getCityCode();
            lon = lastLocationBean.getLon();
            lat = lastLocationBean.getLat();
            refresh();
            showLastLocationData();
            stopLocation();
        }
    }

    /**
     * 没有定位到
     */
    public void showNoLocationView() {
        // This state is used when the location service is off or permission is missing. The prompt
        // layout and the publish-success layout are shown, and the list is hidden.
        viewDelegate.mPublishDynamicSuccessLayout.setVisibility(View.VISIBLE);
        viewDelegate.mNoLocationLl.setVisibility(View.VISIBLE);
        viewDelegate.mContentLl.setVisibility(View.GONE);
    }

    /**
     * 定位到了
     */
    public void showContentView() {
        viewDelegate.mPublishDynamicSuccessLayout.setVisibility(View.GONE);
        viewDelegate.mNoLocationLl.setVisibility(View.GONE);
        viewDelegate.mContentLl.setVisibility(View.VISIBLE);
    }

    /**
     * 没有上次定位信息
     */
    public void showNoLastLocationView() {
        viewDelegate.mPublishDynamicSuccessLayout.setVisibility(View.GONE);
        viewDelegate.mNoLocationLl.setVisibility(View.GONE);
        viewDelegate.mContentLl.setVisibility(View.GONE);
        // The empty view's click calls initLocation again, so the user can retry locating from
        // this state.
        viewDelegate.showLoadEmpty("暂无宠友群", R.drawable.pet_no_friends, v -> {initLocation();});
    }

    /**
     * 上次定位到了信息
     */
    public void showLastLocationData() {
        // The view states match showContentView. The difference is that the data comes from the
        // cached location.
        viewDelegate.mPublishDynamicSuccessLayout.setVisibility(View.GONE);
        viewDelegate.mNoLocationLl.setVisibility(View.GONE);
        viewDelegate.mContentLl.setVisibility(View.VISIBLE);
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * This returns true only when the location service is enabled and coarse location is granted.
     * Fine location is not checked here.
     */
    private boolean checkLocationPermission() {
        boolean isOpenGpsServer = StartUtils.isLocServiceEnable(getActivity());
        if (!isOpenGpsServer) {
            return false;
        }
        int result = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * 逆地理编码，将经纬度坐标转换成地址信息（取城市编码）
     */
    public void longExchageAddress(double log, double lati) {
        // The coordinates passed in are copied into lon and lat only on success. The query itself
        // is built from the lat and lon fields, which the location listener has already set to the
        // same values.
        GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // On success the flow matches a fix that already has a city code: query, show the
                // content, stop the client and cache the position. Any other code uses the cached
                // fallback.
                if (i == 1000){//返回码等于1000代表请求成功
                    lon = log;
                    lat = lati;
                    cityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
                    refresh();
                    showContentView();
                    stopLocation();
                    locationClient.stopLocation();
                    //存储最后一次定位信息
                    LastLocationBean lastLocationBean = new LastLocationBean();
                    lastLocationBean.setLat(lat);
                    lastLocationBean.setLon(lon);
                    lastLocationBean.setCityCode(cityCode);
                    kv.encode("LastLocationBean", new Gson().toJson(lastLocationBean));
                }else{
                    locationClient.stopLocation();
                    showNoLocationData();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });

        // 第一个参数为坐标点(纬度,经度),第二个参数表示范围多少米,第三个参数表示坐标系
        LatLonPoint mLatLonPoint = new LatLonPoint(lat, lon);
        RegeocodeQuery query = new RegeocodeQuery(mLatLonPoint, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * This returns true only if there is an active network and background data is allowed. A null
     * ConnectivityManager or a detached activity would throw here instead of returning.
     */
    private boolean checkNet() {
        ConnectivityManager cMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        return cMgr.getActiveNetworkInfo() != null && cMgr.getBackgroundDataSetting();
    }
}
