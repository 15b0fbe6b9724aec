/*
 * Lists the sort orders for non-id searches. Each constant holds a field:direction string, with A
 * for ascending and D for descending, as CONSUME_ASC and CONSUME_DESC show. toString returns that
 * same string, so concatenation yields the sort value and not the constant name.
 */
package com.obnofen.api.services.poisearch.model;

/**
 * 搜索结果排序方式
 */
public enum PoiSort {
    /**
     * Carries an empty string, so its toString is empty as well.
     */
    DISTANCE(""),
    GROUP_PURCHASE("TUANGOU_FLAG:D"),
    DISCOUNT("COUPON_FLAG:D"),
    RECOMMENDATION("RECOMMENDATTON:D"),
    CONSUME_ASC("PRICE_AVERAGE:A"),
    CONSUME_DESC("PRICE_AVERAGE:D"),
    TICKET("EX004:D"),
    ORDER("RESERVATION:D"),
    VIEW_GUIDE("EX008:D"),
    STAR_LEVEL("STAR_LEVEL:D");

    private String mSort = "";

    PoiSort(String sort) {
        mSort = sort;
    }

    public String getSortValue() {
        return mSort;
    }

    @Override
    public String toString() {
        return getSortValue();
    }
}
