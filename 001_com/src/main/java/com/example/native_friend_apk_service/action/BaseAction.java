/*
 * Abstract base for service actions: the constructor takes the CoreService and the triggering
 * Intent, caches the service's ContentResolver and reads the contact host name from string
 * resources, and each subclass does its work in onHandleAction.
 */
package com.example.native_friend_apk_service.action;

import android.content.ContentResolver;
import android.content.Intent;

import com.example.native_friend_apk_service.R;
import com.example.native_friend_apk_service.service.CoreService;

public abstract class BaseAction {
	
	//登录返回码字段
	public static final String EXTRA_STATUS_CODE = BaseAction.class.getName() + ".EXTRA_STATUE_CODE";
	//登录返回错误信息字段
	public static final String EXTRA_ERROR_REASON = BaseAction.class.getName() + ".EXTRA_STATUS_ERROR_REASON";
	
	protected final CoreService mService;
	protected final ContentResolver mContentResolver ;
	protected final Intent mIntent;
	
	/**
	 * Login timeout in milliseconds: 30 * 1000 = 30000, that is 30 seconds.
	 */
	public static final long TIMEOUT_LOGIN 	= 30 * 1000;
	
	protected final String HOST_QRCODELOGIN = "QrCodeLoginRequestVerify";//二维码认证
	protected final String HOST_ONLINESTATUS = "GetOnlineStatus";//查询在线状态
	protected final String HOST_KICKENDPOINT = "KickEndpoint";//踢人
	protected String NEW_CONTACT_HOST_NAME = "";

	/**
	 * The service must not be null, because its ContentResolver and a string resource are read
	 * here.
	 */
	public BaseAction(CoreService service , Intent intent){
		mService = service;
		mContentResolver = mService.getContentResolver();
		mIntent = intent;
		
		NEW_CONTACT_HOST_NAME = mService.getString(R.string.url_contact_host_name);
	}

	public abstract void onHandleAction();

}
