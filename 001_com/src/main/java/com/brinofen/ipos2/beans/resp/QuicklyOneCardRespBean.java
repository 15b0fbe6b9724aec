/*
 * Collects what decides whether a one-card quick payment may go ahead. It holds the bank code and
 * card type taken from the server, the mayQuick and mayWg flags that the business layer fills in
 * later, several further flags and a name, and one KJRecItem record. All of these values are raw
 * Strings apart from the record, and nothing in the class sets one field from another.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class QuicklyOneCardRespBean extends ResponseBean{
	
	
	//服务器端获取的参数
	private String bankNo;//银行代码
	private String cardType;//银行卡类型D贷记C C 借记
	
	//业务层处理的数据（containOneCard中处理）
	private String mayQuick;//是否可以拨打一键支付接口
	private String mayWg;//是否可以拨打下载wg流程(下载文件)
	
	//非参与系统参数
	private String NOMAGONLYSUP;
	private String NOMAGONLYUSRSUP;
	private String CAPCORGNM;
	
	//用户维护未成功判断
	private String USRUPDFLG;
	//拨打10024流程 银行卡对应手机号
	private String ISBNKMBLNO;
	
	/**
	 * Created eagerly, so getKjRecItem returns an object without a null check unless setKjRecItem
	 * has been given null.
	 */
	private KJRecItem kjRecItem = new KJRecItem();
	private static final long serialVersionUID = 1L;
	
	
	public String getNOMAGONLYUSRSUP() {
		return NOMAGONLYUSRSUP;
	}

	public void setNOMAGONLYUSRSUP(String nOMAGONLYUSRSUP) {
		NOMAGONLYUSRSUP = nOMAGONLYUSRSUP;
	}

	public String getNOMAGONLYSUP() {
		return NOMAGONLYSUP;
	}

	public void setNOMAGONLYSUP(String nOMAGONLYSUP) {
		NOMAGONLYSUP = nOMAGONLYSUP;
	}

	public String getCAPCORGNM() {
		return CAPCORGNM;
	}

	public void setCAPCORGNM(String cAPCORGNM) {
		CAPCORGNM = cAPCORGNM;
	}

	public String getBankNo() {
		return bankNo;
	}
	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	/**
	 * A static accessor for the serial id. It belongs to the class rather than to an instance, so
	 * it is not a bean property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getMayQuick() {
		return mayQuick;
	}

	public void setMayQuick(String mayQuick) {
		this.mayQuick = mayQuick;
	}

	public String getMayWg() {
		return mayWg;
	}

	public void setMayWg(String mayWg) {
		this.mayWg = mayWg;
	}

	/**
	 * Prints the two server values, the two business flags, the three extra fields and kjRecItem
	 * through its own toString. USRUPDFLG and ISBNKMBLNO are not part of the output.
	 */
	@Override
	public String toString() {
		return "QuicklyOneCardRespBean [bankNo=" + bankNo + ", cardType="
				+ cardType + ", mayQuick=" + mayQuick + ", mayWg=" + mayWg
				+ ", NOMAGONLYSUP=" + NOMAGONLYSUP + ", NOMAGONLYUSRSUP="
				+ NOMAGONLYUSRSUP + ", CAPCORGNM=" + CAPCORGNM
				+ ", kjRecItem=" + kjRecItem + "]";
	}
	public KJRecItem getKjRecItem() {
		return kjRecItem;
	}
	public void setKjRecItem(KJRecItem kjRecItem) {
		this.kjRecItem = kjRecItem;
	}
	public String getUSRUPDFLG() {
		return USRUPDFLG;
	}
	public void setUSRUPDFLG(String usrUpdFlg) {
		USRUPDFLG = usrUpdFlg;
	}
	public String getISBNKMBLNO() {
		return ISBNKMBLNO;
	}
	public void setISBNKMBLNO(String isBnkMblNo) {
		ISBNKMBLNO = isBnkMblNo;
	}
	

}
