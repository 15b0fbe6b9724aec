/*
 * Holds a parsed reply for Simple XML: an optional resultCode attribute and an optional
 * simpleSearchRes element, which stay 0 or null when absent.
 */
package com.huawei.mcs.cloud.file.data.simplesearch;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class SimpleSearchOutput {

	@Attribute(required = false)
	public int resultCode;

	@Element(required = false)
	public SimpleSearchRes simpleSearchRes;

	@Override
	public String toString() {
		return "SimpleSearchOutput [resultCode=" + resultCode + ", simpleSearchRes=" + simpleSearchRes + "]";
	}

}
