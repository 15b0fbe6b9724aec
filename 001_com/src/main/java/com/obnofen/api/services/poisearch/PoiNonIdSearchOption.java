/*
 * Holds the settings shared by keyword, around and one-box searches: page size, page number, sort
 * order, filter list and category. These setters return this typed as PoiNonIdSearchOption. In a
 * chain, subclass setters such as city or center must therefore be called before them, or the code
 * will not compile.
 */
package com.obnofen.api.services.poisearch;

import com.obnofen.api.services.poisearch.model.PoiCustom;
import com.obnofen.api.services.poisearch.model.PoiSort;

import java.util.ArrayList;
import java.util.List;

/**
 * 非id搜索
 */
public class PoiNonIdSearchOption extends PoiSearchOption {
    private int mPageSize = 10;
    /**
     * DISTANCE is the default, and its sort value is an empty string.
     */
    private PoiSort mSort = PoiSort.DISTANCE;
    /**
     * Page numbering starts at 1 by default.
     */
    private int mPageNumber = 1;
    /**
     * Filters only accumulate; nothing in this class removes an entry.
     */
    private List<PoiCustom> mCustoms = new ArrayList<PoiCustom>();
    private String mCategory = "";

    /**
     * 获取 每页返回的个数，默认为10
     */
    public int getPageSize() {
        return mPageSize;
    }

    /**
     * 获取 当前返回的页数， 默认返回第一页
     */
    public int getPageNumber() {
        return mPageNumber;
    }

    /**
     * 设置 当前返回的页数
     *
     * @param mPageNumber 页数
     */
    public PoiNonIdSearchOption pageNumber(int mPageNumber) {
        this.mPageNumber = mPageNumber;
        return this;
    }

    /**
     * 添加 自定义对象，可添加多个，默认为空
     */
    public PoiNonIdSearchOption addCustom(PoiCustom custom) {
        // Appends without checking for null or duplicates, so adding CAR_WASH twice leaves two
        // entries.
        mCustoms.add(custom);
        return this;
    }

    /**
     * 获取 自定义对象
     */
    public List<PoiCustom> getCustoms() {
        // Returns the live list, so any change the caller makes to it changes this option.
        return mCustoms;
    }

    /**
     * 设置 poi排序方式，默认为按照距离排序
     */
    public PoiNonIdSearchOption sort(PoiSort sort) {
        mSort = sort;
        return this;
    }

    /**
     * 获取 poi排序方式，默认为按照距离排序
     */
    public PoiSort getSort() {
        return mSort;
    }

    /**
     * 设置 每页返回的个数，默认为10
     *
     * @param pageSize 每页个数
     */
    public PoiNonIdSearchOption pageSize(int pageSize) {
        mPageSize = pageSize;
        return this;
    }

    /**
     * 设置 类型
     *
     * @param category 类型
     */
    public PoiNonIdSearchOption category(String category) {
        mCategory = category;
        return this;
    }

    /**
     * 获取 类型
     */
    public String getCategory() {
        return mCategory;
    }
}
