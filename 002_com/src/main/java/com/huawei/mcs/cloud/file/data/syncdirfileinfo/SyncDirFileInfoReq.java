/*
 * Builds the XML body of a syncDirFileInfo request from its public fields. pack calls checkInput
 * first, which throws McsException with IllegalInputParam for a bad account or catalog ID list. It
 * then writes each field in a fixed order. The numeric fields are written as they stand, with no
 * range checks.
 */
package com.huawei.mcs.cloud.file.data.syncdirfileinfo;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

import java.util.Arrays;

public class SyncDirFileInfoReq extends McsInput {

	public String account;

	public String[] catalogIDList;

	public long syncToken;

	public int syncFlag;

	public int depth;

	public int pageSize;

	public int inhDelItem;

	@Override
	public String toString() {
		return "SyncDirFileInfoReq [account=" + account + ", catalogIDList="
				+ Arrays.toString(catalogIDList) + ", syncToken=" + syncToken
				+ ", syncFlag=" + syncFlag + ", depth=" + depth + ", pageSize="
				+ pageSize + ", inhDelItem=" + inhDelItem + "]";
	}

	@Override
	public String pack() throws McsException {
		// checkInput has to run first because it rejects the list through
		// CommonUtil.isStrArrayNullOrEmpty before its length is read below.
		checkInput();

		StringBuffer sb = new StringBuffer();
		sb.append("<syncDirFileInfo>");
		sb.append("<syncDirFileInfoReq>");
		sb.append("<account>").append(account).append("</account>");
		// The length attribute carries the real count. For example, two IDs give length="2"
		// followed by two catalogID elements.
		sb.append("<catalogIDList ").append("length=\"").append(catalogIDList.length).append("\">");
		for (String cId : catalogIDList) {
			sb.append("<catalogID>").append(cId).append("</catalogID>");
		}
		sb.append("</catalogIDList>");
		sb.append("<syncToken>").append(syncToken).append("</syncToken>");
		sb.append("<syncFlag>").append(syncFlag).append("</syncFlag>");
		sb.append("<depth>").append(depth).append("</depth>");
		sb.append("<pageSize>").append(pageSize).append("</pageSize>");
		sb.append("<inhDelItem>").append(inhDelItem).append("</inhDelItem>");
		sb.append("</syncDirFileInfoReq>");
		sb.append("</syncDirFileInfo>");

		return sb.toString();
	}

	private void checkInput() throws McsException {
		// account must be 1 to 128 characters.
		if (StringUtil.isNullOrEmpty(account) || account.length() > 128)
			throw new McsException(McsError.IllegalInputParam, "account is error", 0);
		if (CommonUtil.isStrArrayNullOrEmpty(catalogIDList))
			throw new McsException(McsError.IllegalInputParam, "catalogIDList is error", 0);
	}
}
