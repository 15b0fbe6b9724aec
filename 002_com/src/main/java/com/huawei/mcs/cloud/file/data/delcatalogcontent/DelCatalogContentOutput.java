/*
 * Holds the parsed batch-delete response; Simple XML reads resultCode from an optional attribute,
 * and it stays 0 when that attribute is absent.
 */
package com.huawei.mcs.cloud.file.data.delcatalogcontent;

import org.simpleframework.xml.Attribute;

public class DelCatalogContentOutput {
	
	/**
	 * 返回结果 000000表示成功   
	 * MissingType:optional
	*/
	@Attribute(required = false)
	public int resultCode;

	@Override
	public String toString() {
		return "DelCatalogContentOutput [resultCode=" + resultCode + "]";
	}
}
