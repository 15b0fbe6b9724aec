/*
 * Carries keyword-search parameters: a keyword and a city name on top of the inherited paging,
 * sorting and filters. Setters return this for chaining.
 */
package com.obnofen.api.services.poisearch;

/**
 * 关键字搜索参数
 */
public final class KeywordSearchOption extends PoiNonIdSearchOption {

    private String mKeyword = "";
    /**
     * Empty by default. city stores whatever it is given, null included.
     */
    private String mCity = "";

    public KeywordSearchOption() {

    }

    /**
     * 获取 关键字，默认为空
     */
    public String getKeyword() {
        return mKeyword;
    }

    /**
     * 获取 所在城市市名
     */
    public String getCity() {
        return mCity;
    }

    /**
     * 设置 关键字
     */
    public KeywordSearchOption keyword(String mKeyword) {
        this.mKeyword = mKeyword;
        return this;
    }

    /**
     * 设置 所在城市市名
     */
    public KeywordSearchOption city(String mCity) {
        this.mCity = mCity;
        return this;
    }

    /**
     * 设置关键字：从<from>到<to>
     */
    public KeywordSearchOption fromTo(String from, String to) {
        // Overwrites the keyword with 从from到to. For example, "A" and "B" give "从A到B".
        return keyword("从" + from + "到" + to);
    }
}
