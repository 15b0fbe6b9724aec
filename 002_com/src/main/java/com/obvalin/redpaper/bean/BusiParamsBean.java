/*
 * Collects the business parameters sent with a request: token, phone number, paging, version, and
 * per-call values such as flow, packet identifier and signature, type codes, quantity, wishes,
 * receiver, group and call type. Most values travel as strings, while flow is an int and purposes
 * an int array. RequestMsgBean holds it as busiparams.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 业务约束参数实体bean
 */
public class BusiParamsBean implements Serializable {

	/**
	 * 加密后的用户令牌 所有的访问请求都要带上该值
	 */
	public String token;
	/**
	 * 用户手机号码
	 */
	public String msisdn;
	/**
	 * 分页大小 默认20
	 */
	public String pagesize;
	/**
	 * 分页页数 默认1
	 */
	public String pageindex;

	/*
	 * 请求接口约束参数
	 */

	/**
	 * 请求接口的版本号 默认1
	 */
	public String serverver;

	/**
	 * 类型集
	 */
	public int[] purposes;
	
	/**
	 * 流量（单位：Byte）
	 */
	public int flow;

	/**
	 * 走路随机返回 签名信息
	 */
	public String authorization;
	/**
	 * 签名信息
	 */
	public String signinfo;
	/**
	 * 标识
	 */
	public String enidentifier;
	/**
	 * 发送人昵称
	 */
	public String nickname;
	/**
	 * 红包来源（1：活动营销，2：个人行为，3：语音转发红包，4：个人行为）
	 */
	public String rbtype;

	/**
	 * 普通红包和拼运气红包 0：拼运气，1：普通
	 */
	public String restype;
	/**
	 * 数量
	 */
	public String quantity;
	/**
	 * 祝福语 目前只支持20个汉字，40个字节
	 */
	public String words;
	/**
	 * 接收者的手机号码
	 */
	public String receivermsisdn;

	/**
	 * 组标识（用于群组红包功能）
	 */
	public String groupid;

	@Override
	public String toString() {
		// Arrays.toString is used for purposes because concatenating an int array directly prints
		// only its type and hash code. A null array prints as null.
		return "BusiParamsBean [token=" + token + ", msisdn=" + msisdn
				+ ", pagesize=" + pagesize + ", pageindex=" + pageindex
				+ ", serverver=" + serverver + ", purposes="
				+ Arrays.toString(purposes) + ", flow=" + flow
				+ ", authorization=" + authorization + ", signinfo="
				+ signinfo + ", enidentifier=" + enidentifier + ", nickname="
				+ nickname + ", rbtype=" + rbtype + ", restype=" + restype
				+ ", quantity=" + quantity + ", words=" + words
				+ ", receivermsisdn=" + receivermsisdn + ", groupid=" + groupid
				+ ", calltype=" + calltype + ", resptype=" + resptype + "]";
	}

	/**
	 * 呼叫类型
	 */
	public String calltype;
	/**
	 * 响应类型
	 */
	public String resptype;

}
