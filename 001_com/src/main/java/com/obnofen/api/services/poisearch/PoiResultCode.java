package com.obnofen.api.services.poisearch;

/**
 * Poi查询结果，码表
 */
public class PoiResultCode {
}
