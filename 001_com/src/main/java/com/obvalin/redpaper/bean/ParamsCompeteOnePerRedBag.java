package com.obvalin.redpaper.bean;

/**
 * 参加抢一个人红包的参数封装
 * 其中 enidentifier 和 signinfo 需要调接口 OnlyEncryptInfo 获得
 */
public class ParamsCompeteOnePerRedBag extends BaseReqBusiParams {
	/**
	 * Like the group variant but with no groupid and with resptype; signinfo and enidentifier come
	 * from OnlyEncryptInfo.
	 */
	private static final long serialVersionUID = 1L;

	/** 抢红包人的notE码（调接口 MSISDNToNotE 获得） */
	public String nickname;
	/** 使用 enJson 调接口 OnlyEncryptInfo 获得 */
	public String signinfo;
	/** 使用 sourceJson 调接口 OnlyEncryptInfo 获得 */
	public String enidentifier;
	/** 调接口 MSISDNToNotE 获得 */
	public String calltype;

	public String resptype;

	public String epid;
	
	@Override
	public String toString() {
		// Prints the six fields in declaration order; unset fields print as "null".
		return "CompeteOnePerRedBagParams [nickname=" + nickname + ", signinfo=" + signinfo + ", enidentifier="
				+ enidentifier + ", calltype=" + calltype + ", resptype=" + resptype + ", epid=" + epid + "]";
	}



}
