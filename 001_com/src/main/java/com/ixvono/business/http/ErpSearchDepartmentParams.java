/*
 * Department search request by keyword, enterprises, group and excluded departments, with page
 * number and size.
 */
package com.ixvono.business.http;

import java.util.ArrayList;
import java.util.List;

public class ErpSearchDepartmentParams extends ErpBaseParams
{
	/**
	 * 姓名、部门，字符长度1-20
	 */
	public String matchHint;
	/**
	 * 选填，所属企业[可多个]，默认为自己所在企业。 传enterpriseId，择多个用逗号分隔，例如：123456789,12341234一个引设备上绑定的所有企业id，默认全部。
	 */
	public List<String> enterpriseIds;

    /**
     * 只有疑似群查询时才可以传否则无意义
     */
    public String groupId;

    /**
     * 查询部门指定排除，排除在这个list中的部门不返回
     */
    public List<String> departmentIds;

	/**
	 * 	当前第几页，从1开始
	 */
	public int pageNum;
	/**
	 * 	每页展示结果数，默认为10
	 */
	public int pageSize;

	public ErpSearchDepartmentParams()
	{

		// Only enterpriseIds starts as an empty list, so ids can be added at once; departmentIds
		// stays null, and page fields stay 0.
		enterpriseIds = new ArrayList<String>();
	}
}
