/*
 * Translates the enum constants of McloudFileNode to those of McsFileNode, and back, by matching
 * constant names one case at a time. The methods do not all handle null or unknown input the same
 * way. fileOrder and fileSyncType return a fixed default for both. fileType returns null for null
 * but falls back to all for a constant it does not list. fileShareType and thumbType return null
 * for both. fileSyncType and thumbType exist only in the McloudFileNode to McsFileNode direction.
 */
package com.chinamobile.mcloud.api.file.adapter;

import com.chinamobile.mcloud.api.file.McloudFileNode;
import com.huawei.mcs.api.file.McsFileNode;

/**
 * 适配器-文件-枚举相关
 */
public class McloudFileAdapterEnum {

    /**
     * The result starts at name, so both a null order and any constant not listed in the switch
     * come back as name. Each listed constant maps to the constant with the same name, for example
     * createdate_revers to createdate_revers.
     */
    public static McloudFileNode.Order fileOrder(McsFileNode.Order order) {
        McloudFileNode.Order fileOrder = McloudFileNode.Order.name; // 默认值
        if (order != null) {
            switch (order) {
                case name:
                    fileOrder = McloudFileNode.Order.name;
                    break;
                case name_revers:
                    fileOrder = McloudFileNode.Order.name_revers;
                    break;
                case createdate:
                    fileOrder = McloudFileNode.Order.createdate;
                    break;
                case createdate_revers:
                    fileOrder = McloudFileNode.Order.createdate_revers;
                    break;
                case updatedate:
                    fileOrder = McloudFileNode.Order.updatedate;
                    break;
                case updatedate_revers:
                    fileOrder = McloudFileNode.Order.updatedate_revers;
                    break;
            }
        }
        return fileOrder;
    }

    /**
     * This is the mirror of the method above. It uses the same name-for-name mapping, and name is
     * the result for null or for any constant that is not listed.
     */
    public static McsFileNode.Order fileOrder(McloudFileNode.Order order) {
        McsFileNode.Order fileOrder = McsFileNode.Order.name; // 默认值
        if (order != null) {
            switch (order) {
                case name:
                    fileOrder = McsFileNode.Order.name;
                    break;
                case name_revers:
                    fileOrder = McsFileNode.Order.name_revers;
                    break;
                case createdate:
                    fileOrder = McsFileNode.Order.createdate;
                    break;
                case createdate_revers:
                    fileOrder = McsFileNode.Order.createdate_revers;
                    break;
                case updatedate:
                    fileOrder = McsFileNode.Order.updatedate;
                    break;
                case updatedate_revers:
                    fileOrder = McsFileNode.Order.updatedate_revers;
                    break;
            }
        }
        return fileOrder;
    }

    /**
     * There is no converter in the other direction. A null type, or a constant outside the three
     * listed, leaves the preset noSync in place.
     */
    public static McsFileNode.SyncType fileSyncType(McloudFileNode.SyncType type) {
        McsFileNode.SyncType syncType = McsFileNode.SyncType.noSync; // 默认值
        if (type != null) {
            switch (type) {
                case noSync:
                    syncType = McsFileNode.SyncType.noSync;
                    break;
                case autoSync:
                    syncType = McsFileNode.SyncType.autoSync;
                    break;
                case forceSync:
                    syncType = McsFileNode.SyncType.forceSync;
                    break;
            }
        }
        return syncType;
    }

    /**
     * The variable starts as null, so a null input returns null. The default branch only handles
     * non-null constants that are not listed, mapping them to all; for example, photo maps to
     * photo, and an unlisted constant maps to all.
     */
    public static McloudFileNode.Type fileType(McsFileNode.Type type) {
        McloudFileNode.Type fileType = null;
        if (type != null) {
            switch (type) {
                case photo:
                    fileType = McloudFileNode.Type.photo;
                    break;
                case audio:
                    fileType = McloudFileNode.Type.audio;
                    break;
                case video:
                    fileType = McloudFileNode.Type.video;
                    break;
                case document:
                    fileType = McloudFileNode.Type.document;
                    break;
                case application:
                    fileType = McloudFileNode.Type.application;
                    break;
                case all:
                    fileType = McloudFileNode.Type.all;
                    break;
                case searchByName:
                    fileType = McloudFileNode.Type.searchByName;
                    break;
                case searchByExt:
                    fileType = McloudFileNode.Type.searchByExt;
                    break;
                default:
                    fileType = McloudFileNode.Type.all;//默认值;
            }
        }
        return fileType;
    }

    /**
     * This is the reverse of the converter above. Null stays null, the eight listed constants map
     * by name, and any other constant becomes all.
     */
    public static McsFileNode.Type fileType(McloudFileNode.Type type) {
        McsFileNode.Type fileType = null;
        if (type != null) {
            switch (type) {
                case photo:
                    fileType = McsFileNode.Type.photo;
                    break;
                case audio:
                    fileType = McsFileNode.Type.audio;
                    break;
                case video:
                    fileType = McsFileNode.Type.video;
                    break;
                case document:
                    fileType = McsFileNode.Type.document;
                    break;
                case application:
                    fileType = McsFileNode.Type.application;
                    break;
                case all:
                    fileType = McsFileNode.Type.all;
                    break;
                case searchByName:
                    fileType = McsFileNode.Type.searchByName;
                    break;
                case searchByExt:
                    fileType = McsFileNode.Type.searchByExt;
                    break;
                default:
                    fileType = McsFileNode.Type.all;//默认值;
            }
        }
        return fileType;
    }

    /**
     * There is no default branch, so both null and any constant other than both, outlink and
     * p2pshare give null. McloudFileAdapterData relies on this when it fills
     * McsFileNode.shareType.
     */
    public static McloudFileNode.ShareType fileShareType(McsFileNode.ShareType type) {
        McloudFileNode.ShareType shareType = null;
        if (type != null) {
            switch (type) {
                case both:
                    shareType = McloudFileNode.ShareType.both;
                    break;
                case outlink:
                    shareType = McloudFileNode.ShareType.outlink;
                    break;
                case p2pshare:
                    shareType = McloudFileNode.ShareType.p2pshare;
                    break;
            }
        }
        return shareType;
    }

    /**
     * Like the other direction, it returns null both for a null input and for an unlisted
     * constant, so callers must accept a null share type.
     */
    public static McsFileNode.ShareType fileShareType(McloudFileNode.ShareType type) {
        McsFileNode.ShareType shareType = null;
        if (type != null) {
            switch (type) {
                case both:
                    shareType = McsFileNode.ShareType.both;
                    break;
                case outlink:
                    shareType = McsFileNode.ShareType.outlink;
                    break;
                case p2pshare:
                    shareType = McsFileNode.ShareType.p2pshare;
                    break;
            }
        }
        return shareType;
    }

    /**
     * This only converts toward McsFileNode. The three thumbnail sizes map by name, and null or
     * any other constant gives null.
     */
    public static McsFileNode.ThumbType thumbType(McloudFileNode.ThumbType type) {
        McsFileNode.ThumbType thumbType = null;
        if (type != null) {
            switch (type) {
                case bigThumb:
                    thumbType = McsFileNode.ThumbType.bigThumb;
                    break;
                case middleThumb:
                    thumbType = McsFileNode.ThumbType.middleThumb;
                    break;
                case smallThumb:
                    thumbType = McsFileNode.ThumbType.smallThumb;
                    break;
            }
        }
        return thumbType;
    }
}
