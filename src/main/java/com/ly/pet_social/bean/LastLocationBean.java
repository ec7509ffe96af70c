/*
 * Plain holder for one latitude, longitude and city code; the setters do no range or null checks,
 * so a new instance reads 0.0, 0.0 and null until each is set.
 */
package com.ly.pet_social.bean;

/**
 * 上次定位成功的位置, 以 JSON 存在 MMKV "LastLocationBean".
 */
public class LastLocationBean {

    private double lat;
    private double lon;
    private String cityCode;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
