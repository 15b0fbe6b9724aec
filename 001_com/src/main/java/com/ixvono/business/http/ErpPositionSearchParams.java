/*
 * Request parameters for a paged search within an enterprise by keyword and department.
 */
package com.ixvono.business.http;

public class ErpPositionSearchParams extends ErpBaseParams
{
	/**
	 * 查询结果最大页数，值为1-10，可选填。
	 */
	public int pageIndex;
	
	/**
	 * 返回数量，最多100，可选
	 */
	public int rowCount;
	
	
	/**
	 * 查询用户的人员类别，值为1-15，可选 
	 */
	public String specifiedDeptId;
	
	/**
	 * 查询关键词 ，可选
	 */
	public String matchHint;
	
	
	/**
	 * 权限控制，企业ID
	 */
	public String enterpriseId;

	
	/**
	 * Leaves pageIndex and rowCount at 0, outside the documented 1–10 page range, until set.
	 */
	public ErpPositionSearchParams()
	{
	}
	
}
