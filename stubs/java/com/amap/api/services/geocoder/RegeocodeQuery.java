package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** Replacement for AMap search's RegeocodeQuery: the point to name (radius and coordinate kind as given). */
public class RegeocodeQuery {
    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
