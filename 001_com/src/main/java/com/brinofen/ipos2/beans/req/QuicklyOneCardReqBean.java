/*
 * Carries a card number, its security code, a verification flag, the bank code, the card type and
 * a bound-phone pair in the 801212 request, whose reply goes to QuicklyOneCardReqParser. Callers
 * set the fields, then getRequestStr sends all seven in a fixed order.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.QuicklyOneCardReqParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class QuicklyOneCardReqBean extends RequestBean {

	private String bankCardNo; // 银行卡号
	private String quickCheck; // 银行卡安全码
	private String queryQuickPra; // 是否进行信息验证
	private String BNKNO; // 银行代码
	private String CRDTYPE; // 卡类型
	private String ISBNKMBLNO; // 卡是否是单卡多绑
	private String BNKMBLNO; // 银行绑定的手机号码

	public String getQueryQuickPra() {
		return queryQuickPra;
	}

	public void setQueryQuickPra(String queryQuickPra) {
		this.queryQuickPra = queryQuickPra;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	/**
	 * Despite the Wg suffix, this getter and its setter work on quickCheck, which is sent as
	 * QUICKCHECK.
	 */
	public String getQuickCheckWg() {
		return quickCheck;
	}

	public void setQuickCheckWg(String quickCheck) {
		this.quickCheck = quickCheck;
	}

	@Override
	public String getRequestKey() {
		return "801212";
	}

	/**
	 * Two tags differ from their field names: ISBNKMBLNO is sent as ISBNKMBLNOQRYFLG and BNKMBLNO
	 * as BNKMBLNOQRY. Renaming a field therefore does not change the name it is sent under.
	 */
	@Override
	public String getRequestStr() {
		return XmlBuildHelper.buildMessage(getRequestKey(),
				new String[] { "BNKCRDNO", "QUICKCHECK", "QUERYQUICKPRA",
						"BNKNO", "CRDTYPE", "ISBNKMBLNOQRYFLG", "BNKMBLNOQRY" },
				new String[] { bankCardNo, quickCheck, queryQuickPra, BNKNO,
						CRDTYPE, ISBNKMBLNO, BNKMBLNO });
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new QuicklyOneCardReqParser();
	}

	public String getBNKNO() {
		return BNKNO;
	}

	public void setBNKNO(String bNKNO) {
		BNKNO = bNKNO;
	}

	public String getCRDTYPE() {
		return CRDTYPE;
	}

	public void setCRDTYPE(String cRDTYPE) {
		CRDTYPE = cRDTYPE;
	}

	public String getISBNKMBLNO() {
		return ISBNKMBLNO;
	}

	public void setISBNKMBLNO(String iSBNKMBLNO) {
		ISBNKMBLNO = iSBNKMBLNO;
	}

	public String getBNKMBLNO() {
		return BNKMBLNO;
	}

	public void setBNKMBLNO(String bNKMBLNO) {
		BNKMBLNO = bNKMBLNO;
	}

}
