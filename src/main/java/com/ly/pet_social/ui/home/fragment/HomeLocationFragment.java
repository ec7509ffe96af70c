/*
 * Shows a two-column staggered feed of nearby posts, driven by the device position from the AMap
 * location client. onResume starts a single-shot fix when location services are on and
 * coarse-location permission is granted. The fix's listener stores latitude, longitude and city
 * code, caches them in the app singleton, relabels the city tab and calls refresh. refresh and
 * loadMore set currentPage and call query, which asks HomeModel for a page; onSuccess and
 * onFailure receive replies by request id and fill or append to the adapter. A like tap records
 * the row in pos so the later like or unlike reply updates that same row.
 */
package com.ly.pet_social.ui.home.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ly.pet_social.AppDroid;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.LocatoinListAdapter;
import com.ly.pet_social.api.model.HomeModel;
import com.ly.pet_social.api.model.LoginModel;
import com.ly.pet_social.api.orderByColumnEnum;
import com.ly.pet_social.base.LazyFragment;
import com.ly.pet_social.bean.LocationBean;
import com.ly.pet_social.bean.SearchNaynmicBean;
import com.ly.pet_social.bean.User;
import com.ly.pet_social.ui.home.activity.DynamicDetailSnapeActivity;
import com.ly.pet_social.ui.home.activity.PetOtherPersonActivity;
import com.ly.pet_social.ui.home.view.HomeLocationDelegate;
import com.ly.pet_social.utils.PermissionSetUtils;
import com.ly.pet_social.utils.StaggeredDividerItemDecoration;
import com.ly.pet_social.utils.StartUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import library.common.util.ClickChecker;
import library.common.util.IntentUtils;

/**
 * Lifecycle hooks (onCreate, onResume, loadData, onResponse, onSuccess, onFailure) are called by
 * LazyFragment, and viewDelegate supplies the views.
 */
public class HomeLocationFragment extends LazyFragment<HomeLocationDelegate> implements GeocodeSearch.OnGeocodeSearchListener {


    /**
     * Sort direction sent unchanged with every nearby-feed request.
     */
    private String isAsc = "asc";
    private LocatoinListAdapter locatoinListAdapter;
    HomeModel homeModel;
    LoginModel loginModel;
    /**
     * Holds only the rows of the most recent page; onSuccess replaces it on each reply, while the
     * adapter keeps the accumulated list.
     */
    List<SearchNaynmicBean.ListBean.RowsBean> rows;
    /**
     * Page number of the request in flight or last loaded; refresh resets it to 1, loadMore
     * increments it, and onFailure rolls it back.
     */
    int currentPage = 1;
    /**
     * Page size passed to the request; the page count in onSuccess also divides by 10, so the two
     * must stay equal.
     */
    int limit = 10;
    /**
     * Adapter position of the last tapped like button; the like and unlike replies read it to find
     * the row to update.
     */
    private int pos;
    /**
     * Set in onCreate and cleared by the first loadData call made while the fragment is visible.
     */
    private boolean isPrepared;

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    /**
     * Stay at 0 until a fix arrives or a cached location is loaded; query sends whatever values
     * they hold.
     */
    private double lat = 0;
    private double lon = 0;
    /**
     * Empty until a fix or cached location supplies it; query reverse-geocodes lat and lon while
     * it is empty.
     */
    private String cityCode = "";
    /**
     * Filled only by the reverse-geocode callback; updateNum reads it as a fallback label.
     */
    private String cityName = "";
    /**
     * Set when a post detail screen is opened, so the next onResume skips starting a new location
     * fix; onResume always clears it afterwards.
     */
    private boolean isrefersh = false;
    /**
     * Injected from outside through setTabLayout; updateNum writes the city name into one of its
     * tabs and does nothing while it is null.
     */
    private SmartTabLayout tabLayout;

    public SmartTabLayout getTabLayout() {
        return tabLayout;
    }

