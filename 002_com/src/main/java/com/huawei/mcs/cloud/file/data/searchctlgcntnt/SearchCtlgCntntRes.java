/*
 * Holds a parsed reply for Simple XML: an optional resultCode attribute and an optional
 * searchCtlgCntntRes element bound to result, which stay 0 or null when absent.
 */
package com.huawei.mcs.cloud.file.data.searchctlgcntnt;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class SearchCtlgCntntRes {

	@Attribute(required = false)
	public int resultCode;

	@Element(name = "searchCtlgCntntRes", required = false)
	public SearchCtlgCntntResult result;

	@Override
	public String toString() {
		return "SearchCtlgCntntRes [resultCode=" + resultCode + ", result="
				+ result + "]";
	}
}
