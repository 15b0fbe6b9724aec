/*
 * Builds the XML request body that fetches the details of one file by its content ID. pack() runs
 * checkInput() first, then writes ContentID, entryShareCatalogID, ownerMSISDN and path in that
 * fixed order. The two optional fields are written as empty elements when null. The length limits
 * are private constants, so they apply only within this class.
 */
package com.huawei.mcs.cloud.file.data.getcontentinfo;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;

public class GetContentInfoInput extends McsInput{
	private static final int CONTENTID_MAX_LENGTH = 32;  //文件ID最大长度
	private static final int PATH_MAX_LENTH = 400;     //文件路径最大长度
	private static final int MSISDN_MAX_LENGTH = 128;  //接口协议中定义用户名称最大长度
	
	/**
	 * 用户手机号 MissingType: mandatory(必须)
	 */
	public String ownerMSISDN;
	
	/**
	 * 文件的唯一ID MissingType: mandatory(必须)
	 */
	public String contentID;
	
	/**
	 * 共享目录ID， 文件唯一ID MissingType: optional（选填）
	 * 如果为需要查询共享文件，需要传入
	 * 如果为个人空间，此处与ownerMSISDN一致
	 */
	public String entryShareCatalogID; 
	
	/**
	 * 服务器端完整路径（包括路径+文件名） MissingType: optional（选填）
	 */
	public String path; 
	
	
	@Override
	public String toString() {
		return "GetContentInfoInput [ownerMSISDN=" + ownerMSISDN
				+ ", contentID=" + contentID + ", entryShareCatalogID="
				+ entryShareCatalogID + ", path=" + path + "]";
	}

	@Override
	public String pack() throws McsException {
		this.checkInput();		
		
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<getContentInfo>");
		
		sb.append("<ContentID>").append(this.contentID).append("</ContentID>");
		// Null becomes an empty element so that the text "null" is not written into the request.
		sb.append("<entryShareCatalogID>").append(this.entryShareCatalogID==null?"":this.entryShareCatalogID).append("</entryShareCatalogID>");	
		sb.append("<ownerMSISDN>").append(this.ownerMSISDN).append("</ownerMSISDN>");
		sb.append("<path>").append(this.path==null?"":this.path).append("</path>");
		sb.append("</getContentInfo>");
		return sb.toString();
	}
	
	private void checkInput() throws McsException {
		//检查所有输入参数
		if(this.ownerMSISDN == null || this.ownerMSISDN.length() == 0 || this.ownerMSISDN.length() > MSISDN_MAX_LENGTH) {
			throw new McsException(McsError.IllegalInputParam, "account is error", 0);
		}
		if(this.contentID == null  || this.contentID.length() == 0 || this.contentID.length() > CONTENTID_MAX_LENGTH){
			throw new McsException(McsError.IllegalInputParam, "ContentID is error", 0);
		}
		
		// The shared catalog ID reuses the 32-character content ID limit. Null skips the check,
		// and an empty string passes and is written as an empty element.
		if(this.entryShareCatalogID != null && this.entryShareCatalogID.length() > CONTENTID_MAX_LENGTH) {
			throw new McsException(McsError.IllegalInputParam, "EntryShareCatalogID is error", 0);  
		}  
		
		// path may be null; a non-null path of up to 400 characters passes, and 401 throws.
		if(this.path != null && this.path.length() > PATH_MAX_LENTH){
			throw new McsException(McsError.IllegalInputParam, "path is error", 0);
		}		 		
	}
}
