/*
 * Builds the XML request body for a batch delete of folders and files. Callers fill the public
 * fields and then call pack(), which runs checkInput() first, so a bad owner or an oversized list
 * throws McsException before any XML is written. Each of the three lists becomes a wrapper element
 * whose length attribute is the array size. A null array becomes an empty wrapper of length 0.
 * Only the URLs are passed through CommonUtil.addCDATA; IDs and the owner are appended as given.
 */
package com.huawei.mcs.cloud.file.data.delcatalogcontent;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

import java.util.Arrays;

public class DelCatalogContentInput extends McsInput {
	/**
	 * Applied to each list separately, so up to 200 folders, 200 content IDs and 200 URLs can pass
	 * in one request.
	 */
	public static final int DELETE_MAX_COUNT = 200; //批量删除文件或文件夹，最多一次删除的数量
	public static final int MSISDN_MAX_LENGTH = 128; //接口协议中定义用户名称最大长度
	/**
	 * 用户手机号码（登录用户手机号）
	*/
	public String ownerMSISDN; 
	/**
	 * 需要删除的文件夹IDs（批量）
	 * MissingType:optional
	*/
	public String[] catalogIDs; 
	/**
	 * 需要删除的文件的contentIDs（批量）
	 *
	 * MissingType:optional
	*/
	public String[] contentIDs; 
	/**
	 * 需要删除的文件的contentURLSs（批量）
	 *
	 * MissingType:optional
	*/
	public String[] contentURLs; 
	
	@Override
	public String toString() {
		return "DelCatalogContentInput [ownerMSISDN=" + ownerMSISDN
				+ ", catalogIDs=" + Arrays.toString(catalogIDs) + ", contentIDs="
				+ Arrays.toString(contentIDs) + ", contentURLs="
				+ Arrays.toString(contentURLs) + "]";
	}

	@Override
	public String pack() throws McsException {
		// Validation must come first so that an invalid request never produces a partial body.
		this.checkInput();
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<delCatalogContent>");
		
		sb.append("<ownerMSISDN>").append(this.ownerMSISDN).append("</ownerMSISDN>");

		// A null array counts as 0 and the wrapper is still written: null gives <catalogIDs
		// length="0"></catalogIDs>, while {"a","b"} gives length="2" followed by two <ID>
		// children.
		int nLength1 = this.catalogIDs == null? 0:this.catalogIDs.length;
		sb.append("<catalogIDs length=").append("\""+nLength1+"\"").append(">");
		for (int i = 0; i < nLength1; i++) {
			sb.append("<ID>").append(this.catalogIDs[i]).append("</ID>");
		}		
		sb.append("</catalogIDs>");

		int nLength2 = this.contentIDs == null? 0:this.contentIDs.length;
		sb.append("<contentIDs length=").append("\""+nLength2+"\"").append(">");
		for (int i = 0; i < nLength2; i++) {
			sb.append("<ID>").append(this.contentIDs[i]).append("</ID>");
		}		
		sb.append("</contentIDs>");

		int nLength3 = this.contentURLs == null? 0:this.contentURLs.length;
		sb.append("<contentURLs length=").append("\""+nLength3+"\"").append(">");
		for (int i = 0; i < nLength3; i++) {
			sb.append("<URL>").append(CommonUtil.addCDATA(this.contentURLs[i])).append("</URL>");
		}		
		sb.append("</contentURLs>");
		
		// 0:删除文件
		sb.append("<catalogType>").append(0).append("</catalogType>");
		
		sb.append("</delCatalogContent>");
		return sb.toString();
	}
	
	/**
	 * 检验封装参数的准确性 
	*/
	private void checkInput() throws McsException {
		// A null, empty or over-128-character owner is rejected; exactly 128 characters passes.
		if(StringUtil.isNullOrEmpty(this.ownerMSISDN) || this.ownerMSISDN.length() > MSISDN_MAX_LENGTH ){
			throw new McsException(McsError.IllegalInputParam, "account is error", 0);
		}
		// Null lists are allowed; only a list longer than DELETE_MAX_COUNT is rejected, so 200
		// entries pass and 201 throw.
		if(this.catalogIDs != null && this.catalogIDs.length > DELETE_MAX_COUNT) {
			throw new McsException(McsError.IllegalInputParam, "CatalogIDs is error", 0);
		}
		if(this.contentIDs != null && this.contentIDs.length > DELETE_MAX_COUNT){
			throw new McsException(McsError.IllegalInputParam, "ContentIDs is error", 0);
		}
		if(this.contentURLs != null && this.contentURLs.length > DELETE_MAX_COUNT){
			throw new McsException(McsError.IllegalInputParam, "contentURLs is error", 0);
		}
	}

}
