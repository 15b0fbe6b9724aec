/*
 * Holds the banner list sent by the server together with its change stamp. Each BannersBean
 * describes one banner's id, name, image, display type, target URL, order and signing method.
 * Every value, including the position, is a string, so sorting by ad_position compares text unless
 * it is parsed: "10" sorts before "9".
 */
package com.obvalin.onlinehall.http.response.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IcmBannersResponse implements Serializable {
	/**
	 * 返回banner有变更时间，没有变更为空
	 */
	public String adPosition_stamp;
	/**
	 * 多个banner信息组成的list
	 */
	public List<BannersBean> icmAdPositions = new ArrayList<BannersBean>();

	public class BannersBean implements Serializable{


		/**
		 * banner自定义ID
		 */
		public String ad_id;
		/**
		 * 入口显示名称
		 */
		public String ad_name;
		/**
		 * 入口图标图片URL
		 */
		public String ad_img;
		/**
		 * 入口显示类型 1 全局 2 定向
		 */
		public String show_type;

		/**
		 * 跳转URl很可能需要转化
		 */
		public String ad_url;
		/**
		 * 入口排列顺序
		 */
		public String ad_position;
		/**
		 * 签名方式 1 不加签名 2 md5 3 rsa
		 */
		public String sign_type;


		@Override
		public String toString() {
			return "BannersBean [ad_id=" + ad_id + ", ad_name=" + ad_name
					+ ", ad_img=" + ad_img + ", show_type=" + show_type
					+ ", ad_url=" + ad_url + ", ad_position=" + ad_position
					+ ", sign_type=" + sign_type + "]";
		}

	}

	@Override
	public String toString() {
		// Concatenating the list calls each BannersBean's toString, giving one bracketed entry per
		// banner.
		return "IcmBannersResponse [adPosition_stamp=" + adPosition_stamp
				+ ", icmAdPositions=" + icmAdPositions + "]";
	}
}
