// Stand-in for the AMap (Gaode) search SDK's old v1 POI item (com.amap.api, not served in this form): a found place
// with its name (toString) and its address (snippet).
package com.amap.api.search.poisearch;

public class PoiItem {
    private final String title;
    private final String snippet;

    public PoiItem(String title, String snippet) {
        this.title = title;
        this.snippet = snippet;
    }

    public String getSnippet() {
        return snippet;
    }

    @Override
    public String toString() {
        return title;
    }
}
