package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.QueryAgreementParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.RequestKey;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * Asks whether a bank card has a quick-pay agreement.
 */
public class QueryAgreementReqBean extends RequestBean {
	private static final long serialVersionUID = 1L;

	private String bankCardNo;
	private String bankNo;
	private String cardType;
	private String mobileNo;
	private String BNKMBLNO;
	private String ISBNKMBLNO;
	private String queryQuickPra;
	private String quickCheckWg;

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setBNKMBLNO(String BNKMBLNO) {
		this.BNKMBLNO = BNKMBLNO;
	}

	public void setISBNKMBLNO(String ISBNKMBLNO) {
		this.ISBNKMBLNO = ISBNKMBLNO;
	}

	public void setQueryQuickPra(String queryQuickPra) {
		this.queryQuickPra = queryQuickPra;
	}

	public void setQuickCheckWg(String quickCheckWg) {
		this.quickCheckWg = quickCheckWg;
	}

	@Override
	public String getRequestKey() {
		return RequestKey.QUICKQUERY_AGREEMENT;
	}

	@Override
	public String getRequestStr() {
		// Field names go out as upper-case tags, bankCardNo as BANKCARDNO. The arrays pair by
		// position, so a new field goes at the same index of both. A setter never called leaves
		// its value null.
		return XmlBuildHelper.buildMessage(getRequestKey(), new String[] {"BANKCARDNO", "BANKNO", "CARDTYPE", "MOBILENO", "BNKMBLNO", "ISBNKMBLNO", "QUERYQUICKPRA", "QUICKCHECKWG"},
				new String[] {bankCardNo, bankNo, cardType, mobileNo, BNKMBLNO, ISBNKMBLNO, queryQuickPra, quickCheckWg});
	}

	@Override
	public TextMessageParser getMessageParser() {
		return new QueryAgreementParser();
	}
}
