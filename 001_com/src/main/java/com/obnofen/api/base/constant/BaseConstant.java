/*
 * Holds the base address of the map service as one shared constant.
 */
package com.obnofen.api.base.constant;

public class BaseConstant {

	/**
	 * 基础地图地址
	 */
	public static final String BASE_URL = "http://nav7.maps.example:8101/";
}
