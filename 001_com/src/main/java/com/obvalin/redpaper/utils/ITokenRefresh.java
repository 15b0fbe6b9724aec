/*
 * Single-method callback with no arguments or result, used to reload screen data.
 */
package com.obvalin.redpaper.utils;

public interface ITokenRefresh {
	/** 刷新界面数据 */
	public void refreshData4UI();
}
