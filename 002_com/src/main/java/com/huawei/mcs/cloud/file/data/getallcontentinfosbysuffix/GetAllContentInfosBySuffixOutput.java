/*
 * Holds the parsed suffix-query response. Simple XML maps resultCode from an optional attribute
 * and the body from an optional getDiskResult element, reusing the GetDiskResult type. When that
 * element is absent, getDiskResult stays null.
 */
package com.huawei.mcs.cloud.file.data.getallcontentinfosbysuffix;

import com.huawei.mcs.cloud.file.data.getdisk.GetDiskResult;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetAllContentInfosBySuffixOutput{
	/**
	 * 返回结果 000000表示成功 
	 * MissingType：optional(选填)
	*/
	@Attribute(name="resultCode",required=false)
	public int resultCode;
	
	/**
	 * MissingType:mandatory(必需)
	*/
	@Element(name="getDiskResult",required=false)
	public GetDiskResult getDiskResult;
	
	@Override
	public String toString() {
		return "GetAllContentInfosBySuffixOutput [resultCode=" + resultCode
				+ ", getDiskResult=" + getDiskResult + "]";
	}
}
