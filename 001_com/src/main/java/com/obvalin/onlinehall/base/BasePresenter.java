package com.obvalin.onlinehall.base;

/**
 * 封装通用的Presenter方法和生命周期
 */

public interface BasePresenter {

	/**
	 * 开始
	 */
	void start();
}
