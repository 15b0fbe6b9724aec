/*
 * Describes one bound card as it appears in Response4HBBankCardList.BankList.bankCardList. It
 * implements Serializable directly rather than extending BaseResponseBean, and every field is a
 * String.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;

public class Response4HBBankCardInfo implements Serializable {



	private static final long serialVersionUID = 1L;

	public String cap_corg;// 资金机构:01-翼支付(卡)、04-翼支付活期、06-翼分期
	public String card_name;// 银行卡别名
	public String crd_no_last;// 银行卡后4位
	public String crd_ac_typ;// 卡属性（01-借记卡;02-信用卡）。cap_corg为01时有值
	public String agr_no;// 绑定关系协议号
	public String watermark_url;// 背景图，用于银行卡界面
	public String logo_url;// 卡图标

	@Override
	public String toString() {
		// Lists all seven fields in declaration order.
		return "Response4HBBankCardInfo [cap_corg=" + cap_corg + ", card_name=" + card_name + ", crd_no_last=" + crd_no_last + ", crd_ac_typ="
				+ crd_ac_typ + ", agr_no=" + agr_no + ", watermark_url=" + watermark_url + ", logo_url=" + logo_url + "]";
	}

}
