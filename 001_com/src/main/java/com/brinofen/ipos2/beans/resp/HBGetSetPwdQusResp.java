/*
 * Carries three question strings, QUS1 to QUS3, with plain getters and setters that store and
 * return values unchanged; QUS2 and QUS3 are declared after the accessors but are ordinary
 * instance fields.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class HBGetSetPwdQusResp extends ResponseBean {

	private String QUS1;// 新版问题1

	public String getQUS1() {
		return QUS1;
	}

	public void setQUS1(String qUS1) {
		QUS1 = qUS1;
	}

	public String getQUS2() {
		return QUS2;
	}

	public void setQUS2(String qUS2) {
		QUS2 = qUS2;
	}

	public String getQUS3() {
		return QUS3;
	}

	public void setQUS3(String qUS3) {
		QUS3 = qUS3;
	}

	private String QUS2;// 新版问题2
	private String QUS3;// 新版问题3

}
