/*
 * Builds the XML body of an updateCatalogInfo request. pack runs checkInput, which throws
 * McsException with IllegalInputParam on the first field out of bounds. Then convertStr writes
 * every field under a single updateCatalogInfo element and logs the result at debug level.
 */
package com.huawei.mcs.cloud.file.data.updatecatalog;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

/**
 * 修改文件目录信息
 */
public class UpdateCatalogInfoReq extends McsInput {

	private static final String TAG = "UpdateCatalogInfoReq";
	
	public String msisdn;

	public String catalogID;

	public String catalogName;

	/**
	 * catalogType defaults to -2 and is sent with that value when the caller does not set it.
	 */
	public int catalogType = -2;

	public String path;

	public int manualRename;

	@Override
	public String toString() {
		return "UpdateCatalogInfoReq [msisdn=" + msisdn + ", catalogID="
				+ catalogID + ", catalogName=" + catalogName
				+ ", catalogType=" + catalogType + ", path=" + path
				+ ", manualRename=" + manualRename + "]";
	}

	@Override
	public String pack() throws McsException {
		checkInput();
		return convertStr();
	}

	private void checkInput() throws McsException {
		// The required lengths are msisdn 1 to 128, catalogID 1 to 32 and catalogName 1 to 256
		// characters.
		if (StringUtil.isNullOrEmpty(msisdn) || msisdn.length() > 128)
			throw new McsException(McsError.IllegalInputParam, "msisdn is error", 0);

		if (StringUtil.isNullOrEmpty(catalogID) || catalogID.length() > 32)
			throw new McsException(McsError.IllegalInputParam, "catalogID is error", 0);

		if (StringUtil.isNullOrEmpty(catalogName) || catalogName.length() > 256)
			throw new McsException(McsError.IllegalInputParam, "catalogName is error", 0);

		// path is optional, and only a non-empty path longer than 400 characters is rejected.
		if (!StringUtil.isNullOrEmpty(path) && path.length() > 400) {
			throw new McsException(McsError.IllegalInputParam, "path is error", 0);
		}
	}

	private String convertStr() {
		StringBuffer sb = new StringBuffer();
		sb.append("<updateCatalogInfo>");
		sb.append("<MSISDN>").append(msisdn).append("</MSISDN>");
		sb.append("<catalogID>").append(catalogID).append("</catalogID>");
		sb.append("<catalogName>").append(CommonUtil.addCDATA(catalogName)).append("</catalogName>");  // 名字需要加CDATA
		sb.append("<catalogType>").append(catalogType).append("</catalogType>");

		// A null or empty path still produces an empty path element instead of being left out.
		sb.append("<path>").append(StringUtil.isNullOrEmpty(path) ? "" : path).append("</path>");
		sb.append("<manualRename>").append(manualRename).append("</manualRename>");
		sb.append("</updateCatalogInfo>");
		Logger.d(TAG, "input.pack, packedData = " + sb.toString());
		return sb.toString();
	}

}
