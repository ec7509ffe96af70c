package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

/**
 * Replacement for AMap location's client (AMap's servers and key can't be reached here): each
 * startLocation() reports once, on the main thread, the platform LocationManager's newest last
 * known location (GPS or network) as an AMapLocation with error code 0, latitude / longitude and
 * the city, city code and address of the nearest city in the data file (PlaceTable); without a
 * location permission error code 12, without any location error code 13. stopLocation() and
 * onDestroy() drop a report not yet made.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable locate = this::locate;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        int error = AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
            error = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
        }
        AMapLocation result;
        if (best != null) {
            result = new AMapLocation(best.getProvider());
            result.setLatitude(best.getLatitude());
            result.setLongitude(best.getLongitude());
            result.setTime(best.getTime());
            result.setErrorCode(AMapLocation.LOCATION_SUCCESS);
            PlaceTable.Place city = PlaceTable.nearestCity(context, best.getLatitude(), best.getLongitude());
            result.setCity(city.city);
            result.setCityCode(city.cityCode);
            result.setAddress(city.address);
        } else {
            result = new AMapLocation("lbs");
            result.setErrorCode(error);
        }
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }
}
