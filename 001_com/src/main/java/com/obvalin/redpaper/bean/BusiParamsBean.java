/*
 * Carries the business parameters of a request as one flat, mutable object shared by many request
 * types, such as login, list paging, sending red packets through SMS groups, card binding and
 * top-up orders. A caller fills only the fields its request needs and leaves the rest at their
 * defaults. RequestMsgBean holds it in busiparams, so it travels inside that envelope.
 */
package com.obvalin.redpaper.bean;

import java.util.Arrays;

/**
 * All fields are public with no checks. An unset String stays null and an unset int or double
 * stays 0, so an omitted number cannot be told apart from a real zero.
 */
public class BusiParamsBean extends BaseReqBusiParams {
	private static final long serialVersionUID = 1L;

	/** 请求token的值, 请求一般接口(除了登录接口)时需要把token添加到请求中, */
	public String token;

	/**用户号码 */
	public String msisdn;

	/**请求红包列表时用到, 每页包含的记录条数 */
	public String pagesize;

	/**请求红包列表时用到, 第几页的记录, 从1开始*/
	public String pageindex;

	/**服务端版本*/
	public String serverver;

	/**消息类型*/
	public int[] purposes;

	/**请求有可用流量包的列表时用到*/
	public int flow;

	/**请求时的安全字段*/
	public String authorization;

	/**请求签名*/
	public String signinfo;

	/**明文加密后的字串*/
	public String enidentifier;

	/**使用短信组发起红包时的昵称*/
	public String nickname;

	/**红包类型*/
	public String rbtype;

	/**使用短信组发起红包时的短信模板ID*/
	public String restype;

	/**请求红包详情时用到, 短信模板ID*/
	public String resid;

	/**使用短信组发起红包时的价格档次*/
	public String quantity;

	/**使用短信组发起红包的留言*/
	public String words;

	/**使用短信组发起红包时的接收号码*/
	public String receivermsisdn;

	/** 使用短信组、讨论组发起红包时的群组ID*/
	public String groupid;

	/**调 saveRbInfo 时的 calltype*/
	public String calltype;

	/**调 saveRbInfo 时的 resptype*/
	public String resptype;

	/**调 saveRbInfo 时的 epid*/
	public String epid;

	/** 订单类型*/
	public int ordtyp;

	/** 生产红包token时，金额*/
	public int amount;

	public CI ci;

	/** 金额*/
	public double money;

	/**发起绑定(签约)时返回的协议号*/
	public String agr_no;

	/**绑定(签约)成功后返回的crd_no_last*/
	public String crd_no_last;

	/** 商户号 */
	public String mercid;

	public String oprno;

	/** 使用翼支付话费账户充值时订单的实际金额 */
	public double totalamt;

	/** 使用翼支付话费账户充值时订单的优惠金额 */
	public double disctoffamt;

	/** 使用翼支付话费账户充值时订单的订单金额 */
	public double ordamt;

	/** 备注*/
	public String remark;

	/**
	 * Sets nothing itself; every field keeps its default until the caller assigns it.
	 */
	public BusiParamsBean() {
		super();
	}

	@Override
	public String toString() {
		// Prints every field in declaration order. purposes goes through Arrays.toString, so a
		// value such as {1, 2} shows as [1, 2] rather than an array identity, and null fields
		// print as null.
		return "BusiParamsBean [token=" + token + ", msisdn=" + msisdn
				+ ", pagesize=" + pagesize + ", pageindex=" + pageindex
				+ ", serverver=" + serverver + ", purposes="
				+ Arrays.toString(purposes) + ", flow=" + flow
				+ ", authorization=" + authorization + ", signinfo="
				+ signinfo + ", enidentifier=" + enidentifier + ", nickname="
				+ nickname + ", rbtype=" + rbtype + ", restype=" + restype
				+ ", resid=" + resid + ", quantity=" + quantity + ", words="
				+ words + ", receivermsisdn=" + receivermsisdn + ", groupid="
				+ groupid + ", calltype=" + calltype + ", resptype=" + resptype
				+ ", epid=" + epid + ", ordtyp=" + ordtyp + ", amount="
				+ amount + ", ci=" + ci + ", money=" + money + ", agr_no="
				+ agr_no + ", crd_no_last=" + crd_no_last + ", mercid="
				+ mercid + ", oprno=" + oprno + ", totalamt=" + totalamt
				+ ", disctoffamt=" + disctoffamt + ", ordamt=" + ordamt
				+ ", remark=" + remark + "]";
	}


}
