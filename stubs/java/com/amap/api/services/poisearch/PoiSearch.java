package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Replacement for AMap search's PoiSearch (AMap's servers and key can't be reached here): answers,
 * on the main thread with result code 1000, from the places of the data file (PlaceTable) whose
 * name or address holds the keyword (all when none), in the query's city when one is given,
 * within the bound's radius of its centre, nearest first, one page (page numbers from 1) at a time.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        /**
         * ctgr is ignored here, while AMap limits the search to that POI category.
         */
        public Query(String keyword, String ctgr, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }

        /**
         * isDistanceSort is ignored: with a bound, search() always sorts nearest first, whereas
         * AMap sorts by distance only when it is true.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this(center, radiusInMeters);
        }
    }

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        // The search itself runs on the main thread inside this posted task, unlike AMap, which
        // searches over the network in the background.
        new Handler(Looper.getMainLooper()).post(() -> {
            PoiResult result = search();
            if (listener != null) {
                listener.onPoiSearched(result, 1000);
            }
        });
    }

    private PoiResult search() {
        final LatLonPoint center = bound == null ? null : bound.center;
        List<PlaceTable.Place> found = new ArrayList<>();
        for (PlaceTable.Place p : PlaceTable.all(context)) {
            if (!"place".equals(p.kind)) {
                continue;
            }
            if (!TextUtils.isEmpty(query.keyword) && !p.name.contains(query.keyword) && !p.address.contains(query.keyword)) {
                continue;
            }
            if (!TextUtils.isEmpty(query.city) && !p.city.contains(query.city)) {
                continue;
            }
            if (center != null && PlaceTable.distance(center.getLatitude(), center.getLongitude(), p.lat, p.lon) > bound.radius) {
                continue;
            }
            found.add(p);
        }
        if (center != null) {
            Collections.sort(found, (a, b) -> Double.compare(
                    PlaceTable.distance(center.getLatitude(), center.getLongitude(), a.lat, a.lon),
                    PlaceTable.distance(center.getLatitude(), center.getLongitude(), b.lat, b.lon)));
        }
        int pageSize = Math.max(1, query.pageSize);
        int pageCount = (found.size() + pageSize - 1) / pageSize;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = (Math.max(1, query.pageNum) - 1) * pageSize; i < found.size() && page.size() < pageSize; i++) {
            PlaceTable.Place p = found.get(i);
            page.add(new PoiItem(p.name, p.address, p.province, p.city, p.cityCode, p.district, new LatLonPoint(p.lat, p.lon)));
        }
        return new PoiResult(query, page, pageCount);
    }
}
