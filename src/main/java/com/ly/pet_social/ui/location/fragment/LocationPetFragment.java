/*
 * Runs the nearby-owners tab: it gets one location fix through the AMap client, saves it to MMKV,
 * and then requests pages of nearby users sorted and filtered by the fields the filter dialog
 * sets. onResume checks the location service and coarse-location permission, then either starts
 * locating or shows the no-location panel. The location listener refreshes with the new
 * coordinates, or falls back to the last saved ones when the fix fails. Results come back through
 * onSuccess and onFailure keyed by resource id: a nearby page is set or appended, an empty
 * unfiltered first page switches to recommended users, and follow or unfollow results relabel the
 * tapped row. currentPage, lat, lon, pos, isLastLocation and the filter strings are state shared
 * across these callbacks.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.LocationPetAdapter;
import com.ly.pet_social.adapter.LocationRecommendAdapter;
import com.ly.pet_social.api.model.FriendModel;
import com.ly.pet_social.api.orderByColumnEnum;
import com.ly.pet_social.base.BaseFragment;
import com.ly.pet_social.bean.FollowBean;
import com.ly.pet_social.bean.LastLocationBean;
import com.ly.pet_social.bean.LocationPetBean;
import com.ly.pet_social.bean.LocationPetListBean;
import com.ly.pet_social.bean.LocationPetVoListBean;
import com.ly.pet_social.bean.RecommendUser;
import com.ly.pet_social.dialog.FilterDialog;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.ui.location.view.LocationPetDelegate;
import com.ly.pet_social.utils.EventUtils;
import com.ly.pet_social.utils.PermissionSetUtils;
import com.ly.pet_social.utils.StartUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import library.common.framework.ui.widget.labelGridLayout.FilterBean;
import library.common.util.ClickChecker;
import library.common.util.ViewUtils;

//附近的主人
public class LocationPetFragment extends BaseFragment<LocationPetDelegate> {

    /**
     * The permission checks in this class test only ACCESS_COARSE_LOCATION from this set.
     */
    public static String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private LocationPetAdapter mLocationPetAdapter;
    private LocationRecommendAdapter mLocationRecommendAdapter;
    private int pageNum;
    private int pageSize;
    /**
     * 1-based page number sent by query: refresh resets it to 1, loadMore increments it, and a
     * failed load-more decrements it again.
     */
    private int currentPage;
    private List<FilterBean> typeLabelLists;
    FilterDialog filterDialog;
    /**
     * Index of the recommended-user row last tapped in the child-click listener; follow and
     * unfollow results use it to find that row's button. It stays -1 until the first tap.
     */
    private int pos = -1;
    private String isAsc = "asc";//默认为asc  desc为在获取列表排序时降序排序
    private String orderByColumn = "juli";//对相应的列进行排序   距离对应的是（juli）
    /**
     * For these filter strings an empty value means no filter on that field; setFilterData writes
     * all four and isFilter tests them.
     */
    private String isSterilization = "";//是否绝育（0=未绝育,1=已绝育）
    private String petSex = "";//性别(0公 1母)
    private String userSex = "";//   (空为全部 1女 0男)
    FriendModel friendModel;
    private String varietyName = ""; //猫或狗，空为全部
    /**
     * lat and lon stay 0.0 until a fresh fix or the saved location overwrites them; query sends
     * whatever values they hold at that moment.
     */
    private double lat = 0.0; //定位纬度

    private double lon = 0.0; //定位经度

    /**
     * Assigned in onCreate; the location listener and showNoLocationData both read and write it
     * under the key "LastLocationBean".
     */
    MMKV kv;

    @Override
    protected Class<LocationPetDelegate> getDelegateClass() {
        return LocationPetDelegate.class;
    }

    @Override
    protected void onCreate() {
        // Builds typeLabelLists first, because createFilterDialog further down passes that list to
        // the dialog builder.
        initData();
        friendModel = findLogic(new FriendModel(this));
        mLocationPetAdapter = new LocationPetAdapter(getActivity());
        viewDelegate.mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewDelegate.mRv.setAdapter(mLocationPetAdapter);
        mLocationRecommendAdapter = new LocationRecommendAdapter(getActivity());
        viewDelegate.mRecomendRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewDelegate.mRecomendRv.setAdapter(mLocationRecommendAdapter);
        // This empty view belongs to the recommended list only; the nearby list gets its own empty
        // layout below.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.person_error, null);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.drawable.pet_no_friends);
        tvEmpty.setText("暂无推荐好友");
        mLocationRecommendAdapter.setEmptyView(emptyView);
        initListener();


        createFilterDialog();

        // An empty nearby page, for example a filtered query with no matches, shows
        // no_filter_empty_layout in the list.
        mLocationPetAdapter.setEmptyView(R.layout.no_filter_empty_layout);
        // Tapping a nearby row opens that user's profile by accid and logs an analytics event.
        mLocationPetAdapter.setOnItemClickListener((adapter, view, position) -> {
            LocationPetBean item = mLocationPetAdapter.getItem(position);
            PetOtherPersonActivity.startActivity(getActivity(), item.getAccid());

            MobclickAgent.onEvent(getActivity(), "S00130004");
        });//选择宠物
        kv = MMKV.defaultMMKV();
        /**
         * 关闭定位动态发布提示
         */
        viewDelegate.setOnClickListener(v -> viewDelegate.mPublishDynamicSuccessLayout.setVisibility(View.GONE), R.id.publish_dynamic_img);

        // A missing network only raises a toast; the handler still goes on. If the location
        // service is off, it opens the location-source settings and falls back to the general
        // settings screen when no activity handles that action. If the service is on but coarse
        // location is not granted, it sends the user to permission settings. On return, onResume
        // checks both again.
        viewDelegate.setOnClickListener(v -> {
            // When ClickChecker.check returns true the click is dropped without any action.
            if (ClickChecker.check(v)) {
                return;
            }
            boolean linked = checkNet();
            if (!linked) {
                ToastUtils.showShort("请检查网络连接后重试");
            }
            if (!StartUtils.isLocServiceEnable(getActivity())) {
                //执行打开手机的系统设置----打开后再返回APP
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);//直接定位至打开定位服务界面，无需用户每次都点击菜单栏了。
                // NEW_TASK is set on the intent before either settings screen is launched.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    //之后跳到手机系统的设置界面
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } else {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    //判断权限是否开启
                    PermissionSetUtils.gotoPermission(getActivity());

                }

            }
        }, R.id.location_open);


        // Same flow as the location_open handler, bound to the set_location_btn view.
        viewDelegate.setOnClickListener(v -> {
            if (ClickChecker.check(v)) {
                return;
            }
            boolean linked = checkNet();
            if (!linked) {
                ToastUtils.showShort("请检查网络连接后重试");
            }
            //判断定位服务是否开启
            if (!StartUtils.isLocServiceEnable(getActivity())) {
                //执行打开手机的系统设置----打开后再返回APP
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);//直接定位至打开定位服务界面，无需用户每次都点击菜单栏了。
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    //之后跳到手机系统的设置界面
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        startActivity(intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } else {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    //判断权限是否开启
                    PermissionSetUtils.gotoPermission(getActivity());

                }

            }
        }, R.id.set_location_btn);
        // Only these two child ids trigger onItemChildClick; a tap anywhere else on the row goes
        // to the item click listener below.
        mLocationRecommendAdapter.addChildClickViewIds(R.id.friend_attention, R.id.friend_img);
        mLocationRecommendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                RecommendUser.ListBean item = (RecommendUser.ListBean) adapter.getItem(position);
                // Saved before the request so the follow result can find this row again.
                pos = position;
                switch (view.getId()) {
                    case R.id.friend_attention:
                        // The row's own label tells whether its user is followed yet.
                        if (getString(R.string.pet_home_add_attention).contentEquals(((TextView) view).getText())) {
                            viewDelegate.showProgress("");
                            // The response is handled in onSuccess under R.id.addFollow, or
                            // delFollow in the else branch, where the progress indicator is hidden
                            // again.
                            friendModel.addFollow(item.getAppUserId());
                        } else {
                            viewDelegate.showProgress("");
                            friendModel.delFollow(item.getAppUserId());
                        }
                        break;
                    case R.id.friend_img:
                        PetOtherPersonActivity.startActivity(getActivity(), item.getAccid());
                        break;
                }
            }
        });
        // A tap elsewhere on a recommended row opens the profile, as the avatar does.
        mLocationRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                RecommendUser.ListBean item = (RecommendUser.ListBean) adapter.getItem(position);
                PetOtherPersonActivity.startActivity(getActivity(), item.getAccid());
            }
        });
    }

    //筛选弹框
    private void createFilterDialog() {
        // The dialog is built once here and reused by every tap on the filter button.
        FilterDialog.FilterDialogBuilder filterDialogBuilder = new FilterDialog.FilterDialogBuilder(getActivity());
        filterDialogBuilder.setOnDialogClickListener(new FilterDialog.OnDialogClickListener() {
            @Override
            public void onCancel(FilterDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(FilterDialog dialog, List<String> data) {
                // Converts the chosen labels into the four filter fields, then reloads from page 1
                // with them.
                setFilterData(data);
                refresh();
                dialog.dismiss();
            }
        });

        // Must be the list filled by initData; its group order sets the indexes setFilterData
        // reads.
        filterDialogBuilder.setTypeLabelLists(typeLabelLists);
        filterDialog = filterDialogBuilder.create();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the settings screens opened above starts
        // locating once both checks pass.
        boolean hasLocationPermission = checkLocationPermission();
        if (hasLocationPermission) {
            initLocation();
        } else {
            showNoLocationView();
        }

        // Paired with onPageEnd in onPause for page-duration statistics.
        MobclickAgent.onPageStart("P0013"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("P0013"); //统计页面

    }

    @Override
    public void onDestroy() {
        // Releases the lazily created client; nulling it makes any later initLocation build a new
        // one.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    //fragment的隐藏AND显示
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

//fragment的隐藏AND显示
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initListener() {

        //上拉加载,下拉刷新
        viewDelegate.mSrfl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        viewDelegate.mFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickChecker.check(v)) {
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "S00130002");

                // The window attributes are changed after show so the dialog sits at the bottom at
                // 70% of the screen height, for example 1400 pixels on a 2000-pixel display.
                filterDialog.show();
                Window window = filterDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();//获取屏幕的高度
                // The cast truncates, so 0.7 times 1999 (1399.3) gives 1399.
                wlp.height = (int)(height * 0.7);
                int width = ViewGroup.LayoutParams.MATCH_PARENT;//填满父窗口
                wlp.width = width;
                filterDialog.getWindow().setAttributes(wlp);
            }
        });

        viewDelegate.mSrfl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    private void loadMore() {
        // Incremented before the request; onFailure undoes it, so the next attempt asks for the
        // same page again.
        currentPage++;
        query();
    }

    private void refresh() {
        // Page 1 makes onSuccess replace the list instead of appending to it.
        currentPage = 1;
        query();
    }


    private void query() {
        viewDelegate.showLoadView();
        // Each call requests 10 rows for currentPage; onSuccess compares the returned count with
        // that same 10 to decide whether more pages exist.
        friendModel.filterNearbyUsers(isAsc, isSterilization, lat, lon, orderByColumn,
                petSex, userSex, varietyName, currentPage, 10);
    }

    @Override
    protected void onSuccess(int id, Object success, int position) {
        super.onSuccess(id, success, position);
        // Both refresh and load-more indicators are finished whichever way the request went, so
        // neither spinner stays stuck.
        if (id == R.id.location_pet) {
            viewDelegate.hideLoadView();
            viewDelegate.mSrfl.finishRefresh();
            viewDelegate.mSrfl.finishLoadMore();
            LocationPetVoListBean locationPetVoListBean = (LocationPetVoListBean) success;
            if (locationPetVoListBean != null) {
                LocationPetListBean locationPetListBean = locationPetVoListBean.getLocationPetListBean();
                if (locationPetListBean != null) {
                    // Page 1 replaces the list; any later page appends to it.
                    if (currentPage == 1) {
                        // When the first page is empty and no filter is set, the screen switches
                        // to recommended users instead of an empty list. With a filter active, the
                        // empty list is shown so the user sees that the filter matched nothing.
                        if ((locationPetListBean.getLocationPetBeans() == null || locationPetListBean.getLocationPetBeans().size() <= 0) && !isFilter()) {
                            //附近无数据且未筛选时展示推荐关注
                            friendModel.getRecommendAttention("", "",
                                    orderByColumnEnum.getRecommendAttention.getColumnType(),
                                    1, 10);
                        } else {
                            // On a saved location, showLastLocationData has already set the
                            // panels, so they are left as they are.
                            if (!isLastLocation) {
                                showContentView();
                            }
                            // A page with fewer than 10 rows is taken as the last one. For
                            // example, 7 rows disable load-more, while exactly 10 rows keep it on
                            // until a later page comes back short.
                            if (locationPetListBean.getLocationPetBeans()
                                    != null && locationPetListBean.getLocationPetBeans().size() < 10) {
                                viewDelegate.mSrfl.setEnableLoadMore(false);
                            } else {
                                viewDelegate.mSrfl.setEnableLoadMore(true);
                            }
                            mLocationPetAdapter.setList(locationPetListBean.getLocationPetBeans());

                        }
                    } else {
                        // 上拉加载 加载数据
                        if (!isLastLocation) {
                            showContentView();
                        }
                        if (locationPetListBean.getLocationPetBeans() != null && locationPetListBean.getLocationPetBeans().size() < 10) {
                            viewDelegate.mSrfl.setEnableLoadMore(false);
                        } else {
                            viewDelegate.mSrfl.setEnableLoadMore(true);
                        }
                        mLocationPetAdapter.addData(locationPetListBean.getLocationPetBeans());
                    }

                    if (locationPetListBean.getTotal() % 10 == 0) {
                        int totalPager = locationPetListBean.getTotal() / 10;
                    } else {
                        int totalPager = locationPetListBean.getTotal() / 10;
                    }
                }

            }
        } else if (id == R.id.attention_add_user_List) {
            //推荐关注列表
            List<RecommendUser.ListBean> list = ((RecommendUser) success).getList();
            showRecommendView();
            if (list != null && list.size() > 0) {
                viewDelegate.mRecommendTipLl.setVisibility(View.VISIBLE);

            } else {
                viewDelegate.mRecommendTipLl.setVisibility(View.GONE);
            }
            mLocationRecommendAdapter.setList(list);
        } else if (id == R.id.addFollow) {
            //关注
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_attention_success));
            TextView view = (TextView) mLocationRecommendAdapter.getViewByPosition(pos, R.id.friend_attention);
            view.setText(getResources().getString(R.string.message_followed));
            // The follow_attention event is posted only when the response's isIsExit flag is set.
            if(((FollowBean) success).isIsExit()){
                EventUtils.postMessage(R.id.follow_attention);
            }

            ViewUtils.setBackgroundKeepingPadding(view, R.drawable.selector_attention_bg);
            StartUtils.AddFriends(mLocationRecommendAdapter.getItem(pos).getAccid());
            // Runs the location check again; on success this leads to a fresh page-1 query.
            if (checkLocationPermission()) {
                initLocation();
            } else {
                showNoLocationView();
            }
        } else if (id == R.id.delFollow) {
            //取消关注
            viewDelegate.hideProgress();
            viewDelegate.showToast(getString(R.string.message_cancle_attention_success));
            TextView view = (TextView) mLocationRecommendAdapter
                    .getViewByPosition(pos, R.id.friend_attention);
            view.setText(getResources().getString(R.string.pet_home_add_attention));
            if(((FollowBean) success).isIsExit()){
                EventUtils.postMessage(R.id.follow_attention);
            }
            ViewUtils.setBackgroundKeepingPadding(view, R.drawable.selector_fattention_bg);
            StartUtils.AddFriends(mLocationRecommendAdapter.getItem(pos).getAccid());
            if (checkLocationPermission()) {
                initLocation();
            } else {
                showNoLocationView();
            }
        }
    }

    @Override
    protected void onFailure(int id, Object failure, int pos, String message) {
        super.onFailure(id, failure, pos, message);
        // Failed nearby query: on page 1 only the refresh indicator stops. On a later page
        // currentPage is rolled back, so after page 3 fails it is 2 again and the next load-more
        // asks for 3.
        if (id == R.id.location_pet) {
            viewDelegate.hideLoadView();
            viewDelegate.showToast(message);
            if (currentPage == 1) {
                viewDelegate.mSrfl.finishRefresh();
            } else {
                currentPage--;
                viewDelegate.mSrfl.finishLoadMore();
            }
        } else if (id == R.id.addFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(message);
        } else if (id == R.id.delFollow) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(message);
        }
    }


    /**
     * Created lazily in initLocation and reused across calls until onDestroy releases it.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Reuses the client, applies a fresh default option and the listener, then starts. Because the
     * option is one-shot, each start yields a single listener callback.
     */
    public void initLocation() {
        //初始化client
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
        }
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        AMapLocationClientOption option = locationOption;
        locationClient.setLocationOption(option);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds a one-shot, high-accuracy request with a 30-second network timeout that also asks
        // for address data and allows the cached location.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先，只在高精度模式下有效
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(true);//设置是否等待wifi刷新
        // Called on the class rather than on mOption, so the HTTPS setting is not limited to this
        // option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//设置网络请求的协议为HTTPS
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }


    /**
     * 定位监听.
     */
    AMapLocationListener locationListener = location -> {
        // A null location or a non-zero error code both fall back to showNoLocationData. On
        // success the coordinates are stored in the fields and in MMKV, page 1 is queried, and
        // locating stops.
        if (null != location) {
            StringBuffer sb = new StringBuffer();
            //errCode等于0代表定位成功，其他的为定位失败
            if (location.getErrorCode() == 0) {
                if (location != null) {

                    lon = location.getLongitude();
                    lat = location.getLatitude();
                    LastLocationBean lastLocationBean = new LastLocationBean();
                    lastLocationBean.setLat(lat);
                    lastLocationBean.setLon(lon);
                    lastLocationBean.setCityCode(location.getCityCode());
                    // Saved with its city code as JSON under the same key that showNoLocationData
                    // reads back.
                    kv.encode("LastLocationBean", new Gson().toJson(lastLocationBean));
                    // Cleared so that onSuccess switches to the content panel for the fresh fix.
                    isLastLocation = false;
                    refresh();
                    stopLocation();
                }
            } else {
                //定位失败
                showNoLocationData();
            }
        } else {
            showNoLocationData();
        }
    };

    /**
     * True while the list is built from the saved location; onSuccess then leaves the panels as
     * showLastLocationData set them.
     */
    private boolean isLastLocation;

    //定位失败时使用上次保存的位置
    private void showNoLocationData() {
        // Set before refresh so the coming result does not toggle panels again.
        isLastLocation = true;
        String lastLocation = kv.decodeString("LastLocationBean");
        // With nothing saved there are no coordinates to query, so only the no-location panel is
        // shown.
        if (TextUtils.isEmpty(lastLocation)) {
            showNoLocationView();
            stopLocation();

        } else {
            // Restores the saved coordinates, queries page 1 with them, and shows the list panel
            // at once instead of waiting for the result.
            LastLocationBean lastLocationBean = new Gson().fromJson(lastLocation, LastLocationBean.class);
            lon = lastLocationBean.getLon();
            lat = lastLocationBean.getLat();
            refresh();
            showLastLocationData();
            stopLocation();
        }

    }

    /**
     * 没有地理位置的View
     */
    public void showNoLocationView() {
        // The only state that shows the publish prompt layout; the other three panel methods hide
        // it.
        viewDelegate.mPublishDynamicSuccessLayout.setVisibility(View.VISIBLE);
        viewDelegate.mNoLocationLl.setVisibility(View.VISIBLE);
        viewDelegate.mContentLl.setVisibility(View.GONE);
        viewDelegate.mRecomendLl.setVisibility(View.GONE);
    }

    /**
     * 有地理位置的View
     */
    public void showContentView() {
        // Sets the same visibilities as showLastLocationData; onSuccess calls this one only for a
        // fresh fix.
        viewDelegate.mPublishDynamicSuccessLayout.setVisibility(View.GONE);
        viewDelegate.mNoLocationLl.setVisibility(View.GONE);
        viewDelegate.mContentLl.setVisibility(View.VISIBLE);
        viewDelegate.mRecomendLl.setVisibility(View.GONE);
    }

    /**
     * 推荐关注的View
     */
    public void showRecommendView() {
        viewDelegate.mPublishDynamicSuccessLayout.setVisibility(View.GONE);
        viewDelegate.mNoLocationLl.setVisibility(View.GONE);
        viewDelegate.mContentLl.setVisibility(View.GONE);
        viewDelegate.mRecomendLl.setVisibility(View.VISIBLE);
    }

    /**
     * 使用上次定位数据的View
     */
    public void showLastLocationData() {
        viewDelegate.mPublishDynamicSuccessLayout.setVisibility(View.GONE);
        viewDelegate.mNoLocationLl.setVisibility(View.GONE);
        viewDelegate.mContentLl.setVisibility(View.VISIBLE);
        viewDelegate.mRecomendLl.setVisibility(View.GONE);
    }

    /**
     * 停止定位
     *
     */
    private void stopLocation() {
        // Null-safe, so it can run before initLocation or after onDestroy.
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * Builds the four filter groups in a fixed order that setFilterData reads by index: 0 is user
     * sex, 1 pet type, 2 pet sex, 3 sterilization.
     */
    private void initData() {
        typeLabelLists = new ArrayList<>();
        List<FilterBean.TableMode> modes01 = new ArrayList<>();
        modes01.add(new FilterBean.TableMode("全部"));
        modes01.add(new FilterBean.TableMode("女"));
        modes01.add(new FilterBean.TableMode("男"));
        // Each group gets a title, a "不限" mode and its option modes, with "全部" first.
        typeLabelLists.add(new FilterBean("想看到的用户", new FilterBean.TableMode("不限"), modes01));

        List<FilterBean.TableMode> modes02 = new ArrayList<>();
        modes02.add(new FilterBean.TableMode("全部"));
        modes02.add(new FilterBean.TableMode("猫"));
        modes02.add(new FilterBean.TableMode("狗"));
        typeLabelLists.add(new FilterBean("宠物类型", new FilterBean.TableMode("不限"), modes02));

        List<FilterBean.TableMode> modes03 = new ArrayList<>();
        modes03.add(new FilterBean.TableMode("全部"));
        modes03.add(new FilterBean.TableMode("公"));
        modes03.add(new FilterBean.TableMode("母"));
        typeLabelLists.add(new FilterBean("宠物性别", new FilterBean.TableMode("不限"), modes03));

        List<FilterBean.TableMode> modes05 = new ArrayList<>();
        modes05.add(new FilterBean.TableMode("全部"));
        modes05.add(new FilterBean.TableMode("已绝育"));
        modes05.add(new FilterBean.TableMode("未绝育"));
        typeLabelLists.add(new FilterBean("绝育状态", new FilterBean.TableMode("不限"), modes05));

    }


    //检查用户的位置状态
    private boolean checkLocationPermission() {
        // Returns false as soon as the location service is off, without checking the permission;
        // otherwise only coarse-location permission decides the result.
        int locationPermission;
        boolean result = false;
        boolean openGps = StartUtils.isLocServiceEnable(getActivity());
        if (!openGps) {
            return result;
        }
        locationPermission = ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION);
        result = locationPermission == PackageManager.PERMISSION_GRANTED;
        return result;

    }

    /**
     * True if any of the four filter fields is non-empty; onSuccess uses it to choose between
     * recommendations and an empty filtered list.
     */
    private boolean isFilter() {
        return !TextUtils.isEmpty(userSex) || !TextUtils.isEmpty(varietyName) || !TextUtils.isEmpty(petSex) || !TextUtils.isEmpty(isSterilization);
    }


    //设置筛选条件
    private void setFilterData(List<String> data) {
        // Each group maps by substring match with "全部" tested first. In user sex, "女" gives "1"
        // and any other label gives "0". In sterilization, "未绝育" is tested before the else branch
        // because both of its labels contain "绝育", so "已绝育" ends up as "1".
        String userSex1 = data.get(0);
        String userSex;
        if (userSex1.contains("全部")) {
            userSex = "";
        } else if (userSex1.contains("女")) {
            userSex = "1";
        } else {
            userSex = "0";
        }
        this.userSex = userSex;

        String varietyName1 = data.get(1);
        String varietyName;
        if (varietyName1.contains("全部")) {
            varietyName = "";
        } else if (varietyName1.contains("猫")) {
            varietyName = "猫";
        } else {
            varietyName = "狗";
        }
        this.varietyName = varietyName;

        String petSex1 = data.get(2);
        String petSex;
        if (petSex1.contains("全部")) {
            petSex = "";
        } else if (petSex1.contains("公")) {
            petSex = "0";
        } else {
            petSex = "1";
        }
        this.petSex = petSex;

        String isSterilization1 = data.get(3);
        String isSterilization;
        if (isSterilization1.contains("全部")) {
            isSterilization = "";
        } else if (isSterilization1.contains("未绝育")) {
            isSterilization = "0";
        } else {
            isSterilization = "1";
        }
        this.isSterilization = isSterilization;
    }

    /**
     * 检查网络
     */
    private boolean checkNet() {
        // True only when there is an active network and the background-data setting is on; callers
        // just show a toast when it is false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getBackgroundDataSetting());
    }
}
