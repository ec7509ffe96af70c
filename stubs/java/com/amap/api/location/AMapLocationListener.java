package com.amap.api.location;

/** Replacement for AMap location's listener: gets each location (or error) the client reports. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
