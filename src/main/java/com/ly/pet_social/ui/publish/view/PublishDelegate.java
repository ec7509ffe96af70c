/*
 * Drives the publish screen's location chip. initLocation starts a one-shot AMap fix, and
 * locationListener stores the coordinates, address and city and shows the city on the chip. When
 * the fix has no city name, LongExchageAddress reverse-geocodes the coordinates to fill in city
 * code and name. showText resets the chip and the stored values whenever a fix or lookup fails,
 * and the close icon restores the chip's idle look. stopLocation and onDestroy share the single
 * locationClient field, which stays null until initLocation runs.
 */
package com.ly.pet_social.ui.publish.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.StringUtils;
import com.ly.pet_social.R;
import com.ly.pet_social.base.CommonTitleBarDelegate;

import library.common.util.ViewUtils;

public class PublishDelegate extends CommonTitleBarDelegate {
    @BindView(R.id.tv_delete_text)
    public TextView tvDeleteText;
    @BindView(R.id.wish_content_et)
    public EditText wishContentEt;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.public_location_view)
    public TextView publicLocationView;
    @BindView(R.id.publish_location)
    public ImageView publishLocation;
    @BindView(R.id.publish_location_layout)
    public RelativeLayout publishLocationLayout;
    @BindView(R.id.pet_recyler)
    public RecyclerView petRecyler;
    @BindView(R.id.location_close)
    public ImageView locationClose;
    //定位需要的声明
    private AMapLocationClient locationClient = null;//定位发起端
    private AMapLocationClientOption locationOption = null;//定位参数
    /**
     * Null until the first successful fix; showText sets both to 0.0, so after a reset they are
     * non-null zeros.
     */
    public Double longitude, latitude;
    /**
     * Start empty and are emptied again by showText; the reverse lookup updates citycode and
     * cityname but never address.
     */
    public String address = "", citycode = "", cityname = "";


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publish;
    }


    /**
     * 定义接受定位异步回调
     */
    AMapLocationListener locationListener = aMapLocation -> {
        // Every branch ends in stopLocation, so the one-shot client is halted whether the fix
        // succeeded or not.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {     //返回成功
                if (aMapLocation != null) {
                    //可在其中解析aMapLocation获取相应内容。
                    longitude = aMapLocation.getLongitude();//获取经度
                    latitude = aMapLocation.getLatitude();//获取纬度
                    address = aMapLocation.getAddress();//地址
                    citycode = aMapLocation.getCityCode(); //城市编码
                    cityname = aMapLocation.getCity();//城市名字
                    // A fix with a city switches straight to the success look; with an empty city
                    // the chip stays unchanged until the asynchronous reverse lookup answers.
                    if (!StringUtils.isEmpty(aMapLocation.getCity())) {
                        publicLocationView.setText(aMapLocation.getCity());
                        ViewUtils.setBackgroundKeepingPadding(publishLocationLayout, R.drawable.selector_location_text_bg);
                        publishLocation.setImageResource(R.drawable.pet_location_success);
                        locationClose.setVisibility(View.VISIBLE);
                    } else {
                        // Latitude is passed first, matching the parameter order of
                        // LongExchageAddress.
                        LongExchageAddress(latitude, longitude);
                    }
                    stopLocation();
                } else {
                    showText();
                    stopLocation();
                }
            } else {    //错误回调
                // Any non-zero error code clears the stored values and the chip text through
                // showText.
                showText();
                stopLocation();
            }
        } else {
            showText();
            stopLocation();
        }
    };

    @Override
    public void initWidget(Intent intent) {
        super.initWidget(intent);
        setLeftTextColor(R.string.btn_cancel, R.color.color_999999);
        needBottomLine();
        // The right button shows the publish label at sp13 on rectangle_publish_bg, with 15/5/15/5
        // dp padding converted to pixels by dp2px.
        setRightTextSizeAndColorBg(R.string.publish, R.dimen.sp13, R.color.color_101010, R.drawable.rectangle_publish_bg,
                ViewUtils.dp2px(15), ViewUtils.dp2px(5), ViewUtils.dp2px(15), ViewUtils.dp2px(5));
        // The close tap only restores the chip's look (publish_location icon, default text, close
        // hidden); longitude, latitude and the city strings keep their last values.
        setOnClickListener(v -> {
            ViewUtils.setBackgroundKeepingPadding(publishLocationLayout, R.drawable.selector_publish_bg);
            publishLocation.setImageResource(R.drawable.publish_location);
            publicLocationView.setText(getResources().getString(R.string.publish_location));
            locationClose.setVisibility(View.GONE);
        }, R.id.location_close);
    }

    /**
     * Must be called before any fix arrives; each call builds a new client from getDefaultOption
     * and wires locationListener before startLocation.
     */
    public void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getActivity());
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        //以配置好的定位参数重新设置定位参数
        AMapLocationClientOption option = locationOption;
        locationClient.setLocationOption(option);
        // 启动定位
        locationClient.startLocation();
    }


    /**
     * 不显示
     */
    public void showText() {
        // Returns the chip to its idle look with the pet_location_normal icon, clears every stored
        // location value, and halts any running fix.
        locationClose.setVisibility(View.GONE);
        ViewUtils.setBackgroundKeepingPadding(publishLocationLayout, R.drawable.selector_publish_bg);
        publishLocation.setImageResource(R.drawable.pet_location_normal);
        publicLocationView.setText(getResources().getString(R.string.publish_location));
        latitude = longitude = 0d;
        address = "";
        citycode = "";
        cityname = "";
        stopLocation();
    }

    //查询地址回调
    public void LongExchageAddress(double lat, double lon) {
        //latLonPoint参数表示一个Latlng，第二参数表示范围多少米，GeocodeSearch.AMAP表示是国测局坐标系还是GPS原生坐标系
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        // Asks for the address within 200 metres of the point, with GeocodeSearch.AMAP as the
        // coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());

        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Result code 1000 takes the success path and fills citycode, cityname and the
                // chip; any other code resets everything through showText.
                if (i == 1000) {
                    citycode = regeocodeResult.getRegeocodeAddress().getCityCode();
                    cityname = regeocodeResult.getRegeocodeAddress().getCity();
                    publicLocationView.setText(regeocodeResult.getRegeocodeAddress().getCity());
                    ViewUtils.setBackgroundKeepingPadding(publishLocationLayout, R.drawable.selector_location_text_bg);
                    publishLocation.setImageResource(R.drawable.pet_location_success);
                    locationClose.setVisibility(View.VISIBLE);
                } else {
                    showText();
                }
            }

            // Only a reverse query is ever sent from here, so the forward-geocode callback has
            // nothing to handle.
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // Returns at once; the listener above runs later, so the chip can change after the
        // location client has already been stopped.
        geocoderSearch.getFromLocationAsyn(query);
    }


    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // setOnceLocation(true) below makes the client deliver a single fix, which is why
        // locationListener stops it after every callback.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(true);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // setLocationProtocol is static, so HTTPS applies to every AMapLocationClientOption in the
        // process, not only to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        return mOption;
    }

    // 停止定位
    private void stopLocation() {
        // 停止定位
        if (null != locationClient) {
            // showText is public and may run before initLocation or after onDestroy, when
            // locationClient is null.
            locationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the fix before destroying the client, then nulls both fields so later stopLocation
        // calls do nothing.
        stopLocation();
        // 销毁定位客户端，同时销毁本地定位服务。
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

}
