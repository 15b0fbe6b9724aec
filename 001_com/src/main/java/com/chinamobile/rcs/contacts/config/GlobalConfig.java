/*
 * Holds app-wide constants and mutable static flags; the non-final fields can be changed at run
 * time by any code that reads them.
 */
package com.chinamobile.rcs.contacts.config;

public class GlobalConfig {
	public static final String OPEN_ONSERVER_BROADCAST_ACTION = "open_onserver_broadcast_action";
	public static final String CLOSE_ONSERVER_BROADCAST_ACTION = "close_onserver_broadcast_action";
	public static final int SLIDING_BLOCK_WIDTH = 60;
	public static final String NOTIFY_USER = "notify_user";
	public static boolean NOT_AGREEMENT = true;
	//输出信息控制
	public static boolean 	DEBUG = true;
	//诺基亚标志位
	public static boolean 	IsNokia = false;
	
	public static boolean 	IsSamsung = false;
	
	public static boolean 	CallShowState = true;
	
	public static String path = "http://api.contacts.example/";
	/**
	 * Built from path once at class load, so later changes to path do not update this URL.
	 */
	public static String	BASE_PIM_URL = path +  "pim/jsonrpc_api.php";
	
}
