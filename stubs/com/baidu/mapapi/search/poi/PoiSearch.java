// Stands in for Baidu's POI search (search SDK) as a map server answering from PoiRegistry; the answer comes
// later on the asking thread's looper.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiRegistry;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * This returns nothing, unlike Baidu's searchNearby, which returns whether the request could
     * be sent.
     */
    public void searchNearby(PoiNearbySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo poi : PoiRegistry.POIS) {
            if (PoiRegistry.matches(poi, option.keyword)
                    && SpatialRelationUtil.isCircleContainsPoint(option.location, option.radius, poi.location)) {
                found.add(poi);
            }
        }
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            found.sort(Comparator.comparingDouble(poi -> DistanceUtil.getDistance(option.location, poi.location)));
        }
        int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        answer(new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + option.pageCapacity))),
                new ArrayList<>()));
    }

    /** Points in the city; if none, the other cities holding the keyword (an ambiguous keyword). */
    public void searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        List<CityInfo> cities = new ArrayList<>();
        List<String> cityNames = new ArrayList<>();
        for (PoiInfo poi : PoiRegistry.POIS) {
            if (!PoiRegistry.matches(poi, option.keyword)) continue;
            if ("全国".equals(option.city) || option.city != null && option.city.equals(poi.city)) {
                found.add(poi);
            } else if (poi.city != null && !cityNames.contains(poi.city)) {
                cityNames.add(poi.city);
                cities.add(new CityInfo(poi.city));
            }
        }
        // Only the first page is ever answered: no page number is read here, while Baidu's city
        // search can return later pages.
        answer(new PoiResult(new ArrayList<>(found.subList(0, Math.min(found.size(), option.pageCapacity))),
                found.isEmpty() ? cities : new ArrayList<>()));
    }

    private void answer(PoiResult result) {
        PoiRegistry.deliver(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
    }

    public void destroy() {
        listener = null;
    }
}
