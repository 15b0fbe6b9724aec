package com.amap.api.search.poisearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for one page of POI search results, filled by direct field access.
 */
public final class PoiResult 
{
    
    /**
     * The items returned by the search. It may be null if the result did not include them.
     */
    public List<PoiSearchItem> list;
    public String bounds;
    public String searchtime;
    public boolean cache;
    public String message;
    public int count;
    public int total;
    public int record;

    /** The items of a page (the search keeps one page: the first) as the SDK's POI items. */
    public List<PoiItem> getPage(int page) {
        List<PoiItem> items = new ArrayList<PoiItem>();
        if (page == 1 && list != null) {
            for (PoiSearchItem item : list) {
                items.add(new PoiItem(item.getName(), item.getAddress()));
            }
        }
        return items;
    }
}
