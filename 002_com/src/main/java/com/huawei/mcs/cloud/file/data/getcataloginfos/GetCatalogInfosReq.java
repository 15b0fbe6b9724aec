/*
 * Builds the XML request body that asks for one catalog's information for an account. pack()
 * validates first, then nests ctlgID, account and the paging part inside getCatalogInfosReq within
 * getCatalogInfos. The paging XML comes from PageToken.pack(), which may itself throw
 * McsException.
 */
package com.huawei.mcs.cloud.file.data.getcataloginfos;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.cloud.file.data.PageToken;
import com.huawei.tep.utils.StringUtil;

public class GetCatalogInfosReq extends McsInput {
	public static final int CATALOGID_MAX_LENGTH = 32;  //目录ID最大长度
	public static final int MSISDN_MAX_LENGTH = 128;    //接口协议中定义用户名称最大长度
	/** 
	 * 用户账号
	*/
	public String account;
	/** 
	 * 目录ID
	*/
	public String ctlgID;
	/** 
	* @Description 分页组件
	*/
	public PageToken pageToken;
	
	private void checkInput() throws McsException {
		if(StringUtil.isNullOrEmpty(this.account) || this.account.length() > MSISDN_MAX_LENGTH) {
			throw new McsException(McsError.IllegalInputParam, "account is error", 0);
		}
		// ctlgID is required here: null, empty or longer than 32 characters throws.
		if(StringUtil.isNullOrEmpty(this.ctlgID) || this.ctlgID.length() > CATALOGID_MAX_LENGTH) {
			throw new McsException(McsError.IllegalInputParam, "ContentID is error", 0);
		}
	}
	
	@Override
	public String pack() throws McsException {
		this.checkInput();
		
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<getCatalogInfos>");
		sb.append("<getCatalogInfosReq>");
		
		sb.append("<ctlgID>").append(this.ctlgID).append("</ctlgID>");
		sb.append("<account>").append(this.account).append("</account>");
		// With no token, an empty pageToken element is still written so the element is always
		// present; otherwise the token's own packed XML is appended as it is.
		if (this.pageToken == null) {
			sb.append("<pageToken>").append("</pageToken>");
		}else {
			sb.append(this.pageToken.pack());
		}
		
		sb.append("</getCatalogInfosReq>");
		sb.append("</getCatalogInfos>");
		return sb.toString();
	}

}
