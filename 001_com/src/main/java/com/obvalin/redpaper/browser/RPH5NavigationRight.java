/*
 * Right navigation item. Its int type selects text, image, none or menu, and key, script, color,
 * status, code and menu hold what each kind needs.
 */
package com.obvalin.redpaper.browser;

import java.util.List;

/**
 * JS-初始化导航栏的参数对象
 */
public class RPH5NavigationRight {
	
	public int type;//type 分四种，介绍如下:1：文字
	                //2：图片
	                //3：无
	                //4：菜单
	public String key;//文字或者图片的key
	public String script;//动作
    public String color;//字体色
    public String status;//菜单状态normal：正常显示、disabled：灰化
    public String code;//自定义动作
    /**
     * menu is null until set; toString then prints null, otherwise it prints the List's own string
     * form.
     */
    public List<String> menu;//菜单内容

	@Override
	public String toString() {
		return "RPH5NavigationRight [type=" + type + ", key=" + key + ", script=" + script + ", color=" + color
				+ ", status=" + status + ", code=" + code + ", menu=" + menu + "]";
	}

}
