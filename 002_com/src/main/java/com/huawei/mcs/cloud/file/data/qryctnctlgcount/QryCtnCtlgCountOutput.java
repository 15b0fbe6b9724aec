/*
 * Holds a parsed reply for Simple XML: an optional resultCode attribute and an optional
 * userCtnCtlg element, which stay 0 or null when absent.
 */
package com.huawei.mcs.cloud.file.data.qryctnctlgcount;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class QryCtnCtlgCountOutput {
	@Attribute(required = false)
	public int resultCode;

	@Element(required = false)
	public UserCtnCtlg userCtnCtlg;

	@Override
	public String toString() {
		return "QryCtnCtlgCountOutput [resultCode=" + resultCode
				+ ", userCtnCtlg=" + userCtnCtlg + "]";
	}
}