    public void setTabLayout(SmartTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    //声明定位回调监听器
    AMapLocationListener locationListener = location -> {
        // An error code of 0 counts as a usable fix. A null location or any other code falls back
        // to the cached location through showNoLocationData. The client is stopped only after
        // refresh has been issued.
        if (null != location) {
            if (location.getErrorCode() == 0) {
                if (null != location) {
                    updateNum(location);
                    lat = location.getLatitude();
                    lon = location.getLongitude();
                    cityCode = location.getCityCode();
                    saveLocation(location);
                    refresh();
                    stopLocation();
                }
            } else {
                showNoLocationData();
            }
        } else {
            showNoLocationData();
        }
    };

    @Override
    protected Class<HomeLocationDelegate> getDelegateClass() {
        return HomeLocationDelegate.class;
    }


    /**
     * Builds the list, pull-to-refresh and load-more first, because initLoadMore needs the adapter
     * that initAdapter creates. It then obtains the models and wires the two banner click
     * handlers.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        isPrepared = true;
        rows = new ArrayList<>();
        initAdapter();
        initRefreshLayout();
        initLoadMore();
        homeModel = findLogic(new HomeModel(this));
        loginModel = findLogic(new LoginModel(this));
        viewDelegate.setOnClickListener(view -> {
            // Stops repeated rapid taps on the open-location button.
            if (ClickChecker.check(view))
                return;

            //检查网络连接
            if (!checkNet()) {
                // Only shows a toast; the handler still goes on to the location checks below.
                ToastUtils.showShort("请检查网络连接后重试");
            }
            //判断定位是否开启
            if (!StartUtils.isLocServiceEnable(getActivity())) {
                //获取GPS设置的信息
                Intent intent = new Intent();
                // If location services are off, opens the location settings screen, falling back
                // to the general settings screen when no activity handles that action. The
                // permission check runs only when services are already on.
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //利用intent跳出GPS设置的提示圖標
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ///权限判断
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    PermissionSetUtils.gotoPermission(getActivity());
                }
            }
            // The analytics event is recorded on every tap that passes the click check, whichever
            // branch ran.
            MobclickAgent.onEvent(getActivity(), "S00090005");
        }, R.id.location_open);
        viewDelegate.setOnClickListener(view -> {
            viewDelegate.publishDynamicSuccessLayout.setVisibility(View.GONE);
        }, R.id.publish_dynamic_img);
    }

    /**
     * Starts a new fix on each resume unless the fragment is returning from a post detail screen.
     * Without location services or permission it shows the no-location panel instead of querying.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isrefersh) {
            if (checkLocationPermission()) {
                initLocation();
            } else {
                showNoLocationView();
            }
        }
        isrefersh = false;
        MobclickAgent.onPageStart("P0009");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("P0009");
    }


    /**
     * Both the system location service and coarse-location permission are required; either missing
     * returns false.
     */
    private boolean checkLocationPermission() {
        return StartUtils.isLocServiceEnable(getActivity()) && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Also ends any pull-to-refresh animation, so the spinner never stays up while the panel is
     * shown.
     */
    private void showNoLocationView() {
        viewDelegate.publishDynamicSuccessLayout.setVisibility(View.VISIBLE);
        viewDelegate.swipeLayout.finishRefresh();
        viewDelegate.noLocationLl.setVisibility(View.VISIBLE);
    }

    /**
     * Called after a successful feed reply to hide both location panels and reveal the list.
     */
    public void showContentView() {
        viewDelegate.publishDynamicSuccessLayout.setVisibility(View.GONE);
        viewDelegate.noLocationLl.setVisibility(View.GONE);
        viewDelegate.contentLl.setVisibility(View.VISIBLE);

    }

    /**
     * Used when a cached location replaces a failed fix; it hides the no-location panel but leaves
     * contentLl as it is.
     */
    private void showLocationView() {
        viewDelegate.publishDynamicSuccessLayout.setVisibility(View.GONE);
        viewDelegate.swipeLayout.finishRefresh();
        viewDelegate.noLocationLl.setVisibility(View.GONE);
    }

    /**
     * Lazy-load hook: it only clears isPrepared on the first visible call, and the feed itself
     * loads through the location flow from onResume.
     */
    @Override
    protected void loadData() {
        if (!isPrepared || !isVisible) {
            return;
        }
        isPrepared = false;
    }

    @Override
    protected void onResponse(Message msg) {
        super.onResponse(msg);
        // A message with id refrensh_location reloads the feed from page 1 using the current
        // coordinates.
        if (msg.what == R.id.refrensh_location) {
            refresh();
        }
    }

    /**
     * Load-more on the refresh layout is disabled, so paging comes only from the adapter's
     * load-more module.
     */
    private void initRefreshLayout() {
        viewDelegate.swipeLayout.setEnableRefresh(true);
        viewDelegate.swipeLayout.setEnableLoadMore(false);
        viewDelegate.swipeLayout.setOnRefreshListener(refreshLayout -> refresh());
    }

    /**
     * The page is incremented before the request; onFailure decrements it again so a retry asks
     * for the same page.
     */
    private void loadMore() {
        currentPage++;
        query();
    }


    private void refresh() {//刷新
        currentPage = 1;
        query();
    }


    private void initLoadMore() {
        locatoinListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }


    /**
     * With an empty city code, the reverse-geocode lookup runs asynchronously and fills cityCode
     * later in onRegeocodeSearched. This request therefore goes out with the empty code, and only
     * later queries carry the looked-up one.
     */
    private void query() {
        viewDelegate.showLoadView();
        if (StringUtils.isEmpty(cityCode)) {
            LongExchageAddress(lat, lon);
            homeModel.getDynamicListByNearby(cityCode, isAsc, lat, lon, "", orderByColumnEnum.getDynamicListByNearby.getColumnType(), currentPage, limit);
        } else {
            homeModel.getDynamicListByNearby(cityCode, isAsc, lat, lon, "", orderByColumnEnum.getDynamicListByNearby.getColumnType(), currentPage, limit);
        }
    }


    /**
     * Two-column vertical staggered grid. Taps on the like icon and the avatar go to the
     * child-click listener, and taps elsewhere on a card open the post detail screen.
     */
    private void initAdapter() {
        locatoinListAdapter = new LocatoinListAdapter(getActivity(), R.layout.adapter_location_list);
        locatoinListAdapter.setAnimationEnable(true);
        viewDelegate.homeList.setAdapter(locatoinListAdapter);
        locatoinListAdapter.addChildClickViewIds(R.id.recommend_like, R.id.recommend_user_head);
        //瀑布流
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the layout manager does not rebalance columns itself; the scroll
        // listener below triggers that by hand.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        viewDelegate.homeList.setItemAnimator(null);
        viewDelegate.homeList.setLayoutManager(layoutManager);
        viewDelegate.homeList.setHasFixedSize(true);
        viewDelegate.homeList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewDelegate.homeList.setAdapter(locatoinListAdapter);
        viewDelegate.homeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The array has length 2 because the grid has 2 spans, one slot per column.
                int[] firstvisibleItems = new int[2];
                firstvisibleItems = layoutManager.findFirstCompletelyVisibleItemPositions(firstvisibleItems);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops and item 1 is the first fully visible item in either
                    // column, span assignments are recomputed so the top of the grid is laid out
                    // again.
                    if (firstvisibleItems[0] == 1 || firstvisibleItems[1] == 1) {
                        layoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });
        viewDelegate.homeList.addItemDecoration(new StaggeredDividerItemDecoration(getContext(), 7));
        locatoinListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position is saved before the request so onSuccess can update this row when
                // the like reply arrives.
                pos = position;
                User user = AppDroid.getInstance().getUserInfo();
                SearchNaynmicBean.ListBean.RowsBean rowsBean = (SearchNaynmicBean.ListBean.RowsBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.recommend_user_head://点击头像
                        MobclickAgent.onEvent(getActivity(), "S00090003");
                        // Logged-out users are sent to the login flow instead of the profile or
                        // like action.
                        if (user == null) {
                            StartUtils.startActivity(HomeLocationFragment.this.getActivity(), loginModel);
                        } else {
                            PetOtherPersonActivity.startActivity(getActivity(), rowsBean.getAppUser().getAccid());
                        }

                        break;
                    case R.id.recommend_like:
                        if (user == null) {
                            StartUtils.startActivity(HomeLocationFragment.this.getActivity(), loginModel);
                        } else {
                            // The current isLike flag decides the action: a liked post sends an
                            // unlike request, otherwise a like request. The progress dialog stays
                            // up until onSuccess or onFailure hides it.
                            if (rowsBean.isIsLike()) {
                                viewDelegate.showProgress("");
                                homeModel.removeLikeDynamic(rowsBean.getId());
                            } else {
                                viewDelegate.showProgress("");
                                homeModel.likeDynamic(rowsBean.getId());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        locatoinListAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchNaynmicBean.ListBean.RowsBean rowsBean = (SearchNaynmicBean.ListBean.RowsBean) adapter.getItem(position);
            MobclickAgent.onEvent(getActivity(), "S00090004");
            // Marks the next onResume to skip re-locating, so coming back from the detail screen
            // keeps the current list.
            isrefersh = true;
            Intent intent = new Intent(getActivity(), DynamicDetailSnapeActivity.class);
            intent.putExtra("dynamicId", String.valueOf(rowsBean.getId()));
            intent.putExtra("lat", lat);
            intent.putExtra("lon", lon);
            intent.putExtra("cityCode", cityCode);
            // The coordinates, city code, position and row are passed along with a type of 2.
            intent.putExtra("type", 2);
            intent.putExtra("position", position);
            intent.putExtra("rowsBean", rowsBean);
            IntentUtils.startActivity(intent, getActivity());
        });
    }


    @Override
    protected void onSuccess(int id, Object data, int status) {
        super.onSuccess(id, data, status);
        // A feed reply always re-enables load-more and ends the refresh spinner. A reply with no
        // list shows the empty view, whose tap simply calls query again.
        if (id == R.id.getDynamicListByNearby) {
            viewDelegate.hideLoadView();
            viewDelegate.swipeLayout.finishRefresh();
            locatoinListAdapter.getLoadMoreModule().setEnableLoadMore(true);
            SearchNaynmicBean searchNaynmicBean = (SearchNaynmicBean) data;
            if (searchNaynmicBean.getList() == null || searchNaynmicBean.getList().equals("")) {
                viewDelegate.showLoadEmpty(getString(R.string.pet_no_recommend), R.drawable.pet_no_recommend, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        query();
                    }
                });
            } else {
                rows = searchNaynmicBean.getList().getRows();
                // Page 1 replaces the adapter contents; later pages are appended.
                if (currentPage == 1) {
                    locatoinListAdapter.setList(rows);
                } else {
                    locatoinListAdapter.addData(rows);
                }
                // Page count is the total divided by 10, rounded up. For example, a total of 23
                // gives 23 % 10 = 3, so 2 + 1 = 3 pages, and a total of 20 gives exactly 2. With a
                // total of 0 the count is 0 and the end check below does not match.
                int countPage = (searchNaynmicBean.getList().getTotal() % 10 == 0) ? searchNaynmicBean.getList().getTotal() / 10 : searchNaynmicBean.getList().getTotal() / 10 + 1;
                locatoinListAdapter.getLoadMoreModule().loadMoreComplete();
                // Load-more is marked finished only when the page just loaded equals the computed
                // last page.
                if (currentPage == countPage) {
                    locatoinListAdapter.getLoadMoreModule().loadMoreEnd(true);
                }

                showContentView();
            }
        } else if (id == R.id.likeDynamic) {
            viewDelegate.hideProgress();
            // Returns null when the row's view is not currently bound.
            ImageView imageView = (ImageView) locatoinListAdapter.getViewByPosition(pos, R.id.recommend_like);
            // the item may have been scrolled off screen; setData below rebinds it anyway
            if (imageView != null) {
                imageView.setImageResource(R.drawable.pet_recommend_like);
            }
            viewDelegate.showToast(getResources().getString(R.string.pet_isLike_success));

            // Updates the model at pos: the like flag is set and the count goes up by one, and
            // setData refreshes that row.
            SearchNaynmicBean.ListBean.RowsBean rowsBean = locatoinListAdapter.getItem(pos);
            rowsBean.setIsLike(true);
            rowsBean.setLikeCount(rowsBean.getLikeCount() + 1);
            locatoinListAdapter.setData(pos, rowsBean);
        } else if (id == R.id.removelikeDynamic) {
            viewDelegate.hideProgress();
            ImageView imageView = (ImageView) locatoinListAdapter.getViewByPosition(pos, R.id.recommend_like);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.pet_recommend_no_like);
            }
            viewDelegate.showToast(getResources().getString(R.string.pet_isLike_cancle));

