package com.obvalin.redpaper.bean;

import java.util.Arrays;

/**
 * 我的账户界面，请求最近明细的参数封装
 */
public class ParamsGetBillList extends BaseReqBusiParams {
	/**
	 * pagesize defaults to 10, while pageindex stays 0 until it is set, so callers assign it
	 * starting from 1.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 类型(活动红包0 : 1 ; 天天有奖红包 : 2; 积分赠送 3; 业务开通赠送4; 转赠 5; 送红包 : 6; 充值 : 7; 积分兑换8;
	 * 服务费9;转让10;达人红包: 12(1为获得4为赠与; 2为发领取每天凌晨分成一次))
	 */
	public int[] purposes;

	/** 第几页的记录, 从1开始 */
	public int pageindex;

	/** 每页包含的记录条数 */
	public int pagesize = 10;

	@Override
	public String toString() {
		// purposes goes through Arrays.toString so its values are printed; null prints as "null".
		return "GetBillListParams [pageindex=" + pageindex + ", purposes=" + Arrays.toString(purposes) + ", pagesize=" + pagesize + "]";
	}



}
