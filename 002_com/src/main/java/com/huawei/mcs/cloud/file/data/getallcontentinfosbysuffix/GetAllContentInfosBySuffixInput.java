/*
 * Builds the XML request body for listing files filtered by name suffix, with paging and sort
 * options. pack() calls checkInput() and then covertToString(), so XML is produced only for an
 * account, suffix, catalog ID and page range that pass the checks. The integer options are written
 * as plain decimal values with no range check on type, sort order or direction. channelList and
 * catalogID are written as empty elements when null.
 */
package com.huawei.mcs.cloud.file.data.getallcontentinfosbysuffix;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.tep.utils.StringUtil;

public class GetAllContentInfosBySuffixInput{
	/**
	 * 登录用户手机号
	 *
	 * MissingType:mandatory
	*/
	public String msisdn;
	/**
	 * 是否返回所有文件数量 0:不返回 1:返回
	 *
	 * MissingType:mandatory
	*/
	public int isSumnum;
	/**
	 * 查询文件内容的类型：2：音频 3：视频 4：文本 5：压缩包 7：种子 8：其它
	 * 可以同时存在多个文件类型：如：2、3表示查询音频和视频
	 */
	public int contentType;
	/**
	 * 文件名及文件小写后缀。多个传入需要外层支持如：a.mp3,b.avi,c.txt,d.apk等 
	 */
	public String contentSuffix;
	/**
	 * 内容排序方式 1/5（1按时间 5按大小）
	 * 默认按时间排序，如果参数为0,默认是[5]大小
	 * 注：内容排序方式是升序排列，如上升序排列，则最早创建的内容排在前面 
	 */
	public int contentSortType;
	/**
	 * 排列方向,1（升序）/0（降序）
	 * 默认降序,如果参数为0，默认为降序[0]
	 */
	public int sortDirection; 
	/**
	 * 开始位置 
	 *
	 * MissingType:mandatory
	*/
	public int startNumber;/**
	 * 结束位置 
	 *
	 * MissingType:mandatory
	*/
	public int endNumber;
	/**
	 * 用户来源渠道 
	 *
	 * MissingType:optional
	*/
	public String channelList;
	/**
	 * 目录ID
	 * 当只查询根目录下文件件，则不需要传入，默认是空则查询根目录下所有文件
	 * 当要查询根根目录下文件件时，需传入文件夹ID
	 *
	 * MissingType:optional
	*/
	public String catalogID;
	/**
	 * 过滤文件内容是否匹配该正则表达式，默认为空不过滤 
	*/
	public String appfilter;
	
	public GetAllContentInfosBySuffixInput() {
		
	}
	
	/**
	 * 封装参数为请求协议定义的XML格式,便于封装请求消息体 
	 * @return 
	 */
	public String pack() throws McsException {
		// Checking first means covertToString only runs with a non-empty msisdn and contentSuffix,
		// which it appends without a null guard.
		this.checkInput();
		return this.covertToString();
	}

	private String covertToString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<getAllContentInfosBySuffix>"); 

		sb.append("<MSISDN>");
		sb.append(this.msisdn);
		sb.append("</MSISDN>");

		sb.append("<isSumnum>");
		sb.append(this.isSumnum);
		sb.append("</isSumnum>");

		sb.append("<contentType>");
		sb.append(this.contentType);
		sb.append("</contentType>");

		sb.append("<contentSuffix>");
		sb.append(this.contentSuffix);
		sb.append("</contentSuffix>");

		sb.append("<contentSortType>"); 
		sb.append(this.contentSortType);
		sb.append("</contentSortType>");

		sb.append("<sortDirection>"); 
		sb.append(this.sortDirection);
		sb.append("</sortDirection>");

		sb.append("<startNumber>"); 
		sb.append(this.startNumber);
		sb.append("</startNumber>");

		sb.append("<endNumber>");
		sb.append(this.endNumber);
		sb.append("</endNumber>");
		
		sb.append("<channelList>");
		// StringBuffer.append on a null String writes the text "null", so a null channel list is
		// turned into an empty element instead.
		sb.append(null==this.channelList?"":this.channelList);
		sb.append("</channelList>");
		
		sb.append("<catalogID>");
		sb.append(null==this.catalogID?"":this.catalogID);
		sb.append("</catalogID>");

		sb.append("</getAllContentInfosBySuffix>");
		return sb.toString();
	}

	/**
	 * 检验封装参数的准确性 
	 */
	private void checkInput() throws McsException {
		// The account must be non-empty and at most 128 characters long.
		if(StringUtil.isNullOrEmpty(this.msisdn) || this.msisdn.length() > 128){
			throw new McsException(McsError.IllegalInputParam, "account is error", 0);
		}
		
		// catalogID is optional: null or empty skips the check; otherwise more than 32 characters
		// is rejected.
		if(!StringUtil.isNullOrEmpty(this.catalogID) && this.catalogID.length() > 32){
			throw new McsException(McsError.IllegalInputParam, "catalogID lenth >32", 0);
		}

		// contentSuffix is required and may hold several names joined by the caller, up to 512
		// characters in total.
		if(StringUtil.isNullOrEmpty(this.contentSuffix) || this.contentSuffix.length() > 512){
			throw new McsException(McsError.IllegalInputParam, "contentSuffix is error", 0);
		}
		
		// A start of 0 is rejected. Together with the next check, a range of 1 to 20 passes, 3 to
		// 3 passes, and 5 to 3 throws.
		if (this.startNumber == 0) {
			throw new McsException(McsError.IllegalInputParam, "startNumber is 0", 0);
		}
		if (this.startNumber > this.endNumber) {
			throw new McsException(McsError.IllegalInputParam, "startNumber is greater than endNumber", 0);
		}
	}
	
	@Override
	public String toString() {
		return "GetAllContentInfosBySuffixInput [msisdn=" + msisdn
				+ ", isSumnum=" + isSumnum + ", contentType=" + contentType
				+ ", contentSuffix=" + contentSuffix + ", contentSortType="
				+ contentSortType + ", sortDirection=" + sortDirection
				+ ", startNumber=" + startNumber + ", endNumber=" + endNumber
				+ ", channelList=" + channelList + ", catalogID=" + catalogID
				+ ", appfilter=" + appfilter + "]";
	}
	
}