            // Mirror of the like branch: the flag is cleared and the count is lowered by one.
            SearchNaynmicBean.ListBean.RowsBean rowsBean = locatoinListAdapter.getItem(pos);
            rowsBean.setIsLike(false);
            rowsBean.setLikeCount(rowsBean.getLikeCount() - 1);
            locatoinListAdapter.setData(pos, rowsBean);
        }
    }

    @Override
    protected void onFailure(int id, Object data, int status, String message) {
        super.onFailure(id, data, status, message);
        // The spinner and loading view are cleared on any feed failure. Only load-more failures
        // roll back the page; for example, a failed page 3 resets currentPage to 2 so the next
        // loadMore asks for 3 again.
        if (id == R.id.getDynamicListByNearby) {
            viewDelegate.hideLoadView();
            viewDelegate.showToast(message);
            viewDelegate.swipeLayout.finishRefresh();
            if (currentPage > 1) {
                currentPage--;
                locatoinListAdapter.getLoadMoreModule().loadMoreFail();
            }
        } else if (id == R.id.likeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(message);
        } else if (id == R.id.removelikeDynamic) {
            viewDelegate.hideProgress();
            viewDelegate.showToast(message);
        }

    }

    /**
     * The client and its options are created once and reused. Because the options request a single
     * fix, each call yields at most one callback to locationListener.
     */
    public void initLocation() {
        if (locationClient == null) {
            //初始化AMapLocationClient
            locationClient = new AMapLocationClient(getActivity());
            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        }
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }


    //根据经纬度获取城市code
    public void LongExchageAddress(double lat, double lon) {
        // A new search object is made per call, with this fragment as its listener. The result
        // arrives asynchronously in onRegeocodeSearched, so callers cannot read cityCode or
        // cityName right after this returns.
        GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(this);
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);//第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);//设置异步地址搜索请求
    }


    /**
     * Fallback when no fix is obtained: the last location stored by saveLocation is reused and the
     * feed is refreshed from it. If none was ever stored, the no-location panel is shown.
     */
    private void showNoLocationData() {
        if (AppDroid.getInstance().getlocation() == null) {
            showNoLocationView();
        } else {
            LocationBean location = AppDroid.getInstance().getlocation();
            lon = location.getLongitude();
            lat = location.getLatitude();
            cityCode = location.getCityCode();
            refresh();
            showLocationView();
            stopLocation();
        }
    }

    /**
     * Saves city, city code and coordinates in the app singleton so showNoLocationData can reuse
     * them after a later failed fix.
     */
    private void saveLocation(AMapLocation location) {
        if (null != location) {
            LocationBean locationBean = new LocationBean();
            locationBean.setCity(location.getCity());
            locationBean.setCityCode(location.getCityCode());
            locationBean.setLatitude(location.getLatitude());
            locationBean.setLongitude(location.getLongitude());
            AppDroid.getInstance().setlocation(locationBean);
        }
    }


    //更新城市名字
    public void updateNum(AMapLocation location) {
        TextView textView;
        // Without a tab layout there is no label to update.
        if (getTabLayout() == null) {
            return;
        }
        // The city tab is at index 1 for logged-out users and at index 2 when a user is logged in.
        if (AppDroid.getInstance().getUserInfo() == null) {
            textView = (TextView) getTabLayout().getTabAt(1);
        } else {
            textView = (TextView) getTabLayout().getTabAt(2);
        }
        if (null != location) {
            // Drops the character "市" from the city name before showing it.
            if (!StringUtils.isEmpty(location.getCity())) {
                textView.setText(location.getCity().replace("市", ""));
            } else {
                // The lookup started here is asynchronous, so the cityName checked next is from an
                // earlier lookup, or empty on the first run, which leads to the fixed fallback
                // label.
                LongExchageAddress(location.getLatitude(), location.getLongitude());
                if (!StringUtils.isEmpty(cityName)) {
                    textView.setText(cityName.replace("市", ""));
                } else {
                    textView.setText("本地");
                }
            }
        } else {
            if (AppDroid.getInstance().getlocation() != null) {
                textView.setText(AppDroid.getInstance().getlocation().getCity().replace("市", ""));
            } else {
                textView.setText("本地");
            }
        }
    }

    /**
     * Leaves the client allocated so initLocation can start it again.
     */
    private void stopLocation() {
        //停止定位
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * Stops and releases the client, then clears both fields so a later initLocation would build a
     * new client.
     */
    @Override
    public void onDestroy() {
        //销毁定位
        super.onDestroy();
        stopLocation();
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    /**
     * Options for one high-accuracy fix with address data, which is what supplies the city and
     * city code read by the listener.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setGpsFirst(false);
        //可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setHttpTimeOut(30000);
        //可选，设置是否需要地址信息，默认为无地址信息，如果需要省市名信息请将此设置为true
        mOption.setNeedAddress(true);
        //可选，设置是否单次定位
        mOption.setOnceLocation(true);
        //可选，设置是否等待设备wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.setOnceLocationLatest(true);
        // The protocol is set through a static call, so it applies to the client class as a whole,
        // not only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        //可选，设置是否使用传感器。默认是false
        mOption.setSensorEnable(false);
        //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setWifiScan(true);
        //可选，设置是否使用缓存定位，默认为true
        mOption.setLocationCacheEnable(true);
        //可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is treated as success; any other code clears both the city code and the city name,
        // and the next query then reverse-geocodes again.
        if (rCode == 1000) {
            cityCode = result.getRegeocodeAddress().getCityCode();
            cityName = result.getRegeocodeAddress().getCity();
        } else {
            cityCode = "";
            cityName = "";
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Requires both an active network and the background-data setting; if either is false, the
     * location button only shows a toast.
     */
    private boolean checkNet() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        boolean networkInfo = cm.getActiveNetworkInfo() != null;
        boolean dataEnable = cm.getBackgroundDataSetting();
        return networkInfo && dataEnable;
    }
}
