package com.amap.api.search.poisearch;

import java.util.List;

/**
 * Plain holder for one page of POI search results, filled by direct field access.
 */
final class PoiResult 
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

}
