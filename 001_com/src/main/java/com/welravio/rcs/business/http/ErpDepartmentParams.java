package com.welravio.rcs.business.http;

// 请求部门时使用的参数
public class ErpDepartmentParams extends ErpBaseParams{
	// ===============请求部分============== //
	String version;
	String from;
	String device_id; // 手机设备的id
	String enterpriseId;
	/**
	 * "0" is the default department id sent when none is set.
	 */
	String departmentId = "0";
	String client_id;
	String qytxl_session; // 服务器返回的session
	String departmentName;
	// 请求部门时携带的表版本号
	String cVersion; // 部门
	String eVersion; // 员工
	String dVersion; // 员工部门关系表
}
