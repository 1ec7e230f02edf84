// Stands in for Baidu's place-name suggestion (search SDK) as a map server: names from PoiRegistry that the
// keyword finds, in any city, answered later on the asking thread's looper.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiRegistry;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (PoiInfo poi : PoiRegistry.POIS) {
            if (PoiRegistry.matches(poi, option.keyword)) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = poi.name;
                info.city = poi.city;
                info.district = poi.area;
                found.add(info);
            }
        }
        SuggestionResult result = new SuggestionResult(found);
        PoiRegistry.deliver(() -> {
            if (listener != null) listener.onGetSuggestionResult(result);
        });
    }

    public void destroy() {
        listener = null;
    }
}
