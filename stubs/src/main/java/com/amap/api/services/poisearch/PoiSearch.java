// Stand-in for the AMap search SDK's PoiSearch: searches the places in system property stub.poi ("title|address|lat|lng;..."), no network.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    // The result reaches the listener on the main thread after the call returns, with the success code.
    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(query, search());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    /**
     * Ignores the query's category and city and has no paging, whereas the SDK filters by them and
     * returns one page; a null or empty keyword matches every entry with four fields, since any
     * string contains the empty string.
     */
    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> found = new ArrayList<>();
        String setting = System.getProperty("stub.poi", "");
        String keyword = query.keyword == null ? "" : query.keyword;
        String[] entries = setting.split(";");
        for (int i = 0; i < entries.length; i++) {
            String[] fields = entries[i].split("\\|");
            if (fields.length < 4) {
                continue;
            }
            if (!fields[0].contains(keyword) && !fields[1].contains(keyword)) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(Double.parseDouble(fields[2].trim()), Double.parseDouble(fields[3].trim()));
            if (bound != null) {
                float[] distance = new float[1];
                Location.distanceBetween(bound.center.getLatitude(), bound.center.getLongitude(),
                        point.getLatitude(), point.getLongitude(), distance);
                if (distance[0] > bound.radius) {
                    continue;
                }
            }
            PoiItem item = new PoiItem("stub" + i, point, fields[0], fields[1]);
            // Province, city and city code are fixed to Shanghai whatever the entry's coordinates.
            item.setProvinceName("上海市");
            item.setCityName("上海市");
            item.setCityCode("021");
            found.add(item);
        }
        return found;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return keyword;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }
}
