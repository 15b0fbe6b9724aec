/*
 * Parameters of an employee search request, paged by offset and rowCount and carrying a list of
 * department ids.
 */
package com.welravio.rcs.business.http;

import java.util.List;

public class ErpSearchParams extends ErpBaseParams{
	String device_id;
	String qytxl_session;
	String enterpriseId;
	String client_id;
	String version;
	String from;
	String EuserID;
	String matchHint; // 1 、依mobile和pMobile进行匹配；2、依name进行匹配；4、依department进行匹配；8、依position进行匹配
	String offset;
	String rowCount;
	String did;
	List<String> departmentIds;
	String checkPrivilege; // 是否检查员工的权限信息
}
