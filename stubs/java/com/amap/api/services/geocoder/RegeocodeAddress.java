package com.amap.api.services.geocoder;

/** Replacement for AMap search's RegeocodeAddress: the city found for a point. */
public class RegeocodeAddress {
    private final String city;
    private final String cityCode;

    public RegeocodeAddress(String city, String cityCode) {
        this.city = city;
        this.cityCode = cityCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
