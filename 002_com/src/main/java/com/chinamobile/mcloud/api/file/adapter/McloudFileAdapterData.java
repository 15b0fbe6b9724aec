/*
 * Converts file nodes between McloudFileNode and McsFileNode, one at a time or as arrays. Going
 * from McsFileNode to McloudFileNode, each element is handed to the McloudFileNode constructor.
 * Going the other way, fileNode copies every field by hand and converts shareType and type through
 * McloudFileAdapterEnum. Both array methods return null, not an empty array, when the input is
 * null or has length zero.
 */
package com.chinamobile.mcloud.api.file.adapter;

import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.huawei.mcs.api.file.McsFileNode;

/**
 * 适配器-文件-数据类
 */
public class McloudFileAdapterData {

    /**
     * For example, a null or zero-length input returns null, and an input of three nodes returns a
     * new array of three McloudFileNode objects in the same order.
     */
    public static McloudFileNode[] fileNodes(McsFileNode[] param) {
        McloudFileNode[] fileNode = null;
        if (param != null) {
            int length = param.length;
            if (length > 0) {
                fileNode = new McloudFileNode[length];
                for (int i = 0; i < length; i++) {
                    fileNode[i] = new McloudFileNode(param[i]);
                }
            }
        }
        return fileNode;
    }

    /**
     * Each element goes through fileNode, so a null element becomes a null slot at the same index
     * rather than stopping the loop.
     */
    public static McsFileNode[] fileNodes(McloudFileNode[] param) {
        McsFileNode[] fileNode = null;
        if (param != null) {
            int length = param.length;
            if (length > 0) {
                fileNode = new McsFileNode[length];
                for (int i = 0; i < length; i++) {
                    fileNode[i] = fileNode(param[i]);
                }
            }
        }
        return fileNode;
    }

    /**
     * Returns null for a null node; otherwise it builds a fresh McsFileNode with every field taken
     * from the source.
     */
    public static McsFileNode fileNode(McloudFileNode param) {
        McsFileNode fileNode = null;
        if(param == null){
            return fileNode;
        }else{
            fileNode = new McsFileNode();
        }
        // These are plain assignments, so any reference-typed value, such as fields, is shared
        // with the source node rather than copied.
        fileNode.bigThumbURL = param.bigThumbURL;
        fileNode.createTime = param.createTime;
        fileNode.digest = param.digest;
        fileNode.dirLevel = param.dirLevel;
        fileNode.eTag = param.eTag;
        fileNode.fields = param.fields;
        fileNode.fullPathInID = param.fullPathInID;
        fileNode.id = param.id;
        fileNode.isFile = param.isFile;
        fileNode.isFixed = param.isFixed;
        fileNode.isNeedUpdate = param.isNeedUpdate;
        fileNode.isNeedUpload = param.isNeedUpload;
        fileNode.isShared = param.isShared;
        fileNode.isSuccess = param.isSuccess;
        fileNode.localBigThumbPath = param.localBigThumbPath;
        fileNode.localPath = param.localPath;
        fileNode.localThumbPath = param.localThumbPath;
        fileNode.name = param.name;
        fileNode.oldName = param.oldName;
        fileNode.oldRemotePath = param.oldRemotePath;
        fileNode.parentID = param.parentID;
        fileNode.parentPath = param.parentPath;
        fileNode.remotePath = param.remotePath;
        fileNode.shareParentID = param.shareParentID;
        // The enum converters return null for a null value. fileShareType also returns null for a
        // constant it does not list, while fileType falls back to all.
        fileNode.shareType = McloudFileAdapterEnum.fileShareType(param.shareType);
        fileNode.size = param.size;
        fileNode.suffix = param.suffix;
        fileNode.thumbnailURL = param.thumbnailURL;
        fileNode.type = McloudFileAdapterEnum.fileType(param.type);
        fileNode.updateTime = param.updateTime;
        fileNode.uploadSize = param.uploadSize;
        fileNode.version = param.version;
        return fileNode;
    }

}
