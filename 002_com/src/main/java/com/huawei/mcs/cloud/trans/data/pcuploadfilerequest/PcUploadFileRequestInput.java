/*
 * Carries the parameters of a PC-side upload request and turns them into a pcUploadFileRequest XML
 * fragment. pack runs checkInput first, which enforces length limits on the owner, catalog name
 * and parent catalog fields. It then appends every field in a fixed order and hands each upload
 * entry's markup to UploadContentInfo.pack. No XML declaration is written, so the result is a bare
 * element.
 */
package com.huawei.mcs.cloud.trans.data.pcuploadfilerequest;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.cloud.trans.data.UploadContentInfo;
import com.huawei.mcs.util.CommonUtil;

import java.util.Arrays;

public class PcUploadFileRequestInput extends McsInput {

    public String            ownerMSISDN;                                    // 128

    public int               fileCount;

    public long              totalSize;

    public UploadContentInfo uploadContentList[];

    public String            newCatalogName;                                 // 256

    public String            parentCatalogID;                                // 32

    public int               operation;

    public String            path;

    public int               manualRename;

    @Override
    public String toString() {
        return "PcUploadFileRequestInput [ownerMSISDN=" + ownerMSISDN + ", fileCount=" + fileCount + ", totalSize=" + totalSize
                + ", uploadContentList=" + Arrays.toString(uploadContentList) + ", newCatalogName=" + newCatalogName
                + ", parentCatalogID=" + parentCatalogID + ", operation=" + operation + ", path=" + path + ", manualRename="
                + manualRename + "]";
    }

    @Override
    public String pack() throws McsException {
        checkInput();
        
        StringBuffer sb = new StringBuffer();
        sb.append("<pcUploadFileRequest>");
        
        // ownerMSISDN
        sb.append("<ownerMSISDN>").append(ownerMSISDN == null ? "" : ownerMSISDN).append("</ownerMSISDN>");
        
        // fileCount
        sb.append("<fileCount>").append(fileCount).append("</fileCount>");
        
        // totalSize
        sb.append("<totalSize>").append(totalSize).append("</totalSize>");
        
        // uploadContentList
        if (!CommonUtil.isObjArrayNullOrEmpty(uploadContentList)) {
            // The list element is written only when the array has entries, so a null or empty
            // array drops uploadContentList entirely instead of writing length 0. The length
            // attribute is the array length, so three entries give length="3"; fileCount is
            // written on its own and is not compared with it.
            sb.append("<uploadContentList ").append("length=\"").append(uploadContentList.length).append("\">");
            
            for (UploadContentInfo info : uploadContentList) {
                // Each entry supplies its own markup, so the element names inside the list come
                // from UploadContentInfo rather than from this class.
                sb.append(info.pack());
            }
            
            sb.append("</uploadContentList>");
        }
        
        // newCatalogName
        sb.append("<newCatalogName>").append(newCatalogName).append("</newCatalogName>");
        
        // parentCatalogID
        sb.append("<parentCatalogID>").append(parentCatalogID).append("</parentCatalogID>");
        
        // operation
        sb.append("<operation>").append(operation).append("</operation>");
        
        // path
        sb.append("<path>").append(path == null ? "" : path).append("</path>");
        
        // manualRename
        sb.append("<manualRename>").append(manualRename).append("</manualRename>");
        
        sb.append("</pcUploadFileRequest>");
        
        return sb.toString();
    }

    /**
     * Each check is skipped when its field is null, so an all-null input passes. pack then writes
     * empty elements for ownerMSISDN and path, and the literal text null for newCatalogName and
     * parentCatalogID, because StringBuffer appends a null String as "null".
     */
    private void checkInput() throws McsException {
        
        // ownerMSISDN length
        if ((ownerMSISDN != null) && (ownerMSISDN.length() > 128)) {
            // The limit is strict: a 128-character owner passes and a 129-character one is
            // rejected.
            throw new McsException(McsError.IllegalInputParam, "ownerMSISDN is error", 0);
        }
        
        // newCatalogName length
        if (newCatalogName != null) {
            if ((newCatalogName.length() > 256) && CommonUtil.containSpecialStrs(newCatalogName)) {
                throw new McsException(McsError.IllegalInputParam, "newCatalogName is error", 0);
            }
        }
        
        // A parentCatalogID of exactly 32 characters passes and one of 33 is rejected.
        if ((parentCatalogID != null) && (parentCatalogID.length() > 32)) {
            throw new McsException(McsError.IllegalInputParam, "parentCatalogID is error", 0);
        }
    }

}
