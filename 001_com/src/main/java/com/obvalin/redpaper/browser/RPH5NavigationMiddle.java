/*
 * Middle navigation item: the int type chooses between text and image, key holds the matching text
 * or link, and color sets the font.
 */
package com.obvalin.redpaper.browser;

/**
 * JS-初始化导航栏的参数对象
 */
public class RPH5NavigationMiddle {
	
	public int type;//分两种，介绍如下:1：文字
	                //2：图片
	public String key;//文字或者图片链接
    public String color;// 字体色
    
	@Override
	public String toString() {
		// type defaults to 0, which is neither of the listed cases.
		return "RPH5NavigationMiddle [type=" + type + ", key=" + key + ", color=" + color + "]";
	}
    
}
