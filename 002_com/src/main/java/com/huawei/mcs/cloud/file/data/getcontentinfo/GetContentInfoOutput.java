/*
 * Holds the parsed file-detail response. Simple XML fills resultCode from an optional attribute
 * and the file details from an optional contentInfo element, so contentInfo stays null when the
 * response omits it.
 */
package com.huawei.mcs.cloud.file.data.getcontentinfo;

import com.huawei.mcs.cloud.file.data.ContentInfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetContentInfoOutput {
	/**
	 * 返回结果 000000表示成功 MissingType：optional(选填)
	 */
	@Attribute(required = false)
	public int resultCode;
	
	/**
	 * 获取到文件详情 MissingType: mandatory(必须)
	 */
	@Element(name = "contentInfo",required = false)
	public ContentInfo contentInfo;

	@Override
	public String toString() {
		return "GetContentInfoOutput [resultCode=" + resultCode
				+ ", contentInfo=" + contentInfo + "]";
	}

	
}
