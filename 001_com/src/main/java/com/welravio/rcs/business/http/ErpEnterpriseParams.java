/*
 * Session, client and device fields sent as ErpReqParams.params for an enterprise request.
 */
package com.welravio.rcs.business.http;

public class ErpEnterpriseParams extends ErpBaseParams{
	String version;
	String from;
	String device_id; // 手机设备的id
	String client_id;
	String qytxl_session; // 服务器返回的session
    String isAdc;//返回是否有adc企业信息的查询	
}
