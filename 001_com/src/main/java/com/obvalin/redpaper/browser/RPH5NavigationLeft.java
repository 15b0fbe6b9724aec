package com.obvalin.redpaper.browser;

/**
 * JS-初始化导航栏的参数对象
 */
public class RPH5NavigationLeft {
	
	/**
	 * Gson leaves type at 0 when the JSON omits it, which matches none of the three cases.
	 */
	public int type;//分三种，介绍如下:1：左返回图标，默认为返回上一页
	                //2：左None，什么并不显示。点击后不执行任何操作
	                //3：标注图标和标注文字，点击文字或者图标可执行自定义事件
	public String key;//自定义文字key
    public String script;// type 1.回退时执行的JS
    public String color;// type 3时需要有这个，返回当前字体颜色
    public String code;//type 3时有这个，自定义返回事件
    
	@Override
	public String toString() {
		return "RPH5NavigationLeft [type=" + type + ", key=" + key + ", script=" + script + ", color=" + color
				+ ", code=" + code + "]";
	}
    
}
