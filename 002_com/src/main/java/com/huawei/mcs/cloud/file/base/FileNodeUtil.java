/*
 * Converts server catalog and content records into McsFileNode objects, and maps node type and
 * sort order enums to and from integer codes. Each parse method builds a fresh node per record and
 * copies its fields. The content parsers call covertType to turn the integer content type into a
 * Type, and covertFileType maps photo, audio and video back to the same codes.
 * parseCatalogNodeList2FileNode walks a catalog tree recursively, flattening it into a caller's
 * list and filling remote paths from the folder cache table. All methods are static and keep no
 * state.
 */
package com.huawei.mcs.cloud.file.base;

import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.cloud.file.base.db.FolderViewFolderCacheTableDb;
import com.huawei.mcs.cloud.file.base.db.model.FolderViewFolderCacheModel;
import com.huawei.mcs.cloud.file.data.CatalogInfo;
import com.huawei.mcs.cloud.file.data.CatalogNode;
import com.huawei.mcs.cloud.file.data.ContentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Description:数据转化工具类 </p>
 */
public class FileNodeUtil {
    /**
     * Produces folder nodes with isFile false; a null array yields an empty list rather than null.
     * parentID and remotePath are left unset here.
     */
    public static ArrayList<McsFileNode> parseCatalogInfoList2FileNode(CatalogInfo[] catalogInfos) {
        ArrayList<McsFileNode> fileNodeList = new ArrayList<McsFileNode>();
        if (catalogInfos != null) {
            for (CatalogInfo catalog : catalogInfos) {
                McsFileNode fileNode = new McsFileNode();
                fileNode.createTime = catalog.createTime;
                fileNode.eTag = catalog.dirEtag;
                fileNode.isFile = false;
                fileNode.id = catalog.catalogID;
                fileNode.name = catalog.catalogName;
                fileNode.updateTime = catalog.updateTime;
                fileNodeList.add(fileNode);
            }
        }
        return fileNodeList;
    }

    /**
     * Array form for file nodes: null input gives an empty list, and parentID and fields are not
     * filled, unlike the List overload.
     */
    public static ArrayList<McsFileNode> parseContentInfoList2FileNode(ContentInfo[] contentInfos) {
        ArrayList<McsFileNode> fileNodeList = new ArrayList<McsFileNode>();
        if (contentInfos != null) {
            for (ContentInfo content : contentInfos) {
                McsFileNode fileNode = new McsFileNode();
                fileNode.createTime = content.uploadTime;
                fileNode.digest = content.digest;
                fileNode.eTag = content.fileEtag;
                fileNode.isFile = true;
                fileNode.id = content.contentID;

                fileNode.name = content.contentName;
                fileNode.size = content.contentSize;
                fileNode.suffix = content.contentSuffix;
                fileNode.thumbnailURL = content.thumbnailURL;
                fileNode.bigThumbURL = content.bigthumbnailURL;
                fileNode.type = covertType(content.contentType);
                fileNode.updateTime = content.updateTime;
                fileNode.version = content.fileVersion;
                fileNodeList.add(fileNode);
            }
        }
        return fileNodeList;
    }

    /**
     * contentInfos must not be null, since both loops iterate it without a check. Both branches
     * copy the same attributes including parentID; only the collection branch also attaches a
     * fields map.
     */
    public static ArrayList<McsFileNode> parseContentInfoList2FileNode(List<ContentInfo> contentInfos, boolean isCollection) {
        ArrayList<McsFileNode> fileNodeList = new ArrayList<McsFileNode>();
        if(isCollection) {
            for (ContentInfo content : contentInfos) {
                McsFileNode fileNode = new McsFileNode();
                fileNode.createTime = content.uploadTime;
                fileNode.digest = content.digest;
                fileNode.eTag = content.fileEtag;
                fileNode.isFile = true;
                fileNode.id = content.contentID;

                fileNode.name = content.contentName;
                fileNode.parentID = content.parentCatalogId;
                fileNode.size = content.contentSize;
                fileNode.suffix = content.contentSuffix;
                fileNode.thumbnailURL = content.thumbnailURL;
                fileNode.bigThumbURL = content.bigthumbnailURL;
                fileNode.type = covertType(content.contentType);
                fileNode.updateTime = content.updateTime;
                fileNode.version = content.fileVersion;
                fileNodeList.add(fileNode);
                // The node was already added, but the list holds the same object, so setting
                // fields afterwards still shows in the result. safestate is stored as its decimal
                // string, so 2 becomes "2".
                Map<String, String> fields = new HashMap<String, String>();
                fields.put("presentURL", content.presentURL);
                fields.put("presentLURL", content.presentLURL);
                fields.put("presentHURL", content.presentHURL);
                fields.put("safestate", String.valueOf(content.safestate));
                fileNode.fields = fields;
            }
        }else{
            for (ContentInfo content : contentInfos) {
                McsFileNode fileNode = new McsFileNode();
                fileNode.createTime = content.uploadTime;
                fileNode.digest = content.digest;
                fileNode.eTag = content.fileEtag;
                fileNode.isFile = true;
                fileNode.id = content.contentID;

                fileNode.name = content.contentName;
                fileNode.parentID = content.parentCatalogId;
                fileNode.size = content.contentSize;
                fileNode.suffix = content.contentSuffix;
                fileNode.thumbnailURL = content.thumbnailURL;
                fileNode.bigThumbURL = content.bigthumbnailURL;
                fileNode.type = covertType(content.contentType);
                fileNode.updateTime = content.updateTime;
                fileNode.version = content.fileVersion;
                fileNodeList.add(fileNode);
            }
        }
        return fileNodeList;
    }

