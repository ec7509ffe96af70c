/*
 * Drives a location-picker screen: it gets the device position from the AMap location client, then
 * searches AMap points of interest around that position and shows them in a paged list that can be
 * refreshed. initWidget wires the listeners and the list, then calls startLocation, which prepares
 * the client and starts it only once the permission request is granted. The first successful fix
 * is stored in myLocation, stops the client and triggers the first nearby search. Later searches
 * from the keyboard, pull-to-refresh and load-more all reuse that stored fix. Picking a row sets
 * the chosen PoiItem as the activity result under the key "poiItem" and closes the activity.
 */
package com.ly.pet_social.ui.publish.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ly.pet_social.R;
import com.ly.pet_social.adapter.AddressAdapter;
import com.ly.pet_social.base.NoTitleBarDelegate;
import com.ly.pet_social.ui.publish.PublishActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import library.common.framework.logic.permissions.MPermissions;
import library.common.framework.ui.widget.ImgEditText;
import library.common.util.APKUtils;
import library.common.util.ClickChecker;
import library.common.util.RecyclerViewDivider;

public class PublishlocationDelegate extends NoTitleBarDelegate {
    /**
     * Both permissions are requested together, and the location client is started only from the
     * onGranted callback of that request.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @BindView(R.id.location_close)
    public TextView locationClose;
    @BindView(R.id.et_search)
    public ImgEditText etSearch;
    @BindView(R.id.poi_list)
    public RecyclerView poiList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.location_text)
    LinearLayout locationText;
    @BindView(R.id.show_no_location)
    TextView showNoLocation;
    @BindView(R.id.location_name)
    TextView locationName;
    @BindView(R.id.show_no_location_layout)
    public ConstraintLayout showNoLocationLayout;
    @BindView(R.id.location_name_layout)
    public ConstraintLayout locationNameLayout;


    public AddressAdapter mAddressAdapter;
    private AMapLocationClient locationClient = null;
    //声明定位回调监听器
    private AMapLocationListener mAMapLocationListener;
    /**
     * 位置实体对象
     */
    public AMapLocation myLocation;

    //声明POI搜索回调监听器
    private OnPoiSearchListener mOnPoiSearchListener;
    //声明PoiSearch对象,开始Poi搜索
    private PoiSearch mPoiSearch;
    private PoiSearch.Query mQuery;
    //当前搜索关键字，加载更多时沿用
    private String searchKeyWord;

    /**
     * One-based page to request. A refresh resets it to 1. Load-more increments it before the
     * request, and a failed load-more decrements it again, so it tracks the last page actually
     * loaded.
     */
    private int searchNowPageNum = 1;       //当前页码，搜索
    /**
     * Stays -1 until a successful search reports its page count. It is compared with
     * searchNowPageNum to decide when load-more has reached the end.
     */
    private int searchAllPageNum = -1;      //结果总页数
    private boolean isSearchingAddress = false;    //是否正在获得周围地址

    @Override
    public void initWidget() {
        super.initWidget();
        // Listeners are created before startLocation so that initLocation can attach
        // mAMapLocationListener to the client. The adapter must also exist before any search
        // result arrives.
        initListener();
        initRv();
        initSearch();
        startLocation();
    }

    private void initListener() {
        // Tapping the location_text row closes the activity without setting a result. A true
        // result from ClickChecker.check skips the click.
        setOnClickListener(v -> {
            if (ClickChecker.check(v)) {
                return;
            }
            getActivity().finish();
        }, R.id.location_text);

        mOnPoiSearchListener = new OnPoiSearchListener();

        if (!isSearchingAddress) {
            isSearchingAddress = true;
        }


        // Only the first fix with error code 0 sets the city label and starts the nearby search;
        // later successful fixes just replace myLocation. Every non-null callback, whether it
        // succeeds or fails, stops the client.
        mAMapLocationListener = myLocation -> {
            //定位回调
            if (myLocation != null) {
                if (myLocation.getErrorCode() == 0) {
                    if (this.myLocation == null) {
                        this.myLocation = myLocation;
                        doWhenLocationSuccess();
                        locationName.setText(this.myLocation.getCity());
                    } else {
                        this.myLocation = myLocation;
                    }
                    //定位成功
                    stopLocation();
                } else {
                    //定位失败
                    stopLocation();
                }
            }
        };
    }

    private void doWhenLocationSuccess() {
        //定位成功，搜索周边POI
        isSearchingAddress = false;
        // Runs as a refresh with no keyword, so the list starts again at page 1 and shows whatever
        // lies around the fix.
        doSearchQuery(true, null, myLocation.getCity(),
                new LatLonPoint(myLocation.getLatitude(), myLocation.getLongitude()));

    }

