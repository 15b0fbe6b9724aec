/*
 * Builds the downloadRequest XML fragment for downloading a stored file. pack runs checkInput
 * first, which only enforces maximum lengths on the string fields and throws McsException with
 * IllegalInputParam when one is exceeded. A null string becomes an empty element, and operation
 * and fileVersion are always written, as 0 when they are not set.
 */
package com.huawei.mcs.cloud.trans.data.downloadrequest;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;

/**
 * 
 * cloudsdk 文件下载
 *
 */
public class DownloadRequestInput extends McsInput {
    
    public String appName;
    
    public String msisdn;
    
    /**
     * 待下载的文件ID
     */
    public String contentID;
    
    /**
     * 所有者的MSISDN
     */
    public String ownerMsisdn;
    
    /**
     * 分享文件的入口目录ID（分享才有）
     */
    public String entryShareCatalogID;
    
    /**
     * 操作。1表示打开，2表示保存
     */
    public int operation;
    
    /**
     * 文件版本
     */
    public long fileVersion;
    
    public String path;
    
    /**
     * toString
     * 
     * @return String
     */
    @Override
    public String toString() {
        return "DownloadRequestInput [appName=" + appName + ", msisdn=" + msisdn + ", contentID="
                + contentID + ", ownerMsisdn=" + ownerMsisdn + ", entryShareCatalogID="
                + entryShareCatalogID + ", operation=" + operation + ", fileVersion=" + fileVersion
                + ", path=" + path + "]";
    }
    
    @Override
    public String pack() throws McsException {
        StringBuffer sb;
        // Checking before building means a failed check leaves no half-built request text.
        checkInput();
        
        sb = new StringBuffer();
        
        sb.append("<downloadRequest>");
        // APPNAME
        sb.append("<appName>").append(appName == null ? "" : appName).append("</appName>");
        // MSISDN
        sb.append("<MSISDN>").append(msisdn == null ? "" : msisdn).append("</MSISDN>");
        // contentID
        sb.append("<contentID>").append(contentID == null ? "" : contentID).append("</contentID>");
        // ownerMsisdn
        sb.append("<OwnerMSISDN>")
                .append(ownerMsisdn == null ? "" : ownerMsisdn)
                .append("</OwnerMSISDN>");
        // 分享文件的入口目录ID（分享才有）
        sb.append("<entryShareCatalogID>")
                .append(entryShareCatalogID == null ? "" : entryShareCatalogID)
                .append("</entryShareCatalogID>");
        // 操作。1表示打开，2表示保存
        sb.append("<operation>").append(operation).append("</operation>");
        // 文件版本
        sb.append("<fileVersion>").append(fileVersion).append("</fileVersion>");
        // path
        sb.append("<path>").append(path == null ? "" : path).append("</path>");
        sb.append("</downloadRequest>");
        
        return sb.toString();
    }
    
    /**
     * checkInput
     * 
     * @throws McsException exception
     */
    private void checkInput() throws McsException {
        
        // appName
        if (appName != null && appName.length() > 64) {
            throw new McsException(McsError.IllegalInputParam, "appname is error", 0);
        }
        // MSISDN
        if (msisdn != null && msisdn.length() > 128) {
            throw new McsException(McsError.IllegalInputParam, "msisdn is error", 0);
        }
        
        // contentID最多为50个长度不超过32的ID，用逗号（,）分隔
        if (null != contentID && contentID.length() > 50 * (32 + 1)) {
            throw new McsException(McsError.IllegalInputParam, "contentID is error", 0);
        }
        
        // An owner MSISDN can have at most 21 characters, unlike the 128 allowed for msisdn above.
        if (ownerMsisdn != null && ownerMsisdn.length() > 21) {
            throw new McsException(McsError.IllegalInputParam, "owner msisdn is error", 0);
        }
        
        if (entryShareCatalogID != null && entryShareCatalogID.length() > 32) {
            throw new McsException(McsError.IllegalInputParam, "entryShareCatalogID is error", 0);
        }
    }
}
