/*
 * Builds the XML body of a creatCatalog request from a parent folder ID, a new folder name, the
 * owner's number, a folder type and an optional path. pack runs checkInput first, which throws
 * McsException with IllegalInputParam when the parent ID, name or owner is invalid. It then writes
 * the fields in a fixed order under the creatCatalog root.
 */
package com.huawei.mcs.cloud.file.data.creatcatalog;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

/** 
 *    创建文件夹输入包
 *
 */
public class CreatCatalogInput extends McsInput {
    public String parentcatalogID;// 待创建文件夹的父ID
    public String newcatalogName;// 待创建文件夹名称
    public String ownerMSISDN;// 文件夹所属人的号码
    public int catalogType; // 文件夹类型
    public String path;

    @Override
    public String toString() {
        return "CreatCatalogInput [parentcatalogID=" + parentcatalogID + ", newcatalogName=" + newcatalogName
                + ", ownerMSISDN=" + ownerMSISDN + ", catalogType=" + catalogType + ", path=" + path + "]";
    }

    @Override
    public String pack() throws McsException {
        checkInput();
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<creatCatalog>");
        sb.append("<parentcatalogID>").append(parentcatalogID).append("</parentcatalogID>");
        // Only the folder name goes through CommonUtil.addCDATA; the other fields are appended as
        // they are.
        sb.append("<newcatalogName>").append(CommonUtil.addCDATA(newcatalogName)).append("</newcatalogName>");
        sb.append("<ownerMSISDN>").append(ownerMSISDN).append("</ownerMSISDN>");
        sb.append("<catalogType>").append(catalogType).append("</catalogType>");
        // A null or empty path becomes an empty path element instead of the text "null".
        // checkInput does not check path or catalogType.
        sb.append("<path>").append(StringUtil.isNullOrEmpty(path) ? "" : path).append("</path>");
        sb.append("</creatCatalog>");
        return sb.toString();
    }

    private void checkInput() throws McsException {
        // The parent ID must be 1 to 32 characters.
        if (StringUtil.isNullOrEmpty(parentcatalogID) || parentcatalogID.length() > 32) {
            throw new McsException(McsError.IllegalInputParam, "parentcatalogID is error", 0);
        }
        // The name must be 1 to 256 characters and must pass CommonUtil.containSpecialStrs.
        if (StringUtil.isNullOrEmpty(newcatalogName) || newcatalogName.length() > 256
                || CommonUtil.containSpecialStrs(newcatalogName)) {
            throw new McsException(McsError.IllegalInputParam, "newcatalogName is error", 0);
        }
        // The owner number must be 1 to 128 characters.
        if (StringUtil.isNullOrEmpty(ownerMSISDN) || ownerMSISDN.length() > 128) {
            throw new McsException(McsError.IllegalInputParam, "ownerMSISDN is error", 0);
        }
    }

}