    /**
     * 搜索POI
     *
     * @param isRefreshData 是否刷新
     * @param keyWord       搜索关键字
     * @param city          代表搜索的城市名称
     * @param point         搜索中心点
     */
    protected void doSearchQuery(boolean isRefreshData, String keyWord, String city, LatLonPoint point) {
        mQuery = new PoiSearch.Query(keyWord, null, null);
        // The keyword is kept so that load-more can repeat the same query for the next page. A
        // null keyword means a plain nearby search.
        searchKeyWord = keyWord;
        mQuery.setPageSize(30); //设置每页最多返回多少条poiItem
        // Load-more passes false and relies on onLoadMore having already advanced
        // searchNowPageNum.
        if (isRefreshData) {
            searchNowPageNum = 1;
        }
        mQuery.setPageNum(searchNowPageNum);//设置查询页码
        //初始化poiSearch对象
        mPoiSearch = new PoiSearch(getActivity(), mQuery);
        // The shared listener is told whether this request is a refresh, so a failure rolls back
        // the page counter only for load-more.
        mOnPoiSearchListener.setRefresh(isRefreshData);
        mPoiSearch.setOnPoiSearchListener(mOnPoiSearchListener);

        // For example, with a fix and an empty or null keyword, the radius is Integer.MAX_VALUE
        // metres. With a fix and a typed keyword, the search is limited to 1000 metres.
        if (point != null && TextUtils.isEmpty(keyWord)) {
            //无关键字时以最大半径搜索中心点周边
            mPoiSearch.setBound(new PoiSearch.SearchBound(point, Integer.MAX_VALUE, true));
        } else {
            mPoiSearch.setBound(new PoiSearch.SearchBound(point, 1000));//中心点周边1000米内搜索
        }
        // Results arrive asynchronously in OnPoiSearchListener.onPoiSearched. Each call replaces
        // mQuery and mPoiSearch, but the listener instance is shared by all requests.
        mPoiSearch.searchPOIAsyn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is stopped before it is destroyed. The locationClient field still holds the
        // destroyed client afterwards.
        stopLocation();
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * Builds a new option set on each call: continuous high-accuracy updates every 2000 ms, a
     * 30000 ms network timeout, address data (which getCity relies on), HTTPS, and mock locations
     * allowed.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setGpsFirst(false);
        //可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setHttpTimeOut(30000);
        //可选，设置定位间隔。默认为2秒
        mOption.setInterval(2000);
        //可选，设置是否返回逆地理地址信息。默认是ture
        mOption.setNeedAddress(true);
        //可选，设置是否单次定位。默认是false
        mOption.setOnceLocation(false);
        //可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.setOnceLocationLatest(false);
        //可选，设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        //可选，设置是否使用传感器。默认是false
        mOption.setSensorEnable(false);
        //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setWifiScan(true);
        //可选，设置是否允许模拟位置
        mOption.setMockEnable(true);
        return mOption;
    }

    /**
     * 初始化定位
     *
     */
    private void initLocation() {
        //初始化定位
        if (locationClient == null) {
            // The client and its listener are created only once; later calls keep the existing
            // client.
            locationClient = new AMapLocationClient(getActivity());
            //初始化定位参数
            locationClient.setLocationOption(getDefaultOption());
            //设置定位回调监听
            locationClient.setLocationListener(mAMapLocationListener);
        }
    }

    /**
     * 开始定位
     */

    public void startLocation() {
        // initLocation must run first, because the next lines use locationClient.
        initLocation();
        // 重新设置定位参数
        AMapLocationClientOption option = getDefaultOption();
        // This sets the options from getDefaultOption again on every start.
        locationClient.setLocationOption(option);

        // 获取权限后启动定位
        requestPermissions();
    }

