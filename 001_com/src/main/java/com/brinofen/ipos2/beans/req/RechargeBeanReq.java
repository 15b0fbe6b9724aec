/*
 * Holds the fields of a recharge request and turns them into an outgoing message. getRequestStr
 * passes the fixed key "602002" to XmlBuildHelper.buildMessage, together with two parallel arrays:
 * eighteen field names and their current values. getMessageParser supplies a new
 * HBRechargeBeanRespParser for the reply. Callers fill the fields through the setters before
 * asking for the request string, because the values are read at that moment.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.HBRechargeBeanRespParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

public class RechargeBeanReq extends RequestBean {

	private static final long serialVersionUID = 1L;
	private String TXNAMT;
	private String PAYPSW;
	private String PAYKEY;
	/**
	 * HEREDPACK starts as "1" and is sent that way unless a caller sets it. Every other field
	 * starts null.
	 */
	private String HEREDPACK = "1";
	private String ACTAMT;
	/**
	 * The message tag for this field is the literal "DRWTOTBAl" in getRequestStr, with a lowercase
	 * last letter, so renaming the field does not change the tag.
	 */
	private String DRWTOTBAl;
	private String STBAL;
	private String BNKNO;
	private String BNKAGRCD;
	private String BNKCRDNO;
	private String BINDTYPE;
	private String SIGNFLG;
	private String CRDTYPE;
	private String BNKMBLNO;
	private String USRCNM;
	private String IDNO;
	private String DYNSMS;
	private String SMSJRNNO;
	
	public String getBNKNO() {
		return BNKNO;
	}

	public void setBNKNO(String bnkno) {
		BNKNO = bnkno;
	}

	public String getBNKAGRCD() {
		return BNKAGRCD;
	}

	public void setBNKAGRCD(String bnkagrcd) {
		BNKAGRCD = bnkagrcd;
	}

	public String getBNKCRDNO() {
		return BNKCRDNO;
	}

	public void setBNKCRDNO(String bnkcrdno) {
		BNKCRDNO = bnkcrdno;
	}

	public String getBINDTYPE() {
		return BINDTYPE;
	}

	public void setBINDTYPE(String bindtype) {
		BINDTYPE = bindtype;
	}

	public String getSIGNFLG() {
		return SIGNFLG;
	}

	public void setSIGNFLG(String signflg) {
		SIGNFLG = signflg;
	}

	public String getCRDTYPE() {
		return CRDTYPE;
	}

	public void setCRDTYPE(String crdtype) {
		CRDTYPE = crdtype;
	}

	public String getBNKMBLNO() {
		return BNKMBLNO;
	}

	public void setBNKMBLNO(String bnkmblno) {
		BNKMBLNO = bnkmblno;
	}

	public String getUSRCNM() {
		return USRCNM;
	}

	public void setUSRCNM(String usrcnm) {
		USRCNM = usrcnm;
	}

	public String getIDNO() {
		return IDNO;
	}

	public void setIDNO(String idno) {
		IDNO = idno;
	}

	public String getDYNSMS() {
		return DYNSMS;
	}

	public void setDYNSMS(String dynsms) {
		DYNSMS = dynsms;
	}

	public String getSMSJRNNO() {
		return SMSJRNNO;
	}

	public void setSMSJRNNO(String smsjrnno) {
		SMSJRNNO = smsjrnno;
	}

	@Override
	public String getRequestKey() {
		// The same key is passed as the first argument to buildMessage, so changing it changes the
		// built message too.
		return "602002";
	}

	@Override
	public String getRequestStr() {
		// The arrays are matched by position: the name at index i goes with the value at index i.
		// Adding a field means inserting both at the same index. Setter calls made after this
		// returns only affect later messages.
		return XmlBuildHelper.buildMessage(getRequestKey(),
				new String[] { "TXNAMT", "PAYPSW", "PAYKEY","HEREDPACK","ACTAMT","DRWTOTBAl","STBAL","BNKNO","BNKAGRCD","BNKCRDNO","BINDTYPE","SIGNFLG","CRDTYPE","BNKMBLNO","USRCNM","IDNO","DYNSMS","SMSJRNNO"},
				new String[] { TXNAMT,PAYPSW, PAYKEY, HEREDPACK, ACTAMT,DRWTOTBAl,STBAL,BNKNO,BNKAGRCD,BNKCRDNO,BINDTYPE,SIGNFLG,CRDTYPE,BNKMBLNO,USRCNM,IDNO,DYNSMS,SMSJRNNO});
	}

	@Override
	public TextMessageParser getMessageParser() {
	    // Each call returns a new parser, so no parser state is shared between requests.
	    return new HBRechargeBeanRespParser();
	}

	public String getTXNAMT() {
		return TXNAMT;
	}

	public void setTXNAMT(String txnamt) {
		TXNAMT = txnamt;
	}

	public String getPAYPSW() {
		return PAYPSW;
	}

	public void setPAYPSW(String paypsw) {
		PAYPSW = paypsw;
	}

	public String getPAYKEY() {
		return PAYKEY;
	}

	public void setPAYKEY(String paykey) {
		PAYKEY = paykey;
	}

	public String getHEREDPACK() {
		return HEREDPACK;
	}

	public void setHEREDPACK(String heredpack) {
		HEREDPACK = heredpack;
	}

	public String getACTAMT() {
		return ACTAMT;
	}

	public void setACTAMT(String actamt) {
		ACTAMT = actamt;
	}

	public String getDRWTOTBAl() {
		return DRWTOTBAl;
	}

	public void setDRWTOTBAl(String drwtotbal) {
		DRWTOTBAl = drwtotbal;
	}

	public String getSTBAL() {
		return STBAL;
	}

	public void setSTBAL(String stbal) {
		STBAL = stbal;
	}

	@Override
	public String toString() {
		// Only TXNAMT is included. PAYPSW, PAYKEY and the card and identity fields do not appear
		// in this text.
		return "RechargeBeanReq [TXNAMT=" + TXNAMT + "]";
	}

	
}
