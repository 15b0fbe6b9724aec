/*
 * Holds the server base address and the request path templates. Each template is a relative path
 * under URL whose positional placeholders are filled in order by String.format, and most also
 * carry fixed cversion and pversion values.
 */
package cn.com.fennetec.shop.store;

public class ServerConfig {

	public static final String SOURCE = "http://203.0.113.49:80/hipapi";
	
	/**
	 * Shared prefix for every template below, so changing it moves all request paths at once; for
	 * example String.format(PACK_AUTH, "a", "t") yields
	 * rcs/android/pack_auth.action?idname=a&token=t followed by the fixed version parameters.
	 */
	public static final String URL = "rcs/android/";
	
	//表情列表
	public static final String EXPRESSION_LIST = URL + "list.action?start=%1$s&offset=%2$s&tabid=%3$s&cversion=1.2&pversion=4.5";
	//签名接口
	public static final String PACK_AUTH = URL + "pack_auth.action?idname=%1$s&token=%2$s&cversion=1.2&pversion=4.5";
	/**
	 * Takes a single argument, the token, unlike most templates here.
	 */
	public static final String TABS_ACTION = URL + "tabs.action?cversion=1.2&pversion=4.5&token=%1$s" ;
	//取材料接口
	public static final String PACK_MATERIAL = URL + "pack_material.action?token=%1$s&v=0.0.150.0&id=%2$s";
	//表情详情数据
	
	public static final String PACK_DETAIL = URL + "pack_detail.action?idname=%1$s&cversion=1.2&pversion=4.5&token=%2$s";
	/**
	 * Same endpoint as PACK_DETAIL, but it identifies the pack by m_id instead of idname.
	 */
	public static final String PACK_DETAIL1 = URL + "pack_detail.action?m_id=%1$s&cversion=1.2&pversion=4.5&token=%2$s";
	//用于推荐的数据
	public static final String PACK_RECOMMEND = URL + "pack_recommend.action?idname=%1$s&token=%2$s&cversion=1.2&pversion=4.5"; 
	//下载地址的接口
	public static final String PACK_DOWNLOAD = URL + "pack_download.action?idname=%1$s&token=%2$s&cversion=1.2&pversion=4.5";
	//新体验店的接口列表
	public static final String INSTAL_LIST = URL + "install_list.action?token=%1$s&cversion=1.2&pversion=4.5&lastmodifytime=%2$s";
	//新体验店提交接口
	public static final String SUBMIT_INSTALL_LIST = URL + "submit_install_list.action?cversion=1.2&pversion=4.5&installids=%1$s&token=%2$s";
	//购买历史
	public static final String BUY_HISTORY = URL + "history.action?cversion=1.2&pversion=4.5&token=%1$s";
	//促销入口
	public static final String PROMOTION_LIST = URL + "promotion.action?token=%1$s&cversion=1.2&pversion=4.5";
	//表情红点数据
	public static final String EXPRESSION_RED_POINT = URL + "redpoint.action?token=%1$s&lastmodifytime=%2$s&cversion=1.2&pversion=4.5";

}
