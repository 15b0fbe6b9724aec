package com.obvalin.redpaper.bean;

/**
 * 参加抢群红包的参数封装, 其中 enidentifier 和 signinfo 需要调接口 OnlyEncryptInfo 获得
 */
public class ParamsCompeteGroupRedBag extends BaseReqBusiParams {
	/**
	 * Kept at 1L; changing it makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 抢红包人的notE码（调接口 MSISDNToNotE 获得） */
	public String nickname;

	/** 发包群的notE码，调接口 MSISDNToNotE 获得 */
	public String groupid;

	/** 使用 enJson 调接口 OnlyEncryptInfo 获得 */
	public String signinfo;

	/** 使用 sourceJson 调接口 OnlyEncryptInfo 获得 */
	public String enidentifier;

	/** 调接口 MSISDNToNotE 获得 */
	public String calltype;

	public String epid;

	@Override
	public String toString() {
		// signinfo and enidentifier are printed exactly as they were obtained from
		// OnlyEncryptInfo.
		return "CompeteGroupRedBagParams [nickname=" + nickname + ", groupid=" + groupid + ", signinfo=" + signinfo + ", enidentifier="
				+ enidentifier + ", calltype=" + calltype + ", epid=" + epid + "]";
	}



}
