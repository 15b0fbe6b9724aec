/*
 * Carries the single POI id for an id lookup. It extends PoiSearchOption directly, so it has none
 * of the paging, sorting or filter settings.
 */
package com.obnofen.api.services.poisearch;

/**
 * id查询参数
 */
public class PoiIdSearchOption extends PoiSearchOption {

    private String mId = "";

    public PoiIdSearchOption() {

    }

    /**
     * 获取 poi的id,默认为空
     */
    public String getId() {
        return mId;
    }

    /**
     * 设置 poi的id
     */
    public PoiIdSearchOption id(String mId) {
        // Stores the id as given. The empty string stays the default until this is called.
        this.mId = mId;
        return this;
    }

}
