// Stand-in for the Baidu search SDK's PoiSearch: no network; finds, in any city, the places in system property stub.poi ("title|address|lat|lng;...") whose title or address holds the keyword.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    // The page asked for reaches the listener on the main thread after the call returns.
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        String keyword = option.keyword == null ? "" : option.keyword;
        String[] entries = System.getProperty("stub.poi", "").split(";");
        for (String entry : entries) {
            String[] fields = entry.split("\\|");
            if (fields.length < 4 || !(fields[0].contains(keyword) || fields[1].contains(keyword))) {
                continue;
            }
            PoiInfo info = new PoiInfo();
            info.name = fields[0];
            info.address = fields[1];
            info.location = new LatLng(Double.parseDouble(fields[2].trim()), Double.parseDouble(fields[3].trim()));
            found.add(info);
        }
        int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        final PoiResult result = new PoiResult(new ArrayList<>(
                found.subList(from, Math.min(found.size(), from + option.pageCapacity))));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    // Holds nothing to release; a search already made still answers.
    public void destroy() {
    }
}