    private void requestPermissions() {
        // The cast requires the hosting activity to be a FragmentActivity.
        MPermissions mPermissions = new MPermissions((FragmentActivity) getActivity());
        mPermissions.request(getString(R.string.app_permission), permissions, new MPermissions.PermissionsCallback() {
            @Override
            public void onGranted() {
                //请求定权限获取成功
                if (locationClient != null) {
                    // The client starts only when permission is granted. onDenied does nothing, so
                    // myLocation stays null, and the keyboard, refresh and load-more paths, which
                    // all check it, issue no search.
                    locationClient.startLocation();
                }

            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * POI返回结果的回调

     */
    class OnPoiSearchListener implements PoiSearch.OnPoiSearchListener {
        /**
         * Written by doSearchQuery before each request, so it reflects the most recently issued
         * search.
         */
        private boolean isRefresh;

        public void setRefresh(boolean refresh) {
            isRefresh = refresh;
        }

        /**
         * Undoes the increment made in onLoadMore so that the next load-more asks for the same
         * page again. A failed refresh leaves the counter at 1.
         */
        private void handleLoadMoreFail() {
            if (!isRefresh) {
                searchNowPageNum--;
                mAddressAdapter.getLoadMoreModule().loadMoreFail();
            }
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            LogUtils.d("i======"+i);
            // The refresh indicator is finished for every outcome, including load-more responses.
            refreshLayout.finishRefresh();
            // 1000 表示搜索成功
            if (i == 1000) {

                if (poiResult != null && poiResult.getQuery() != null) {
                    searchAllPageNum = poiResult.getPageCount();
                    mAddressAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    if (poiResult.getPois() != null && poiResult.getPois().size() != 0) {

                        // Page 1 replaces the list; later pages are appended.
                        if (searchNowPageNum == 1) {
                            mAddressAdapter.setList(poiResult.getPois());
                        } else {
                            mAddressAdapter.addData(poiResult.getPois());
                        }
                        mAddressAdapter.getLoadMoreModule().loadMoreComplete();

                        // For example, when getPageCount reports 3 and page 3 has just been
                        // appended, load-more is ended so that no fourth page is requested.
                        if (searchNowPageNum == searchAllPageNum) {
                            mAddressAdapter.getLoadMoreModule().loadMoreEnd(true);
                        }
                    } else {
                        // An empty page ends load-more only when it came from a load-more request.
                        // In both cases the no-results view is installed as the adapter's empty
                        // view.
                        if (!isRefresh) {
                            mAddressAdapter.getLoadMoreModule().loadMoreEnd(true);
                        }
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.person_error, null);
                        ImageView imageView = view.findViewById(R.id.iv_empty);
                        TextView textView = view.findViewById(R.id.tv_empty);
                        imageView.setImageResource(R.drawable.pet_no_search);
                        textView.setText(getActivity().getResources().getString(R.string.pet_no_search));
                        mAddressAdapter.setEmptyView(view);
                    }
                } else {
                    // A null result or a result with a null query is handled like a failed search.
                    handleLoadMoreFail();
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.person_error, null);
                    ImageView imageView = view.findViewById(R.id.iv_empty);
                    TextView textView = view.findViewById(R.id.tv_empty);
                    imageView.setImageResource(R.drawable.pet_no_search);
                    textView.setText(getActivity().getResources().getString(R.string.pet_no_search));
                    mAddressAdapter.setEmptyView(view);
                }
            } else {
                handleLoadMoreFail();
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.person_error, null);
                ImageView imageView = view.findViewById(R.id.iv_empty);
                TextView textView = view.findViewById(R.id.tv_empty);
                imageView.setImageResource(R.drawable.pet_no_search);
                textView.setText(getActivity().getResources().getString(R.string.pet_no_search));
                mAddressAdapter.setEmptyView(view);
            }

        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {


        }


    }

    private void initSearch() {
        // With a fix, the IME search action starts a fresh search and hides the keyboard,
        // returning true to consume the action. If the trimmed text is empty, this becomes the
        // unlimited-radius nearby search. Before the first fix, false is returned.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String content = etSearch.getText().toString().trim();
                if (myLocation != null) {
                    doSearchQuery(true, content, myLocation.getCity(),
                            new LatLonPoint(myLocation.getLatitude(), myLocation.getLongitude()));
                    APKUtils.hideSoftInputFromWindow(getActivity());
                    return true;
                }
            }
            return false;
        });
        etSearch.setDrawableClick(new ImgEditText.OnDrawableClick() {
            @Override
            public void rightDrawableClick() {
                // Clears only the text and does not start a new search.
                etSearch.setText("");
            }

            @Override
            public void leftDrawableClick() {

            }
        });
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.location_dialog;
    }

    private void initRv() {
        mAddressAdapter = new AddressAdapter(R.layout.location_address_info);
        poiList.setLayoutManager(new LinearLayoutManager(getActivity()));
        poiList.setAdapter(mAddressAdapter);

        RecyclerViewDivider.with(getActivity()).color(ContextCompat.getColor(getActivity(), R.color.color_F0F0F0))
                .size(getResources().getDimensionPixelSize(R.dimen.dp0_5))
                .inset(getResources().getDimensionPixelSize(R.dimen.dp20), getResources().getDimensionPixelSize(R.dimen.dp20))
                .build().addTo(poiList);

        // The refresh layout's own pull-up loading is turned off; paging comes from the adapter's
        // load-more module.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always searches without a keyword, which also clears the searchKeyWord
                // that load-more would later reuse.
                if (myLocation != null) {
                    doSearchQuery(true, null, myLocation.getCity(),
                            new LatLonPoint(myLocation.getLatitude(), myLocation.getLongitude()));


                }
            }
        });
        mAddressAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // The page counter is advanced before doSearchQuery, which reads it for
                // setPageNum.
                searchNowPageNum++;
                if (myLocation != null) {
                    doSearchQuery(false, searchKeyWord, myLocation.getCity(),
                            new LatLonPoint(myLocation.getLatitude(), myLocation.getLongitude()));

                }
            }
        });
        mAddressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), PublishActivity.class);
                PoiItem poiItem;
                Bundle bundle = new Bundle();
                // The cast matches the PoiItem lists that onPoiSearched passes to setList and
                // addData.
                poiItem = (PoiItem) adapter.getItem(position);


                bundle.putParcelable("poiItem", poiItem);
                intent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, intent);

                getActivity().finish();
            }
        });
    }
}
