/*
 * Carries a recharge card's number and password alongside the inherited token and phone id,
 * trimming each non-null string as it arrives.
 */
package cn.com.prirevan.bean.req;

public class CardPayBusiParam extends BusiParam {
	private static final long serialVersionUID = 6013998583542693420L;
	private String cardpwd;//充值卡密码
	private String chargenum;//充值卡号码
	
	//GET/SET方法
	public String getCardpwd() {
		return cardpwd;
	}

	public void setCardpwd(String cardpwd) {
		if(cardpwd != null){
			this.cardpwd = cardpwd.trim();
		}
	}

	public String getChargenum() {
		return chargenum;
	}

	public void setChargenum(String chargenum) {
		if(chargenum != null){
			this.chargenum = chargenum.trim();
		}
	}

	@Override
	public String toString() {
		return "SubBusiParam [cardpwd=" + cardpwd + ", chargenum=" + chargenum
				+ "]";
	}
	//有参构造函数
	public CardPayBusiParam(String token, String phoneId, String cardpwd,
			String chargenum) {
		// Parent fields are set first; a null cardpwd or chargenum leaves that field null.
		super(token, phoneId);
		if(cardpwd != null){
			this.cardpwd = cardpwd.trim();
		}
		if(chargenum != null){
			this.chargenum = chargenum.trim();
		}
	}

	/**
	 * Java still runs the BusiParam no-argument constructor here implicitly.
	 */
	public CardPayBusiParam() {
	}
	/**
	 * This form leaves both card fields null until their setters are called.
	 */
	public CardPayBusiParam(String token, String phoneId) {
		super(token, phoneId);
	}
}
