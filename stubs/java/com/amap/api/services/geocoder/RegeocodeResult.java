package com.amap.api.services.geocoder;

/** Replacement for AMap search's RegeocodeResult: the address found for a RegeocodeQuery. */
public class RegeocodeResult {
    private final RegeocodeAddress address;

    public RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
