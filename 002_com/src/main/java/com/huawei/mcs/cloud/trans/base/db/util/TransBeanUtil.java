/*
 * Converts transfer records between the in-memory McsTransNode, which holds its file details in a
 * nested McsFileNode, and the flat HiCloudSdkTransListModel database row, copying each field by
 * hand. Three pairs of switch-based converters map the transfer type, file mode and status enums
 * to integers and back, and each pair uses the same numbers in both directions, so a row written
 * by convertTransNode2Model reads back as the same enums. A null or unlisted enum gets a fallback
 * number (type 1000, mode 0, state 3), and reading turns any unmatched number into upload, all or
 * succeed. The file's eTag and version are stored in the row as decimal text and parsed back to
 * numbers.
 */
package com.huawei.mcs.cloud.trans.base.db.util;

import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.api.trans.McsTransNode;
import com.huawei.mcs.cloud.trans.base.db.model.HiCloudSdkTransListModel;

/**
 * bean的相关工具类
 */
public class TransBeanUtil {
    
    /**
     * model转换
     * 
     * @param transNode TransNode
     * @return HiCloudSdkTransListModel
     */
    public static HiCloudSdkTransListModel convertTransNode2Model(McsTransNode transNode) {
        HiCloudSdkTransListModel hiCloudSdkTransListModel = new HiCloudSdkTransListModel();
        // A transfer with no file node still produces a row; its content fields just keep the
        // model's default values.
        McsFileNode fileNode = transNode.file;
        if (null != fileNode) {
            hiCloudSdkTransListModel.contentID = fileNode.id;
            hiCloudSdkTransListModel.contentName = fileNode.name;
            hiCloudSdkTransListModel.contentSuffix = fileNode.suffix;
            hiCloudSdkTransListModel.digest = fileNode.digest;
            // The eTag is stored as decimal text (12 becomes "12") and convertModel2TransNode
            // turns it back with Long.parseLong.
            hiCloudSdkTransListModel.etag = String.valueOf(fileNode.eTag);
            hiCloudSdkTransListModel.fileVersion = String.valueOf(fileNode.version);
            hiCloudSdkTransListModel.parentCatalogID = fileNode.parentID;
            hiCloudSdkTransListModel.remotePath = fileNode.remotePath;
            hiCloudSdkTransListModel.localThumbPath = fileNode.localThumbPath;
            hiCloudSdkTransListModel.fullPathInID = fileNode.fullPathInID;
            hiCloudSdkTransListModel.shareParentID = fileNode.shareParentID;
            hiCloudSdkTransListModel.size = fileNode.size;
        }
        hiCloudSdkTransListModel.localPath = transNode.localPath;
        // The enum values go through the same converters the reverse method uses, so the stored
        // integers must stay in step with convertInt2TransMode, convertInt2TransState and
        // convertInt2TransType.
        hiCloudSdkTransListModel.mode = convertTransMode2Int(transNode.mode);
        hiCloudSdkTransListModel.param = transNode.param;
        hiCloudSdkTransListModel.queneOrder = transNode.order;
        hiCloudSdkTransListModel.remoteURL = transNode.url;
        hiCloudSdkTransListModel.state = convertTransState2Int(transNode.status);
        // The node's uploadID is stored under taskID, while the node's own id goes to transID.
        hiCloudSdkTransListModel.taskID = transNode.uploadID;
        hiCloudSdkTransListModel.transID = transNode.id;
        hiCloudSdkTransListModel.batchID = transNode.batchID;
        hiCloudSdkTransListModel.transSize = transNode.completeSize;
        hiCloudSdkTransListModel.type = convertTransType2Int(transNode.type);
        return hiCloudSdkTransListModel;
    }
    
    /**
     * model转换
     * 
     * @param model model
     * @return McsTransNode
     */
    public static McsTransNode convertModel2TransNode(HiCloudSdkTransListModel model) {
        McsTransNode mcsTransNode = new McsTransNode();
        
        mcsTransNode.localPath = model.localPath;
        mcsTransNode.mode = convertInt2TransMode(model.mode);
        mcsTransNode.param = model.param;
        mcsTransNode.order = model.queneOrder;
        mcsTransNode.url = model.remoteURL;
        mcsTransNode.status = convertInt2TransState(model.state);
        mcsTransNode.uploadID = model.taskID;
        mcsTransNode.id = model.transID;
        mcsTransNode.batchID = model.batchID;
        mcsTransNode.completeSize = model.transSize;
        mcsTransNode.type = convertInt2TransType(model.type);
        // A file node is always attached when reading back, even if the row never had file data,
        // so callers never get a null file from this method.
        McsFileNode mcsFileNode = new McsFileNode();
        mcsFileNode.id = model.contentID;
        mcsFileNode.name = model.contentName;
        mcsFileNode.suffix = model.contentSuffix;
        mcsFileNode.digest = model.digest;
        // A null etag becomes 0, while an empty or non-numeric string makes Long.parseLong throw
        // NumberFormatException; the version on the next line follows the same rule.
        mcsFileNode.eTag = model.etag == null ? 0 : Long.parseLong(model.etag);
        mcsFileNode.version = model.fileVersion == null ? 0 : Long.parseLong(model.fileVersion);
        mcsFileNode.parentID = model.parentCatalogID;
        mcsFileNode.remotePath = model.remotePath;
        mcsFileNode.size = model.size;
        mcsFileNode.localThumbPath = model.localThumbPath;
        mcsFileNode.fullPathInID = model.fullPathInID;
        mcsFileNode.shareParentID = model.shareParentID;
        
        mcsTransNode.file = mcsFileNode;
        
        return mcsTransNode;
    }
    
