/*
 * Holds one balance entry as three text fields: balance type, balance and amount. Each setter
 * trims its value and ignores null.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;

public class PayBalanceInfo implements Serializable {

	private static final long	serialVersionUID	= 1L;

	/**
	 * 余额类型
	 */
	private String				typeUser;

	/**
	 * 余额
	 */
	private String				balance;

	/**
	 * 金额
	 */
	private String				payAmount;

	@Override
	public String toString() {
		return "PayBalanceInfo [typeUser=" + typeUser + ", balance=" + balance + ", payAmount=" + payAmount + "]";
	}

	public String getTypeUser() {
		return typeUser;
	}

	/**
	 * A null argument leaves the previous value, so this field cannot be reset to null through the
	 * setter.
	 */
	public void setTypeUser(String typeUser) {
		if (null != typeUser) {
			this.typeUser = typeUser.trim();
		}
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		if (null != balance) {
			this.balance = balance.trim();
		}
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		if (null != payAmount) {
			this.payAmount = payAmount.trim();
		}
	}

}
