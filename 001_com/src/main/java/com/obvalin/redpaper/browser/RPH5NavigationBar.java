/*
 * Navigation bar setup object whose four parts are plain strings, filled directly and printed by
 * toString.
 */
package com.obvalin.redpaper.browser;

/**
 * JS-初始化导航栏的参数对象
 */
public class RPH5NavigationBar {
	
	/**
	 * left, title and right are raw strings here, not RPH5NavigationLeft, Middle or Right objects.
	 */
	public String left;//左返回按钮
	public String title;//标题
	public String right;//右按钮
	public String color;//导航栏背景色
	
	@Override
	public String toString() {
		return "RPH5NavigationBar [left=" + left + ", title=" + title + ", right=" + right + ", color=" + color + "]";
	}
	
}
