/*
 * Holds a parsed reply for Simple XML: an optional resultCode attribute and an optional
 * updateCatalogInfoRes element bound to result, which stay 0 or null when absent.
 */
package com.huawei.mcs.cloud.file.data.updatecatalog;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class UpdateCatalogInfoRes {

	@Attribute(required = false)
	public int resultCode;

	@Element(name = "updateCatalogInfoRes", required = false)
	public UpdateCatalogInfoResult result;

	@Override
	public String toString() {
		return "UpdateCatalogInfoRes [resultCode=" + resultCode + ", result="
				+ result + "]";
	}

}
