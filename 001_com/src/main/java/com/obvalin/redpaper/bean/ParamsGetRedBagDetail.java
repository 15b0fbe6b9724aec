package com.obvalin.redpaper.bean;

/**
 * 我领取的红包里面, 点击某个红包后, 打开詳情页面
 */
public class ParamsGetRedBagDetail extends BaseReqBusiParams {
	/**
	 * Both fields must come from OnlyEncryptInfo; this bean carries them without change.
	 */
	private static final long serialVersionUID = 1L;

	/** 发 enJson 调接口 OnlyEncryptInfo 获得 */
	public String signinfo;
	/** 发 sourceJson 调接口 OnlyEncryptInfo 获得 */
	public String enidentifier;

	@Override
	public String toString() {
		return "GetRedBagDetailParms [signinfo=" + signinfo + ", enidentifier=" + enidentifier + "]";
	}

}
