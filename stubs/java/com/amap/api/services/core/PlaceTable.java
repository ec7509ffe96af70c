package com.amap.api.services.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the AMap replacement (AMap's servers and key can't be reached here): the cities and
 * places the location, geocode and POI replacements answer from, read once from the plain data
 * file res/raw/amap_places.txt (tab-separated: kind, name, lat, lon, province, city, city code,
 * district, address).
 */
public class PlaceTable {

    public static class Place {
        public String kind, name, province, city, cityCode, district, address;
        public double lat, lon;
    }

    private static List<Place> places;

    public static synchronized List<Place> all(Context context) {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            int id = app.getResources().getIdentifier("amap_places", "raw", app.getPackageName());
            try (InputStream in = app.getResources().openRawResource(id);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] f = line.split("\t");
                    if (line.startsWith("#") || f.length < 9) {
                        continue;
                    }
                    Place p = new Place();
                    p.kind = f[0];
                    p.name = f[1];
                    p.lat = Double.parseDouble(f[2]);
                    p.lon = Double.parseDouble(f[3]);
                    p.province = f[4];
                    p.city = f[5];
                    p.cityCode = f[6];
                    p.district = f[7];
                    p.address = f[8];
                    list.add(p);
                }
            } catch (IOException e) {
                throw new IllegalStateException("amap_places unreadable", e);
            }
            places = list;
        }
        return places;
    }

    /** The city of the table nearest to the point. */
    public static Place nearestCity(Context context, double lat, double lon) {
        Place best = null;
        for (Place p : all(context)) {
            if ("city".equals(p.kind) && (best == null || distance(lat, lon, p.lat, p.lon) < distance(lat, lon, best.lat, best.lon))) {
                best = p;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
