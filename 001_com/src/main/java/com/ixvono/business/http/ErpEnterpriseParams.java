/*
 * Request parameters selecting whether to query normal or ADC enterprises.
 */
package com.ixvono.business.http;

public class ErpEnterpriseParams extends ErpBaseParams
{

	/**
	 * 0代表查普通企业，  1代表查ADC企业
	 */
	public String isAdc;
	
	public ErpEnterpriseParams()
	{
	}

}
