package com.amap.api.services.geocoder;

/** Replacement for AMap search's GeocodeResult (address to point); the app only receives the type. */
public class GeocodeResult {
}
