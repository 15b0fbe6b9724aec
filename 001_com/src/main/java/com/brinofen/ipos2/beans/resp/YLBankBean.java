/*
 * Serializable response bean that carries seven string fields. Each field is read and written only
 * through its own getter and setter pair, with no validation, so any field may be null until it is
 * set.
 */
package com.brinofen.ipos2.beans.resp;

import java.io.Serializable;

public class YLBankBean implements Serializable{
	/**
	 * A fixed serial version keeps serialized instances readable across builds, so changing the
	 * fields without reviewing this value can break deserialization.
	 */
	private static final long serialVersionUID = 2101202600714777526L;
	private String BNKNO;
	private String CRDACTYP;
	private String CAPCORGNM;
	private String CAPCRDNO;
	private String BNKMBLNO;
	private String USRNM;
	private String BNKIDNO;
	public String getBNKNO() {
		return BNKNO;
	}
	public void setBNKNO(String BNKNO) {
		this.BNKNO = BNKNO;
	}
	public String getCRDACTYP() {
		return CRDACTYP;
	}
	public void setCRDACTYP(String CRDACTYP) {
		this.CRDACTYP = CRDACTYP;
	}
	public String getCAPCORGNM() {
		return CAPCORGNM;
	}
	public void setCAPCORGNM(String CAPCORGNM) {
		this.CAPCORGNM = CAPCORGNM;
	}
	public String getCAPCRDNO() {
		return CAPCRDNO;
	}
	public void setCAPCRDNO(String CAPCRDNO) {
		this.CAPCRDNO = CAPCRDNO;
	}
	public String getBNKMBLNO() {
		return BNKMBLNO;
	}
	public void setBNKMBLNO(String BNKMBLNO) {
		this.BNKMBLNO = BNKMBLNO;
	}
	public String getUSRNM() {
		return USRNM;
	}
	public void setUSRNM(String USRNM) {
		this.USRNM = USRNM;
	}
	public String getBNKIDNO() {
		return BNKIDNO;
	}
	public void setBNKIDNO(String BNKIDNO) {
		this.BNKIDNO = BNKIDNO;
	}
	@Override
	public String toString() {
		// Five of the seven fields are printed here. BNKNO and CRDACTYP are not included, and an
		// unset field prints as null.
		return "YLBankBean [CAPCORG=" + CAPCORGNM + ", CAPCRDNO=" + CAPCRDNO
				+ ", BNKMBLNO=" + BNKMBLNO + ", USRNM=" + USRNM + ", BNKIDNO=" + BNKIDNO + "]";
	}
	
}
