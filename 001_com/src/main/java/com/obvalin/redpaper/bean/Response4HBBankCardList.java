/*
 * Models the bound-card reply: resp_msg holds a BankList with the card entries and a userType
 * flag.
 */
package com.obvalin.redpaper.bean;

import java.io.Serializable;
import java.util.List;

public class Response4HBBankCardList extends BaseResponseBean {


	private static final long serialVersionUID = 1L;



	public BankList resp_msg;

	/**
	 * Non-static inner class; an instance needs an enclosing Response4HBBankCardList.
	 */
	public class BankList implements Serializable {

		private static final long serialVersionUID = 1L;


		/** 绑定的银行卡列表。内容为空，表示该用户尚未绑定银行卡 */
		public List<Response4HBBankCardInfo> bankCardList;

		/** 用户类型，如果是0表示未绑定过翼支付；如果是1表示有绑定过翼支付 */
		public int userType;

		@Override
		public String toString() {
			return "BankList [bankCardList=" + bankCardList + ", userType=" + userType + "]";
		}
	}


}