    /**
     * 类型转换
     * 
     * @param transType type
     * @return int
     */
    public static int convertTransType2Int(McsTransNode.Type transType) {
        // 1000 is the value for a null or unlisted type, and convertInt2TransType has no case for
        // it, so it reads back as upload.
        int type = 1000;
        if (null != transType) {
            switch (transType) {
                case backup:
                    type = 4;
                    break;
                case download:
                    type = 1;
                    break;
                case downloadThumbnail:
                    type = 3;
                    break;
                case downloadURL:
                    type = 2;
                    break;
                case restore:
                    type = 5;
                    break;
                // shoot uses 7, so no type uses 6, and a stored 6 reads back as upload.
                case shoot:
                    type = 7;
                    break;
                case upload:
                    type = 0;
                    break;
                default:
                    break;
            }
        }
        return type;
    }
    
    /**
     * 类型转换
     * 
     * @param type type
     * @return Type
     */
    public static McsTransNode.Type convertInt2TransType(int type) {
        // upload is the result for 0 and also for every unmatched number, for example 6, 1000 or a
        // negative value.
        McsTransNode.Type mcsType = McsTransNode.Type.upload;
        
        switch (type) {
            case 0:
                mcsType = McsTransNode.Type.upload;
                break;
            case 1:
                mcsType = McsTransNode.Type.download;
                break;
            case 2:
                mcsType = McsTransNode.Type.downloadURL;
                break;
            case 3:
                mcsType = McsTransNode.Type.downloadThumbnail;
                break;
            case 4:
                mcsType = McsTransNode.Type.backup;
                break;
            case 5:
                mcsType = McsTransNode.Type.restore;
                break;
            case 7:
                mcsType = McsTransNode.Type.shoot;
                break;
            
            default:
                break;
        }
        return mcsType;
    }
    
    /**
     * 类型转换
     * 
     * @param transMode mode
     * @return int
     */
    public static int convertTransMode2Int(McsFileNode.Type transMode) {
        // 0 stands for a null or unlisted file type, and convertInt2TransMode reads it back as
        // all.
        int mode = 0;
        if (null != transMode) {
            switch (transMode) {
                case application:
                    mode = 12;
                    break;
                case audio:
                    mode = 2;
                    break;
                case document:
                    mode = 5;
                    break;
                case photo:
                    mode = 1;
                    break;
                case video:
                    mode = 3;
                    break;
                default:
                    break;
            }
        }
        return mode;
    }
    
    /**
     * 类型转换
     * 
     * @param mode mode
     * @return Type
     */
    public static McsFileNode.Type convertInt2TransMode(int mode) {
        // all covers 0 and every number not listed, such as 4.
        McsFileNode.Type type = McsFileNode.Type.all;
        switch (mode) {
            case 1:
                type = McsFileNode.Type.photo;
                break;
            case 12:
                type = McsFileNode.Type.application;
                break;
            case 2:
                type = McsFileNode.Type.audio;
                break;
            case 5:
                type = McsFileNode.Type.document;
                break;
            case 3:
                type = McsFileNode.Type.video;
                break;
            default:
                break;
        }
        return type;
    }
    
    /**
     * 类型转换
     * 
     * @param transState state
     * @return int
     */
    public static int convertTransState2Int(McsStatus transState) {
        // 3 covers a null status and every status not listed, succeed among them, and
        // convertInt2TransState maps 3 back to succeed, so a succeeded transfer round-trips.
        int state = 3;
        if (null != transState) {
            switch (transState) {
                case failed:
                    state = 4;
                    break;
                case paused:
                    state = 1;
                    break;
                case waitting:
                    state = 0;
                    break;
                case running:
                    state = 2;
                    break;
                default:
                    break;
            }
        }
        return state;
    }
    
    /**
     * 类型转换
     * 
     * @param state state
     * @return Status
     */
    public static McsStatus convertInt2TransState(int state) {
        // Any number other than 0, 1, 2 and 4 reads back as succeed, not only 3.
        McsStatus status = McsStatus.succeed;
        switch (state) {
            case 0:
                status = McsStatus.waitting;
                break;
            case 1:
                status = McsStatus.paused;
                break;
            case 2:
                status = McsStatus.running;
                break;
            case 4:
                status = McsStatus.failed;
                break;
            default:
                break;
        }
        return status;
    }
}
