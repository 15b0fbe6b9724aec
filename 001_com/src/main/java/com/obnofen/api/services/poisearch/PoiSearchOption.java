package com.obnofen.api.services.poisearch;

/**
 * 搜索基础参数
 */
public class PoiSearchOption {
}
