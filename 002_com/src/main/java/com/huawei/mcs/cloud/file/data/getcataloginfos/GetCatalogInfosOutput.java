/*
 * Holds the parsed catalog-info response; the parser treats both the resultCode attribute and the
 * getCatalogInfosRes element as optional, so the body may be null.
 */
package com.huawei.mcs.cloud.file.data.getcataloginfos;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetCatalogInfosOutput {
	/**
	 * 返回结果 000000表示成功
	 * MissingType：optional(选填)
	*/
	@Attribute(name="resultCode",required=false)
	public int resultCode;
	
	/**
	 * MissingType:mandatory(必需)
	*/
	@Element(name = "getCatalogInfosRes", required = false)
	public GetCatalogInfosRes getCatalogInfosRes;
		
}
