/*
 * Request for display templates of several enterprises, with paging fixed at page 1, size 50.
 */
package com.ixvono.business.http;

import java.util.List;

/**
 * @Title:展示的
 */

public class ErpDisplayContentsParams extends ErpBaseParams
{
	public List<String> enterpriseIds;
	public int pageNum = 1;//当前保持为成1
	public int pageSize = 50;//当前保持为50
	
	public ErpDisplayContentsParams()
	{
	}

}
