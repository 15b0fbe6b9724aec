/*
 * Builds the XML body of a searchCtlgCntnt request from its public fields, which callers set
 * before calling pack. pack first runs checkInput, which throws McsException with
 * IllegalInputParam on the first bad field. Only then does it call convertStr, which writes every
 * field in a fixed element order inside searchCtlgCntnt and searchCtlgCntntReq and logs the packed
 * result.
 */
package com.huawei.mcs.cloud.file.data.searchctlgcntnt;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class SearchCtlgCntntReq extends McsInput {

	private static final String TAG = "SearchCtlgCntntReq";

	public String account;

	public String parentCtlgID;

	public Key[] keyList;

	public int objType;

	public int depth;
	
	public int order;

	public String orderField;

	/**
	 * startNum and endNum both default to -1, so with both left unset the range check passes: -1 >
	 * -1 is false and the difference is 0.
	 */
	public int startNum = -1;

	public int endNum = -1;

	@Override
	public String toString() {
		return "SearchCtlgCntntReq [account=" + account + ", parentCtlgID="
				+ parentCtlgID + ", objType=" + objType + ", depth=" + depth
				+ ", order=" + order + ", orderField=" + orderField
				+ ", startNum=" + startNum + ", endNum=" + endNum + "]";
	}

	@Override
	public String pack() throws McsException {
		checkInput();
		return convertStr();
	}

	private void checkInput() throws McsException {
		// account must be 1 to 128 characters and parentCtlgID 1 to 32 characters, while
		// orderField only has to be non-empty.
		if (StringUtil.isNullOrEmpty(account) || account.length() > 128)
			throw new McsException(McsError.IllegalInputParam, "account is error", 0);
		if (StringUtil.isNullOrEmpty(parentCtlgID) || parentCtlgID.length() > 32)
			throw new McsException(McsError.IllegalInputParam, "parentCtlgID is error", 0);
		if (StringUtil.isNullOrEmpty(orderField))
			throw new McsException(McsError.IllegalInputParam, "orderField is error", 0);
		if (keyList == null || keyList.length == 0)
			throw new McsException(McsError.IllegalInputParam, "keyList is error", 0);
		// The range must be ordered and span at most 200. For example, startNum 1 with endNum 201
		// passes because the difference is 200, but endNum 202 is rejected.
		if (startNum > endNum || endNum - startNum > 200)
			throw new McsException(McsError.IllegalInputParam, "startNum or endNum is error", 0);
	}

	private String convertStr() {
		StringBuffer sb = new StringBuffer();
		sb.append("<searchCtlgCntnt>");
		sb.append("<searchCtlgCntntReq>");
		sb.append("<account>").append(account).append("</account>");
		sb.append("<parentCtlgID>").append(parentCtlgID).append("</parentCtlgID>");

		sb.append("<keyList length=\"1\">"); // length 固定写 1
		// Each Key becomes one key element holding its keyWord and searchType, written in array
		// order.
		for (Key key : keyList) {
			sb.append("<key>");
			sb.append("<keyWord>").append(key.keyWord).append("</keyWord>");
			sb.append("<searchType>").append(key.searchType).append("</searchType>");
			sb.append("</key>");
		}
		sb.append("</keyList>");

		sb.append("<objType>").append(objType).append("</objType>");
		sb.append("<depth>").append(depth).append("</depth>");
		sb.append("<order>").append(order).append("</order>");
		sb.append("<orderField>").append(orderField).append("</orderField>");
		sb.append("<startNum>").append(startNum).append("</startNum>");
		sb.append("<endNum>").append(endNum).append("</endNum>");

		sb.append("</searchCtlgCntntReq>");
		sb.append("</searchCtlgCntnt>");
		// The whole packed XML is logged at debug level before it is returned.
		Logger.d(TAG, "input.pack, packedData = " + sb.toString());
		return sb.toString();
	}

}
