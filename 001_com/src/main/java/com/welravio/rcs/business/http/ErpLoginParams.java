/*
 * Token, device and SIM identifiers sent as ErpReqParams.params for a login request.
 */
package com.welravio.rcs.business.http;

/**
 * 企业名录的登陆请求参数
 *
 */
public class ErpLoginParams extends ErpBaseParams{

    String client_id;
	String device_id; // 手机设备的id
	String token;
	String token_type;
	String imsi;
	String sourceid;
	String qytxl_token;
	String version;
	String from;
}
