package cn.com.prirevan.bean.resp;

import java.io.Serializable;

/**
 * Holds three strings: a user type, a balance and a pay amount. The class can be serialized.
 * Setters ignore null and trim other values, and the amounts stay unparsed text.
 */
public class StressInfo implements Serializable{

	/** 
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 1L;
	private String typeUser;
	private String balance;
	private String payAmount;
	
	
	@Override
	public String toString() {
		return "StressInfo [typeUser=" + typeUser
				+ ", balance=" + balance + ", payAmount=" + payAmount + "]";
	}
	
	public String getTypeUser() {
		return typeUser;
	}
	public void setTypeUser(String typeUser) {
		if(typeUser!=null)this.typeUser = typeUser.trim();
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		// Null leaves the old balance in place; " 12.30 " is stored as "12.30".
		if(balance!=null)this.balance = balance.trim();
	}
	public String getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(String payAmount) {
		if(payAmount!=null)this.payAmount = payAmount.trim();
	}
}
