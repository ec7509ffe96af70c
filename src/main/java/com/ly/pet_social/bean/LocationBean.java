/*
 * Holds a location: a city name, an address, a city, a city code, and the latitude and longitude.
 * CityName and City are separate fields and are set on their own. The coordinates read 0.0 when
 * never set, and 0.0 is also a valid coordinate, so 0 cannot mean "unknown".
 */
package com.ly.pet_social.bean;

import java.io.Serializable;

public class LocationBean implements Serializable {
    /**
     * Separate from City below; setting one does not change the other.
     */
    private String CityName;
    private String address;
    private String City;        //城市
    private String CityCode;    //城市编码
    private double Latitude;    //纬度
    private double Longitude;   //经度

    public String getCityName() {
        return CityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
