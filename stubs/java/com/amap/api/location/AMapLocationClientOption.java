package com.amap.api.location;

/**
 * Replacement for AMap location's client options. The replacement client always reads the
 * platform's last known location once per start, so these tuning settings are accepted and have
 * nothing to change.
 */
public class AMapLocationClientOption {

    /**
     * AMap's mode enum also has Battery_Saving and Device_Sensors; this stub keeps only
     * Hight_Accuracy.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /**
     * AMap's protocol enum also has HTTP.
     */
    public enum AMapLocationProtocol {
        HTTPS
    }

    /**
     * AMap also offers ZH and EN.
     */
    public enum GeoLanguage {
        DEFAULT
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeout) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLatest) {
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean wifiScan) {
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean cacheEnable) {
        return this;
    }

    public AMapLocationClientOption setGeoLanguage(GeoLanguage language) {
        return this;
    }
}
