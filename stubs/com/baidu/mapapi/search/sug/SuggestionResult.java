// Stands in for Baidu's suggestion result (search SDK).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    /**
     * No uid or point is held, unlike Baidu's SuggestionInfo, which gives each suggestion these as
     * well.
     */
    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
    }

    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
        error = suggestions.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
