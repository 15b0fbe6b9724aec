/*
 * Request parameters that add a privacy-check flag and a parent enterprise id.
 */
package com.ixvono.business.http;

public class ErpCmccParams extends ErpBaseParams
{
	/** 是否检查隐私，默认1 */
	public int checkPrivilege = 1;

	/**
	 * Null until set.
	 */
	public String pEnterpriseId;

	public ErpCmccParams()
	{
	}
}
