package com.obvalin.redpaper.bean;

/**
 * 我发起的红包里面, 点击某个红包后, 打开詳情页面, 参加抢的人的列表
 */
public class ParamsGetRedBagDetailGrabList extends BaseReqBusiParams {
	/**
	 * Paged list for one red bag. pagesize defaults to 10 and pageindex starts at 1. The bag is
	 * identified by signinfo and enidentifier from OnlyEncryptInfo.
	 */
	private static final long serialVersionUID = 1L;

	/** 第几页的记录, 从1开始 */
	public int pageindex;
	/** 每页包含的记录条数 */
	public int pagesize = 10;
	/** 发 enJson 调接口 OnlyEncryptInfo 获得 */
	public String signinfo;
	/** 发 sourceJson 调接口 OnlyEncryptInfo 获得 */
	public String enidentifier;

	@Override
	public String toString() {
		return "GetRedBagDetailGrabListParams [pageindex=" + pageindex + ", pagesize=" + pagesize + ", signinfo=" + signinfo
				+ ", enidentifier=" + enidentifier + "]";
	}





}
