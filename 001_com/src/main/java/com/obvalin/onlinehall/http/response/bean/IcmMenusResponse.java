/*
 * Holds the menu entry list sent by the server together with its change stamp. Each MenusBean
 * gives one entry's id, name, icon, display and signing types, URL, order and code. All values are
 * strings, so ordering by menu_position compares text unless parsed: "10" sorts before "2".
 */
package com.obvalin.onlinehall.http.response.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IcmMenusResponse implements Serializable {
	/**
	 * 返回入口有变更时间，没有变更为空
	 */
	public String menu_stamp;
	/**
	 * 多个入口信息组成的list
	 */
	public List<MenusBean> icmMenus = new ArrayList<MenusBean>();

	public class MenusBean implements Serializable{

		/**
		 * 入口自定义ID
		 */
		public String menu_id;
		/**
		 * 入口显示名称
		 */
		public String menu_name;
		/**
		 * 入口图标图片URl
		 */
		public String menu_icon;
		/**
		 * 入口显示类型 1 全局 2 定向
		 */
		public String show_type;
		/**
		 * 签名方式 1 不加签名 2 md5 3 rsa
		 */
		public String sign_type;
		/**
		 * 跳转URl很可能需要转化
		 */
		public String menu_url;
		/**
		 * 入口排列顺序
		 */
		public String menu_position;
		/**
		 * 入口代号
		 */
		public String menu_code;


		@Override
		public String toString() {
			return "MenusBean [menu_id=" + menu_id
					+ ", menu_name=" + menu_name
					+ ", menu_icon=" + menu_icon
					+ ", show_type=" + show_type
					+ ", sign_type=" + sign_type
					+ ", menu_url=" + menu_url
					+ ", menu_position=" + menu_position
					+ ", menu_code=" + menu_code + "]";
		}

	}

	@Override
	public String toString() {
		// Concatenating the list calls each MenusBean's toString, so every entry prints all eight
		// fields.
		return "IcmMenusResponse [menu_stamp=" + menu_stamp
				+ ", icmMenus=" + icmMenus + "]";
	}
}
