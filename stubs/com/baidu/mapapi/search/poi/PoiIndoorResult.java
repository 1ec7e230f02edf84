// Stands in for Baidu's PoiIndoorResult (search SDK); no detail or indoor search is made, so none is delivered.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
