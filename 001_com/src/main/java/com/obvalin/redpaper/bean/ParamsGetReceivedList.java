/*
 * Holds only paging values. A new instance asks for page 0 unless pageindex is set, because pages
 * start at 1.
 */
package com.obvalin.redpaper.bean;

/**
 * 我的账户界面->人家赠送给我的红包列表
 */
public class ParamsGetReceivedList extends BaseReqBusiParams {
	private static final long serialVersionUID = 1L;

	/** 第几页的记录, 从1开始 */
	public int pageindex;

	/** 每页包含的记录条数 */
	public int pagesize = 10;

	@Override
	public String toString() {
		return "GetReceivedListParams [pageindex=" + pageindex + ", pagesize=" + pagesize + "]";
	}



}