    /**
     * Flattens a catalog tree depth-first into fileNodeList, appending to and returning that same
     * list. catlogId must be non-null and becomes the parentID of each direct child.
     */
    public static List<McsFileNode> parseCatalogNodeList2FileNode(CatalogNode[] catalogNodes, List<McsFileNode> fileNodeList, String catlogId) {
        if (catalogNodes != null) {
            for (CatalogNode catalog : catalogNodes) {
                // Skips an entry whose ID equals the parent ID, so the parent is not listed as its
                // own child; its children are still visited below.
                if(!catlogId.equals(catalog.catalogID)) {
                    McsFileNode fileNode = new McsFileNode();
                    fileNode.eTag = catalog.dirEtag;
                    fileNode.isFile = false;
                    fileNode.id = catalog.catalogID;
                    fileNode.name = catalog.catalogName;
                    fileNode.parentID = catlogId;
                    // Looks up the parent's cached full path: with a cached path "/a/" and child
                    // name "b" the node gets "/a/b/". Without a cache row remotePath stays unset.
                    // The query is repeated for every child because it depends only on the parent.
                    FolderViewFolderCacheModel mode = FolderViewFolderCacheTableDb.queryByCatalogId(McsRuntime.getContext(), catlogId);
                    if (mode != null) {
                        fileNode.remotePath = mode.remoteFullpath + catalog.catalogName + "/";
                    }
                    fileNodeList.add(fileNode);
                }
                if (catalog.childNodeList != null) {
                    // Recurses with this catalog's ID as the new parent, so grandchildren get
                    // their own parent's ID and cached path.
                    parseCatalogNodeList2FileNode(catalog.childNodeList, fileNodeList, catalog.catalogID);
                }
            }
        }
        return fileNodeList;
    }

    /**
     * Maps a Type to its integer code; null or an unlisted constant returns -1. Feeding the result
     * to covertType gives back photo, audio and video, and 99 gives back document.
     */
    public static int covertFileType(McsFileNode.Type nodeType) {
        int fileType = -1;
        if (nodeType != null) {
            switch (nodeType) {
                case photo:
                    fileType = 1;
                    break;
                case audio:
                    fileType = 2;
                    break;
                case video:
                    fileType = 3;
                    break;
                case document:
                    fileType = 99;
                    break;
                case searchByExt:
                    fileType = 0;
                    break;
                default:
                    break;
            }
        }
        return fileType;
    }

    /**
     * Ascending and _revers variants share one code, so the direction has to come from
     * covertSortDirection. Null and any other order give 1.
     */
    public static int covertSortType(McsFileNode.Order sortby) {
        int sortType = 1;
        if (sortby != null)
            switch (sortby) {
                case createdate:
                case createdate_revers:
                    sortType = 4;
                    break;
                case updatedate:
                case updatedate_revers:
                    sortType = 0;
                    break;
                default:
                    sortType = 1;
                    break;
            }
        return sortType;
    }

    /**
     * Name orders give 1 and phototime orders give 4; everything else, including null, gives 0.
     */
    public static int covertSortTypeBySuffix(McsFileNode.Order sortby) {
        int sortType = 0;
        if (sortby != null)
            switch (sortby) {
                case name:
                case name_revers:
                    sortType = 1;
                    break;
                case phototime:
                case phototime_revers:
                    sortType = 4;
                    break;
                default:
                    sortType = 0;
                    break;
            }

        return sortType;
    }

    /**
     * Only createdate, updatedate and name give 0; every other constant and null give 1. For
     * example, updatedate_revers yields sort type 0 from covertSortType and direction 1 here.
     */
    public static int covertSortDirection(McsFileNode.Order sortby) {
        int sortDir = 1;
        if (sortby != null)
            switch (sortby) {
                case createdate:
                case updatedate:
                case name:
                    sortDir = 0;
                    break;
                default:
                    sortDir = 1;
                    break;
            }
        return sortDir;
    }

    /**
     * Any code other than 1, 2 or 3, including 0 and 99, falls back to document, so the result is
     * never null.
     */
    public static McsFileNode.Type covertType(int contentType) {
        McsFileNode.Type fileType;
        switch (contentType) {
            case 1:
                fileType = McsFileNode.Type.photo;
                break;
            case 2:
                fileType = McsFileNode.Type.audio;
                break;
            case 3:
                fileType = McsFileNode.Type.video;
                break;

            default:
                fileType = McsFileNode.Type.document;
                break;
        }
        return fileType;
    }
}
