/*
 * Computes the great-circle distance in metres between two longitude/latitude points with the
 * haversine formula on a sphere of the equatorial Earth radius.
 */
package com.ly.pet_social.utils;

public class AmapDistanceUtils {

    private static final double EARTH_RADIUS = 6378137.0;
    /**
     * 转换为弧度
     */
    private static double rad(double d){
        return d * Math.PI / 180.0;
    }

    /**
     * 根据两点经纬度坐标(double值)，计算两点间距离， 单位为米
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // 得到的是米
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places, e.g. 1234.56789 m times 10000 rounds to 12345679, giving
        // 1234.5679 m.
        s = Math.round(s * 10000) / 10000.0;

        return s;
    }
}
