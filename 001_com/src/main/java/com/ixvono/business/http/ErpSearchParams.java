/*
 * Contact search request by keyword, enterprises and departments, with string-typed row count,
 * offset and paging flags.
 */
package com.ixvono.business.http;

import java.util.ArrayList;
import java.util.List;

public class ErpSearchParams extends ErpBaseParams
{
	/**
	 * 查询关键字
	 */
	public String matchHint;
	/**
	 * 所属企业[可多个]
	 */
    public List<String> enterpriseId;
	/**
	 * 所属部门拥有权[可多个
	 */
	public List<String> departmentIds;

	/**
	 * 所属群组[仅供云会议使用]
	 */
	public String groupId;

	/**
	 * 返回数据条数
	 */
	public String rowCount;
	/**
	 * 上下偏移量
	 */
	public String offset;
	/**
	 * 是否翻页[1：是,空或0：否]
	 */
	public String offPage;
	/**
	 * 是否需要查询通讯录权限[1：是,空或0：否]
	 */
	public String checkPrivilege;

	public String inDeparentmentId;

    public ErpSearchParams() {

        // Starts as an empty list so ids can be added directly; every other field starts null.
        enterpriseId = new ArrayList<String>();
    }
}
